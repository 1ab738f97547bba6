/*
 * Declares login: a license plate and tab number exchanged for an authorization response wrapped
 * in Response.
 */
package com.example.keliuprieziuraappkotlin.data.repository

import com.example.keliuprieziuraappkotlin.data.network.response.AuthEntryResponse
import com.example.keliuprieziuraappkotlin.internals.Response

interface UserRepository{
    suspend fun getAuthKeyNew(license_plate: String,
                           tab_number: String
    ): Response<AuthEntryResponse>
}
