package com.garrotra.menu.models;

/**
 * Country choice for a picker; the two image fields swap with isSelected.
 */
public class Country {

    public String name, smallName;
    public int image, selectedImage;
    public boolean isSelected;


    /**
     * No-argument constructor leaves every field null or zero.
     */
    public Country() {
    }

    /**
     * @param name          - Full name of country
     * @param preFixCode    - Short country code
     * @param resId         - drawable reference id
     * @param selectedImage - drawable reference id used when selected
     */
    public Country(String name, String preFixCode, int resId, int selectedImage) {
        this.name = name;
        this.smallName = preFixCode;
        this.image = resId;
        this.selectedImage = selectedImage;
    }
}
