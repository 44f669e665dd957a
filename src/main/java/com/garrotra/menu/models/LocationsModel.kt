/*
 * Carries one location record read from JSON by Gson, with its linked printer.
 */
package com.garrotra.menu.models

import com.google.gson.annotations.SerializedName

/**
 * No field has a default, so building one directly means passing all seven.
 */
data class LocationsModel(
    @SerializedName("cash_draw") var cashDraw: Boolean?,
    @SerializedName("created_at") var createdAt: String?,
    @SerializedName("disabled") var disabled: Int?,
    @SerializedName("id") var id: String?,
    @SerializedName("name") var name: String?,
    @SerializedName("printer_id") var printerId: Int?,
    @SerializedName("printer_name") var printerName: String?
)
