/*
 * Suspend operations for checkpoints: get, insert or delete the ongoing entry, and start or stop a
 * checkpoint from request objects plus a Context.
 */
package com.example.keliuprieziuraappkotlin.data.repository

import android.content.Context
import com.example.keliuprieziuraappkotlin.data.db.entity.CheckpointEntry
import com.example.keliuprieziuraappkotlin.data.network.request.CheckpointStartPost
import com.example.keliuprieziuraappkotlin.data.network.request.CheckpointStopPost
import com.example.keliuprieziuraappkotlin.internals.Response

interface CheckpointRepository {
    /**
     * A null result means no ongoing checkpoint is held.
     */
    suspend fun getOngoingCheckpoint(): CheckpointEntry?
    suspend fun insertOngoingCheckpoint(checkpointEntry: CheckpointEntry): Boolean
    suspend fun deleteOngoingCheckpoint(): Boolean
    suspend fun startCheckpoint(
        context: Context,
        checkpointStartPost: CheckpointStartPost
    ): Response<CheckpointEntry?>

    /**
     * Takes a uuid besides the stop body; like start, it returns a Response whose entry may be
     * null.
     */
    suspend fun stopCheckpoint(
        context: Context,
        checkpointStopPost: CheckpointStopPost,
        uuid: String
    ): Response<CheckpointEntry?>
}
