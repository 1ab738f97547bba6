/*
 * Uploads checkpoint start and stop records that were saved locally for the current user, and
 * removes each one from the local store once the server takes it. doTheJob reads the list through
 * getOfflineDataList, checks once that the server is reachable, posts the entries in list order
 * through AppNetworkDataSource and deletes each accepted one via OfflineDataDao. Both the read and
 * the delete are scoped by Globals.currentUserTabNumber, so the rows touched depend on that value
 * at call time.
 */
package com.example.keliuprieziuraappkotlin.data.repository

import android.content.Context

import com.example.keliuprieziuraappkotlin.data.db.OfflineDataDao
import com.example.keliuprieziuraappkotlin.data.db.entity.OfflineDataEntry
import com.example.keliuprieziuraappkotlin.data.network.AppNetworkDataSource
import com.example.keliuprieziuraappkotlin.data.network.request.CheckpointStartPost
import com.example.keliuprieziuraappkotlin.data.network.request.CheckpointStopPost
import com.example.keliuprieziuraappkotlin.internals.Globals
import com.example.keliuprieziuraappkotlin.internals.LogicHelper
import com.example.keliuprieziuraappkotlin.internals.Response

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OfflineDataRepositoryImpl(private val offlineDataDao: OfflineDataDao,
                                private val appNetworkDataSource: AppNetworkDataSource
                                ) : OfflineDataRepository {
    // Sends stored checkpoint entries to the server, deleting each one the server accepts
    override suspend fun doTheJob(context: Context): Response<Boolean> {
        // All work, including the DAO calls and network posts, runs on the IO dispatcher; the
        // block's last expression or an early return@withContext becomes the result.
        return withContext(Dispatchers.IO){
            val response: Response<Boolean> = Response()
            try {
                val offlineDataList = getOfflineDataList()
                // Having no stored entries counts as success with data true, and the server is
                // never contacted.
                if(offlineDataList.isNullOrEmpty()){
                    response.success = true
                    response.message = "Operacija atlikta."
                    response.data = true
                }else{
                    // If the server cannot be reached, nothing is sent or deleted and the caller
                    // gets data false.
                    if(LogicHelper.pingWebServer()){
                        offlineDataList.forEach {
                            // An entry whose methodType matches neither branch is neither sent nor
                            // deleted, so it stays stored.
                            when(it.methodType){
                                "StartCheckpoint" -> {
                                   // The !! fields must be non-null; a null throws, and the catch
                                   // below turns that into a failed response.
                                   val serverResponse = appNetworkDataSource.postStartCheckpoint(
                                        it.uuid!!, CheckpointStartPost(
                                            it.dateCreated,
                                            it.taskId!!,
                                            it.jobMode!!,
                                            it.roadLaneCount,
                                            it.dosageNorm,
                                            it.isRoadSideInclude!!,
                                            it.isSolutionUsed!!
                                        )
                                    )
                                    // The first rejected entry ends the whole run: it and every
                                    // later entry stay stored for the next call, while the entries
                                    // before it are already deleted. Only the message is set here,
                                    // so success and data keep whatever Response() starts with.
                                    if(!serverResponse.success){
                                        response.message = serverResponse.message
                                        return@withContext response
                                    }else{
                                        // Deleting right after each accepted post means a later
                                        // failure cannot make this entry be sent again.
                                        offlineDataDao.deleteOfflineDataEntry(it.offlineDataId, Globals.currentUserTabNumber)
                                    }
                                }
                                "StopCheckpoint" -> {
                                    // Same payload fields as the start case; only the endpoint and
                                    // the request type differ.
                                    val serverResponse = appNetworkDataSource.postStopCheckpoint(
                                        it.uuid!!, CheckpointStopPost(
                                            it.dateCreated,
                                            it.taskId!!,
                                            it.jobMode!!,
                                            it.roadLaneCount,
                                            it.dosageNorm,
                                            it.isRoadSideInclude!!,
                                            it.isSolutionUsed!!
                                        )
                                    )
                                    if(!serverResponse.success){
                                        response.message = serverResponse.message
                                        return@withContext response
                                    }else{
                                        offlineDataDao.deleteOfflineDataEntry(it.offlineDataId, Globals.currentUserTabNumber)
                                    }
                                }
                            }
                        }
                        // Reached only when every entry was either accepted or skipped by the
                        // when.
                        response.success = true
                        response.message = "Operacija atlikta."
                        response.data = true
                    }else{
                        response.success = false
                        response.message = "Nepavyko pasiekti serverio"
                        response.data = false
                    }
                }
            }catch (e: Exception) {
                // Any exception, whether from the DAO, the network call or a null field, becomes
                // data false with the exception's message; deletions made before it are kept.
                response.success = false
                response.message = e.message.toString()
                response.data = false
            }
            response
        }
    }

    /**
     * Returns only the rows stored for the current tab number; doTheJob calls this from inside its
     * own IO context.
     */
    override suspend fun getOfflineDataList() = withContext(Dispatchers.IO){
        offlineDataDao.getOfflineDataList(Globals.currentUserTabNumber)
    }
}
