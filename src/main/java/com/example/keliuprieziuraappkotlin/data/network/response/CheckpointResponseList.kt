/*
 * Holds a checkpoints list whose elements stay untyped, as Any.
 */
package com.example.keliuprieziuraappkotlin.data.network.response

data class CheckpointResponseList (
    val checkpoints: List<Any>
)
