/*
 * Checks connectivity in two ways: the device's network state, through Utils, and a TCP connection
 * to the API host.
 */
package com.example.keliuprieziuraappkotlin.internals

import android.content.Context
import com.example.keliuprieziuraappkotlin.data.network.RoadSurveilanceApiService
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URL

object LogicHelper {
    fun isOnline(context: Context): Boolean = Utils.isConnected(context)

    /**
     * True when the API server accepts a connection within five seconds. Blocking: call it off the
     * main thread.
     */
    fun pingWebServer(): Boolean = try {
        val url = URL(RoadSurveilanceApiService.BASE_URL)
        // A URL with no port gives -1, so the scheme's default is used, for example 443 for https.
        Socket().use { it.connect(InetSocketAddress(url.host, if (url.port != -1) url.port else url.defaultPort), 5000) }
        true
    } catch (e: IOException) {
        false
    }
}
