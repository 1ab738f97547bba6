/*
 * Holds the login body for the connect call, sent as license_plate and tab_number.
 */
package com.example.keliuprieziuraappkotlin.data.network.request

import com.google.gson.annotations.SerializedName

data class LoginPost(
    @SerializedName("license_plate") val license_plate: String,
    @SerializedName("tab_number") val tab_number: String
)
