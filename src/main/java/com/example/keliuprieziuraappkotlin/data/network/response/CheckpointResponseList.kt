package com.example.keliuprieziuraappkotlin.data.network.response

import java.util.Objects

/**
 * Without SerializedName, the JSON key must match the property name checkpoints exactly.
 */
data class CheckpointResponseList (
    val checkpoints: List<Objects>
)
