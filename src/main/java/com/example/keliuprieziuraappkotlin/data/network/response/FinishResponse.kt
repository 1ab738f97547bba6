/*
 * Maps a finish reply, reading its task_id key into taskId.
 */
package com.example.keliuprieziuraappkotlin.data.network.response

import com.google.gson.annotations.SerializedName

data class FinishResponse (
    @SerializedName("task_id")
    val taskId: Long,
)
