/*
 * A material classifier with id, key and title, plus nested dosage limits.
 */
package com.example.keliuprieziuraappkotlin.data.network.response.classifiers

data class MaterialResponse(
    val id: Long,
    val key: String,
    val title: String,
    val dosage: DosageResponse
)
