/*
 * Carries AppNetworkDataSource as a type argument so TT can resolve it for TaskRepositoryImpl.
 */
package com.example.keliuprieziuraappkotlin

import com.example.keliuprieziuraappkotlin.data.network.AppNetworkDataSource
import org.kodein.di.TypeReference

class TaskRepositoryAppNetworkDataSourceRef() :
    TypeReference<AppNetworkDataSource>()
