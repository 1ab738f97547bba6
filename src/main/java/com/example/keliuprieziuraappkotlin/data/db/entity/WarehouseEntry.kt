/*
 * Warehouse record whose toString returns only the title.
 */
package com.example.keliuprieziuraappkotlin.data.db.entity

data class WarehouseEntry(
    val id: Long,
    val title: String,
    val masteryID: Long,
) {
    override fun toString(): String {
        return title
    }
}
