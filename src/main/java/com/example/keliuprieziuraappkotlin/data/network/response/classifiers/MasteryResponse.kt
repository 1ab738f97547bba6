/*
 * A mastery classifier with id and title, listing its nested warehouses.
 */
package com.example.keliuprieziuraappkotlin.data.network.response.classifiers

data class MasteryResponse(
    val id: Long,
    val title: String,
    val warehouses: List<WarehouseResponse>
)
