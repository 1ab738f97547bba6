/*
 * Implements login by packing the two strings into a LoginPost and passing it to
 * AppNetworkDataSource.
 */
package com.example.keliuprieziuraappkotlin.data.repository

import com.example.keliuprieziuraappkotlin.data.network.AppNetworkDataSource
import com.example.keliuprieziuraappkotlin.data.network.request.LoginPost
import com.example.keliuprieziuraappkotlin.data.network.response.AuthEntryResponse
import com.example.keliuprieziuraappkotlin.internals.Response

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UserRepositoryImpl(
    private val appNetworkDataSource: AppNetworkDataSource
) : UserRepository{
    /**
     * The post runs on the IO dispatcher, and the Response the data source returns, success or
     * failure, goes straight back to the caller.
     */
    override suspend fun getAuthKeyNew(license_plate: String, tab_number: String): Response<AuthEntryResponse> = withContext(Dispatchers.IO){
        appNetworkDataSource.postAuthorizationNew(LoginPost(license_plate, tab_number))
    }
}
