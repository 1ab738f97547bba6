/*
 * Carries a material's id, key, title and three dosage numbers as a Parcelable; turned into text,
 * it shows only its title.
 */
package com.example.keliuprieziuraappkotlin.data.db.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MaterialEntry(
    val id: Long,
    val key: String,
    val title: String,
    val dosageStepSize: Long,
    val dosageMin: Long,
    val dosageMax: Long,
) : Parcelable {
    /**
     * Spinners show only the title.
     */
    override fun toString(): String {
        return title
    }
}
