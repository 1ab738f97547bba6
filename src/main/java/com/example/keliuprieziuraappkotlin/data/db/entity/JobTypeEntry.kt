package com.example.keliuprieziuraappkotlin.data.db.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * mode is one of "pouring", "mixed", "cleaning", the task screen's tabs.
 */
@Parcelize
data class JobTypeEntry(
    val id: Long,
    val title: String,
    val mode: String,
    @SerializedName("use_dosage_norm")
    val useDosageNorm: Boolean
) : Parcelable
