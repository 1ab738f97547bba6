/*
 * Records the start and stop of a work checkpoint in the local database and queues each event for
 * later upload. Starting inserts a checkpoint row keyed by a new random UUID plus
 * Globals.currentUserTabNumber, then adds a "StartCheckpoint" offline entry. Stopping reads that
 * row, deletes it and adds a "StopCheckpoint" entry carrying the same UUID. Callers therefore need
 * the uuid from the start response's data to stop the same checkpoint. Every method switches to
 * Dispatchers.IO, and the start and stop calls turn any exception into a Response with success
 * false instead of throwing.
 */
package com.example.keliuprieziuraappkotlin.data.repository

import android.content.Context
import com.example.keliuprieziuraappkotlin.data.db.CheckpointDao
import com.example.keliuprieziuraappkotlin.data.db.OfflineDataDao
import com.example.keliuprieziuraappkotlin.data.db.entity.CheckpointEntry
import com.example.keliuprieziuraappkotlin.data.db.entity.CheckpointEntryWithTabNr
import com.example.keliuprieziuraappkotlin.data.db.entity.OfflineDataEntry
import com.example.keliuprieziuraappkotlin.data.network.AppNetworkDataSource
import com.example.keliuprieziuraappkotlin.data.network.request.CheckpointStartPost
import com.example.keliuprieziuraappkotlin.data.network.request.CheckpointStopPost
import com.example.keliuprieziuraappkotlin.internals.Globals
import com.example.keliuprieziuraappkotlin.internals.Response
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CheckpointRepositoryImpl(
    val checkpointDao: CheckpointDao,
    val offlineDataDao: OfflineDataDao,
    private val appNetworkDataSource: AppNetworkDataSource
) : CheckpointRepository {

    override suspend fun startCheckpoint(
        context: Context,
        checkpointStartPost: CheckpointStartPost
    ): Response<CheckpointEntry?> {
        return withContext(Dispatchers.IO) {
            try {
                var response = Response<CheckpointEntry?>()
                val uuid = UUID.randomUUID().toString()
                val checkpoint = CheckpointEntryWithTabNr(
                    uuid,
                    Globals.currentUserTabNumber,
                    checkpointStartPost.startedAt,
                    null,
                    checkpointStartPost.taskId,
                    checkpointStartPost.jobMode,
                    checkpointStartPost.roadLaneCount,
                    checkpointStartPost.dosageNorm,
                    checkpointStartPost.isRoadSideIncluded,
                    checkpointStartPost.isSolutionUsed
                )
                checkpointDao.insert(checkpoint)
                // Queued locally for later upload
                var offlineDataEntry = OfflineDataEntry(
                    0,
                    Globals.currentUserTabNumber,
                    "StartCheckpoint",
                    checkpointStartPost.startedAt,
                    uuid,
                    checkpointStartPost.taskId,
                    checkpointStartPost.jobMode,
                    checkpointStartPost.roadLaneCount,
                    checkpointStartPost.dosageNorm,
                    checkpointStartPost.isRoadSideIncluded,
                    checkpointStartPost.isSolutionUsed
                )
                // The checkpoint row and this queue entry are written by two separate calls. If
                // this insert throws, the row inserted above stays in place while the caller still
                // receives success false.
                offlineDataDao.insert(offlineDataEntry)
                response.success = true
                response.message = "Operacija atlikta."
                // Data is read back through the DAO by uuid and tab number rather than built from
                // the object just inserted. It can therefore be null even on success.
                response.data = checkpointDao.getCurrentCheckpointWithTab(uuid, Globals.currentUserTabNumber)
                return@withContext response
            } catch (e: Exception) {
                var response = Response<CheckpointEntry?>()
                response.success = false
                // A null exception message becomes the literal text "null", because Kotlin's
                // toString on a nullable value returns that string.
                response.message = e.message.toString()
                response.data = null
                return@withContext response
            }
        }
    }

    override suspend fun stopCheckpoint(context: Context, checkpointStopPost: CheckpointStopPost, uuid: String): Response<CheckpointEntry?> {
        return withContext(Dispatchers.IO) {
            try {
                var response = Response<CheckpointEntry?>()
                // The stopped checkpoint is read before its row goes, to be returned as data.
                response.data = checkpointDao.getCurrentCheckpointWithTab(uuid, Globals.currentUserTabNumber)
                // The delete matches both uuid and the current tab number. A checkpoint started
                // under another tab number is left alone. If the read above found nothing, data
                // stays null and the code still goes on to delete and queue a stop entry.
                checkpointDao.deleteCheckpointWithTab(uuid, Globals.currentUserTabNumber)
                // Queued locally for later upload
                var offlineDataEntry = OfflineDataEntry(
                    0,
                    Globals.currentUserTabNumber,
                    "StopCheckpoint",
                    checkpointStopPost.stoppedAt,
                    uuid,
                    checkpointStopPost.taskId,
                    checkpointStopPost.jobMode,
                    checkpointStopPost.roadLaneCount,
                    checkpointStopPost.dosageNorm,
                    checkpointStopPost.isRoadSideIncluded,
                    checkpointStopPost.isSolutionUsed
                )
                offlineDataDao.insert(offlineDataEntry)
                response.success = true
                response.message = "Operacija atlikta."
                return@withContext response
            } catch (e: Exception) {
                var response = Response<CheckpointEntry?>()
                response.success = false
                response.message = e.message.toString()
                response.data = null
                return@withContext response
            }
        }
    }

    /**
     * There is no try here, so a DAO exception reaches the caller, unlike the other methods, which
     * report failure through their result.
     */
    override suspend fun getOngoingCheckpoint(): CheckpointEntry? {
        return withContext(Dispatchers.IO) {
            return@withContext checkpointDao.getOngoingCheckpointWithTabNr(Globals.currentUserTabNumber)
        }
    }

    /**
     * Restores an ongoing checkpoint row locally. It stamps the row with the current tab number
     * and passes null as the fourth field, the same as startCheckpoint does. No offline entry is
     * queued, and any exception is reported as false.
     */
    override suspend fun insertOngoingCheckpoint(checkpointEntry: CheckpointEntry): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val checkpoint = CheckpointEntryWithTabNr(
                    checkpointEntry.uuid,
                    Globals.currentUserTabNumber,
                    checkpointEntry.startedAt,
                    null,
                    checkpointEntry.taskId,
                    checkpointEntry.jobMode,
                    checkpointEntry.roadLaneCount,
                    checkpointEntry.dosageNorm,
                    checkpointEntry.isRoadSideIncluded,
                    checkpointEntry.isSolutionUsed
                )
                checkpointDao.insert(checkpoint)
                return@withContext true
            } catch (e: Exception) {
                return@withContext false
            }
        }
    }

    override suspend fun deleteOngoingCheckpoint(): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                // Deletion here goes by tab number alone, not by uuid as in stopCheckpoint, and
                // nothing is queued for upload.
                checkpointDao.deleteCheckpoint(Globals.currentUserTabNumber)
                return@withContext true
            } catch (e: Exception) {
                return@withContext false
            }
        }
    }
}
