/*
 * Maps an authentication reply through Gson, reading the token key into apiToken and mastery_id
 * into masteryID.
 */
package com.example.keliuprieziuraappkotlin.data.network.response

import com.google.gson.annotations.SerializedName

const val API_KEY_ID: Long = 0

data class AuthEntryResponse (
    @SerializedName("token") val apiToken: String,
    @SerializedName("license_plate") val licensePlate: String,
    @SerializedName("supports_winter_auto_mode") val supportsWinterAutoMode: Boolean,
    @SerializedName("tab_number") val tabNumber: Int,
    @SerializedName("full_name") val fullName: String,
    @SerializedName("mastery_id") val masteryID: Long,
) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    var localId: Long = API_KEY_ID
}
