/*
 * Holds the body of a new-task request; Gson writes each property under its snake_case key, such
 * as materialKey as material_key.
 */
package com.example.keliuprieziuraappkotlin.data.network.request

import com.google.gson.annotations.SerializedName

data class NewTaskPost(
    @SerializedName("material_key")
    val materialKey: String,
    @SerializedName("material_amount")
    val materialAmount: Long,
    @SerializedName("warehouse_id")
    val warehouseId: Long,
    @SerializedName("use_solvent")
    val useSolvent: Boolean,
)
