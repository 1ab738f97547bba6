/*
 * Holds update-service settings and two static helpers: a check on the device's active network and
 * a blocking SOAP call. callSoap builds its request from SOAP_URL, SOAP_NAMESPACE and the given
 * method name. It then picks the result text out of the reply with a regex rather than an XML
 * parser. The two METHOD_ constants hold service method names.
 */
package com.example.keliuprieziuraappkotlin.internals

import android.content.Context
import android.net.ConnectivityManager
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class Utils {

    companion object {

        // A setting: the JVM property keliai.soapUrl points the update check elsewhere.
        val SOAP_URL: String = System.getProperty("keliai.soapUrl", "http://www.updates.example/webservices/Updates2.asmx?")
        val SOAP_NAMESPACE = "http://updates.example/WebServices/"
        val METHOD_GETNEWFILES = "GetNewFilePaths"
        val METHOD_GETNEWFILEVERSION = "GetNewFileVersion"

        /**
         * Returns true when there is an active network that is connected or still connecting; no
         * active network (null) gives false.
         */
        fun isConnected(context: Context): Boolean {
            val ConnectionManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = ConnectionManager.activeNetworkInfo
            return networkInfo != null && networkInfo.isConnectedOrConnecting

        }

        /**
         * Calls a method of the update service (SOAP 1.1 over HTTP, without parameters) and returns
         * the text of its <method>Result element, or null when the call fails. Blocking.
         */
        fun callSoap(method: String): String? = try {
            val connection = URL(SOAP_URL).openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8")
            // The action header is the namespace joined to the method name inside quotes, so
            // GetNewFilePaths gives the namespace followed directly by GetNewFilePaths.
            connection.setRequestProperty("SOAPAction", "\"$SOAP_NAMESPACE$method\"")
            connection.outputStream.use {
                it.write(("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">" +
                        "<soap:Body><$method xmlns=\"$SOAP_NAMESPACE\" /></soap:Body></soap:Envelope>").toByteArray())
            }
            // A non-success HTTP status makes inputStream throw IOException, which the catch turns
            // into null.
            val body = connection.inputStream.bufferedReader().use { it.readText() }
            // The capture stops at the first '<', so a result holding child markup does not match
            // and gives null. An empty element gives "", and entities such as &amp; are returned
            // as written.
            Regex("<${method}Result>([^<]*)</${method}Result>").find(body)?.groupValues?.get(1)
        } catch (e: IOException) {
            null
        }
    }

}
