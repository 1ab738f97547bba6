/*
 * Smallest classifier item: an id and title, nested in each mastery's warehouses.
 */
package com.example.keliuprieziuraappkotlin.data.network.response.classifiers

data class WarehouseResponse(
    val id: Long,
    val title: String
)
