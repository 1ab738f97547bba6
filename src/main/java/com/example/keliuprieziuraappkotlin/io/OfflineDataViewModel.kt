/*
 * Exposes the offline-data repository's doTheJob to the UI; the suspend call passes the context
 * through and returns the repository's Response unchanged.
 */
package com.example.keliuprieziuraappkotlin.io

import android.content.Context
import androidx.lifecycle.ViewModel
import com.example.keliuprieziuraappkotlin.data.repository.OfflineDataRepository
import com.example.keliuprieziuraappkotlin.internals.Response

class OfflineDataViewModel(
    private val offlineDataRepository: OfflineDataRepository
) : ViewModel() {

    suspend fun doTheJob(context: Context): Response<Boolean> = offlineDataRepository.doTheJob(context);
}
