/*
 * Gson target for an error body, mapping its "error" key onto errorMsg.
 */
package com.example.keliuprieziuraappkotlin.data.deserializer

import com.google.gson.annotations.SerializedName

class ServerError {
    @SerializedName(value = "error")
    var errorMsg: String? = null
}
