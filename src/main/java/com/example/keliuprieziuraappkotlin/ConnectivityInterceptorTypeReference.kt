/*
 * A reusable Kodein type token that names ConnectivityInterceptor for container lookups.
 */
package com.example.keliuprieziuraappkotlin

import com.example.keliuprieziuraappkotlin.data.network.ConnectivityInterceptor
import org.kodein.di.TypeReference

class ConnectivityInterceptorTypeReference : TypeReference<ConnectivityInterceptor>()
