/*
 * Holds one ingredient read from JSON by Gson, plus a local selection flag.
 */
package com.garrotra.menu.models

import com.google.gson.annotations.SerializedName

/**
 * Either the name or the ingredient_name key fills name, and disabled accepts any JSON type.
 */
data class IngredientsModel (
    @SerializedName("disabled") var disabled : Any? = 1,
    @SerializedName("id") var id : Int? = 0,
    @SerializedName("ingredient_id") var ingredientId : Int? = 0,
    @SerializedName("name", alternate = ["ingredient_name"]) var name : String? = "",
    @SerializedName("price") var price : Float? = 0f,
    @SerializedName("price_without") var priceWithout : Float? = 0f,
    @SerializedName("sequence") var sequence : Int? = 0,
    var isselect : Boolean = false
)
