/*
 * Stops an HTTP request from going out when the device reports no connected network, throwing
 * NoConnectivityException from the OkHttp call instead.
 */
package com.example.keliuprieziuraappkotlin.data.network

import android.content.Context
import android.net.ConnectivityManager

import com.example.keliuprieziuraappkotlin.internals.NoConnectivityException

import okhttp3.Interceptor
import okhttp3.Response

class ConnectivityInterceptorImpl(
                context: Context
            ) : ConnectivityInterceptor
            {

                // Keeps the application context, not the one passed in, so an Activity given here
                // is not held for as long as the client lives.
                private val appContext = context.applicationContext

                override fun intercept(chain: Interceptor.Chain): Response {
                    if(!isOnline())
                        throw NoConnectivityException()

                    return chain.proceed(chain.request())
                }

                private fun isOnline(): Boolean{
                    val connectivityManager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    // A null activeNetworkInfo counts as offline.
                    return connectivityManager.activeNetworkInfo?.isConnected ?: false
                }

            }
