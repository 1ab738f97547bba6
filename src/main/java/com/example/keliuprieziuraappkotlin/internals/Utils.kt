package com.example.keliuprieziuraappkotlin.internals

import android.content.Context
import android.net.ConnectivityManager

class Utils {

    companion object {

        val SOAP_URL = "http://www.updates.example/webservices/Updates2.asmx?"
        val SOAP_NAMESPACE = "http://updates.example/WebServices/"
        val METHOD_GETNEWFILES = "GetNewFilePaths"
        val METHOD_GETNEWFILEVERSION = "GetNewFileVersion"

        /**
         * Returns false when there is no active network.
         */
        fun isConnected(context: Context): Boolean {
            val ConnectionManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = ConnectionManager.activeNetworkInfo
            // A network that is still connecting already counts as connected.
            return networkInfo != null && networkInfo.isConnectedOrConnecting

        }
    }

}
