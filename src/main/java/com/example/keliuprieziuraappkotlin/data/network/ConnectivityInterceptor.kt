/*
 * Names the OkHttp Interceptor type the API client takes for its connectivity check.
 */
package com.example.keliuprieziuraappkotlin.data.network

import okhttp3.Interceptor

interface ConnectivityInterceptor : Interceptor{

}
