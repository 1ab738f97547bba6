/*
 * Maps current-user data through Gson, with the same fields as AuthEntryResponse except the token
 * and localId.
 */
package com.example.keliuprieziuraappkotlin.data.network.response

import com.google.gson.annotations.SerializedName

data class CurrentUserEntryResponse(
    @SerializedName("license_plate") val licensePlate: String,
    @SerializedName("supports_winter_auto_mode") val supportsWinterAutoMode: Boolean,
    @SerializedName("tab_number") val tabNumber: Int,
    @SerializedName("full_name") val fullName: String,
    @SerializedName("mastery_id") val masteryID: Long
)
