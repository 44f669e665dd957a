/*
 * Holds the data for a new product in one mutable class whose every property has a default, so an
 * instance can be built empty and then filled in field by field.
 */
package com.garrotra.menu.models

/**
 * As a data class, equals, hashCode and copy cover all these properties; copy is shallow, so a
 * copy shares the same menu_details list.
 */
data class CreateProductModel ( // For create product
     var restaurant_id: String = "0",
     var category_id: Int = 0,
     var menu_name: String = "",
     var is_suggest: String = "",
     var price_option: String = "",
     var menu_addon: String = "",
     var menu_description: String = "",
     var sortorder: String = "",
     var short_name: String = "",
     var orginal_price: String = "",
     var status: String = "",
     var vegetarian: String = "",
     var contains_nuts: String = "",
     var milk: String = "",
     var mustard: String = "",
     var eggs: String = "",
     var fish: String = "",
     var gluten_free: String = "",
     var halal: String = "",
     var koshar: String = "",
     var vegan: String = "",
     var crustaceans: String = "",
     var molluscs: String = "",
     var sulphur_dioxide: String = "",
     var sulphites: String = "",
     var menu_details: List<ProductMainDetail> = emptyList(),

)
