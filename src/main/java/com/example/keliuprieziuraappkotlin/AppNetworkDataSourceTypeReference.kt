/*
 * A reusable Kodein type token that names AppNetworkDataSource for container lookups.
 */
package com.example.keliuprieziuraappkotlin

import com.example.keliuprieziuraappkotlin.data.network.AppNetworkDataSource
import org.kodein.di.TypeReference

class AppNetworkDataSourceTypeReference : TypeReference<AppNetworkDataSource>()
