/*
 * Declares the operations for offline records: processing them with a Context, which returns a
 * Boolean Response, and listing them.
 */
package com.example.keliuprieziuraappkotlin.data.repository

import android.content.Context

import com.example.keliuprieziuraappkotlin.data.db.entity.OfflineDataEntry
import com.example.keliuprieziuraappkotlin.internals.Response

interface OfflineDataRepository {

    suspend fun doTheJob(context: Context): Response<Boolean>
    suspend fun getOfflineDataList(): List<OfflineDataEntry>
}
