/*
 * Forwards checkpoint start and stop requests and ongoing-checkpoint access to
 * CheckpointRepository, adding the stored context to the start and stop calls.
 */
package com.example.keliuprieziuraappkotlin.ui.task

import android.content.Context
import androidx.lifecycle.ViewModel
import com.example.keliuprieziuraappkotlin.data.db.entity.CheckpointEntry
import com.example.keliuprieziuraappkotlin.data.network.request.CheckpointStartPost
import com.example.keliuprieziuraappkotlin.data.network.request.CheckpointStopPost
import com.example.keliuprieziuraappkotlin.data.repository.CheckpointRepository
import com.example.keliuprieziuraappkotlin.internals.Response

class CheckpointViewModel(private val checkpointRepository: CheckpointRepository, private val context: Context): ViewModel() {

    /**
     * Suspends until the repository answers; the result comes back wrapped in Response, and its
     * entry may be null.
     */
    suspend fun startCheckpoint(checkpointStartPost: CheckpointStartPost): Response<CheckpointEntry?> {
        return checkpointRepository.startCheckpoint(context, checkpointStartPost)
    }

    /**
     * uuid is passed to the repository alongside the stop payload.
     */
    suspend fun stopCheckpoint(checkpointStopPost: CheckpointStopPost, uuid: String): Response<CheckpointEntry?> {
        return checkpointRepository.stopCheckpoint(context, checkpointStopPost, uuid)
    }

    /**
     * Returns null when the repository reports no ongoing checkpoint.
     */
    suspend fun getOngoingCheckpoint(): CheckpointEntry? {
        return checkpointRepository.getOngoingCheckpoint()
    }

    suspend fun insertOngoingCheckpoint(checkpointEntry: CheckpointEntry) {
        checkpointRepository.insertOngoingCheckpoint(checkpointEntry)
    }

    /**
     * Returns the repository's Boolean result for the delete unchanged.
     */
    suspend fun deleteOngoingCheckpoint(): Boolean {
        return checkpointRepository.deleteOngoingCheckpoint()
    }
}
