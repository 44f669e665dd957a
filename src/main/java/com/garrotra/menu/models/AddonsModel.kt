/*
 * Holds one addon entry as Gson reads it from JSON, where each entry can nest further entries of
 * the same type under "children" and so form a tree. The name is read from either "name" or
 * "addon_name".
 */
package com.garrotra.menu.models

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor that Gson can
 * use; keys missing from the JSON then keep these defaults, while an explicit JSON null still sets
 * a nullable field to null. The last three Booleans carry no annotation and map by their own
 * names.
 */
data class AddonsModel(
    @SerializedName("bottom_color")
    var bottomColor: String? = "",
    @SerializedName("children")
    var children: List<AddonsModel>? = emptyList(),
    @SerializedName("created_at")
    var createdAt: String? = "",
    @SerializedName("delivery_price")
    var deliveryPrice: Float? = 0F,
    @SerializedName("disabled")
    var disabled: Boolean? = false,
    @SerializedName("id")
    var id: Int? = 0,
    @SerializedName("image")
    var image: String? = "",
    @SerializedName("image_url")
    var imageUrl: String? = "",
    @SerializedName("key")
    var key: Int? = 0,
    @SerializedName(value = "name" , alternate =["addon_name"])
    var name: String? = "",
    @SerializedName("parent_id")
    var parentId: String? = "",
    @SerializedName("price")
    var price: Float? = 0F,
    @SerializedName("sequence")
    var sequence: Int? = 0,
    @SerializedName("takeaway_price")
    var takeawayPrice: Float? = 0F,
    @SerializedName("thumb_url")
    var thumbUrl: String? = "",
    @SerializedName("title")
    var title: String? = "",
    @SerializedName("top_color")
    var topColor: String? = "",
    @SerializedName("waiting_price")
    var waitingPrice: Float? = 0F,
    @SerializedName("web_price")
    var webPrice: Float? = 0F,
    @SerializedName("min_quantity")
    var minQuantity: String? ="",
    @SerializedName("max_quantity")
    var maxQuantity: String? = "",
    var isVisible : Boolean = false,
    var isHideSubC : Boolean = false,
    var isAddon: Boolean = false,
    @SerializedName("addon_id")
    var addonId: Int? = null
)
