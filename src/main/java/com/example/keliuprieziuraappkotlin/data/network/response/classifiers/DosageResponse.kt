/*
 * Dosage limits for a material; Gson maps the JSON key "step_size" to stepSize.
 */
package com.example.keliuprieziuraappkotlin.data.network.response.classifiers

import com.google.gson.annotations.SerializedName

data class DosageResponse(
    @SerializedName("step_size")
    val stepSize: Long,
    val min: Long,
    val max: Long
)
