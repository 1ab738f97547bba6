package com.example.keliuprieziuraappkotlin.data.network.response

/**
 * Default localId given to every AuthEntryResponse.
 */
const val API_KEY_ID: Long = 0
