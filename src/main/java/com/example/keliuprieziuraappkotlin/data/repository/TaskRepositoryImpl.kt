/*
 * Keeps a local task table in step with the server and runs remote task actions on the IO
 * dispatcher. When the device is online, both list loaders fetch the server list, clear the local
 * table, insert the mapped rows and then read the list back from the DAO. When offline, they read
 * only the cached rows. The loaders and finishTask report failures as a Response with success
 * false. The accept, create and ongoing-task calls return whatever the network source returns and
 * let its exceptions propagate. Finishing a task first checks the offline queue for the current
 * user.
 */
package com.example.keliuprieziuraappkotlin.data.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.example.keliuprieziuraappkotlin.data.db.OfflineDataDao
import com.example.keliuprieziuraappkotlin.data.db.TaskListDao
import com.example.keliuprieziuraappkotlin.data.db.entity.CustomTaskEntry
import com.example.keliuprieziuraappkotlin.data.db.entity.TaskEntry
import com.example.keliuprieziuraappkotlin.data.network.AppNetworkDataSource
import com.example.keliuprieziuraappkotlin.data.network.request.NewTaskPost
import com.example.keliuprieziuraappkotlin.data.network.response.TaskResponseObj
import com.example.keliuprieziuraappkotlin.internals.Globals
import com.example.keliuprieziuraappkotlin.internals.LogicHelper
import com.example.keliuprieziuraappkotlin.internals.Response
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds no state of its own: all persistence goes through the two DAOs and all remote calls go
 * through the network source.
 */
class TaskRepositoryImpl(
    private val taskListDao: TaskListDao,
    private val offlineDataDao: OfflineDataDao,
    private val appNetworkDataSource: AppNetworkDataSource
) : TaskRepository {

    /**
     * Does the same sync as reloadTaskList but delivers the result through a new MutableLiveData.
     * postValue sets it asynchronously, so observers see the value only after it is dispatched to
     * the main thread. Each call returns a separate LiveData instance.
     */
    override suspend fun getCustomTaskList(context: Context): LiveData<out Response<List<CustomTaskEntry>>> {
        return withContext(Dispatchers.IO) {
            try {
                val response: MutableLiveData<Response<List<CustomTaskEntry>>> = MutableLiveData()
                val data = Response<List<CustomTaskEntry>>()
                val tasksToInsert = ArrayList<TaskEntry>()

                // Offline: serve the cached task list only
                if (LogicHelper.isOnline(context)) {
                    val taskListResponseObj = appNetworkDataSource.getTaskList()

                    // On a server failure the local table is left untouched, so the cached rows
                    // survive, but the caller gets the server message instead of those rows.
                    if (!taskListResponseObj.success) {
                        data.success = false
                        data.message = taskListResponseObj.message
                        data.data = null
                        response.postValue(data)
                        return@withContext response
                    }

                    // Deleting before inserting makes the local table mirror the server, so a task
                    // removed remotely also disappears locally.
                    taskListDao.deleteAllTasks()

                    // data!! throws if a successful response carries no data; the catch below
                    // turns that into a failed Response.
                    for (task in taskListResponseObj.data!!.tasks) {
                        // Lists are flattened into comma-separated strings, so road sections
                        // numbered 12 and 45 become "12, 45". A null list stays null.
                        val taskToInsert = TaskEntry(
                            id = task.id,
                            status = task.status,
                            warehouseId = task.warehouseId,
                            jobTypeId = task.jobTypeId,
                            materialKey = task.materialKey,
                            materialAmount = task.materialAmount,
                            materialNorm = task.materialNorm,
                            useSolvent = task.useSolvent,
                            startDateTime = task.startDateTime,
                            note = task.note,
                            roadSections = task.roadSections?.map { it.roadNumber }?.joinToString(", "),
                            availableJobModes = task.availableJobModes?.joinToString(", ")
                        )
                        tasksToInsert.add(taskToInsert)
                    }

                    // All mapped rows are inserted in a single call after the loop, not one at a
                    // time.
                    taskListDao.insert(tasksToInsert)
                }

                data.success = true
                data.message = "Operacija atlikta."
                // The returned list is always read back from the local table, so the online and
                // offline paths return data of the same shape.
                data.data = taskListDao.getCustomTaskList()
                response.postValue(data)
                return@withContext response
            } catch (e: Exception) {
                val response: MutableLiveData<Response<List<CustomTaskEntry>>> = MutableLiveData()
                val data = Response<List<CustomTaskEntry>>()
                data.success = false
                // e.message may be null, and calling toString on null yields the text "null".
                data.message = e.message.toString()
                data.data = null
                response.postValue(data)
                return@withContext response
            }
        }
    }

    /**
     * Same flow as getCustomTaskList but returns the Response directly, so the caller gets the
     * result when the coroutine resumes rather than through an observer.
     */
    override suspend fun reloadTaskList(context: Context): Response<List<CustomTaskEntry>> {
        return withContext(Dispatchers.IO) {
            try {
                val data = Response<List<CustomTaskEntry>>()
                val tasksToInsert = ArrayList<TaskEntry>()

                if (LogicHelper.isOnline(context)) {
                    val taskListResponseObj = appNetworkDataSource.getTaskList()

                    if (!taskListResponseObj.success) {
                        data.success = false
                        data.message = taskListResponseObj.message
                        data.data = null
                        return@withContext data
                    }

                    taskListDao.deleteAllTasks()

                    for (task in taskListResponseObj.data!!.tasks) {
                        val taskToInsert = TaskEntry(
                            id = task.id,
                            status = task.status,
                            warehouseId = task.warehouseId,
                            jobTypeId = task.jobTypeId,
                            materialKey = task.materialKey,
                            materialAmount = task.materialAmount,
                            materialNorm = task.materialNorm,
                            useSolvent = task.useSolvent,
                            startDateTime = task.startDateTime,
                            note = task.note,
                            roadSections = task.roadSections?.map { it.roadNumber }?.joinToString(", "),
                            availableJobModes = task.availableJobModes?.joinToString(", ")
                        )
                        tasksToInsert.add(taskToInsert)
                    }

                    taskListDao.insert(tasksToInsert)
                }

                data.success = true
                data.message = "Operacija atlikta."
                data.data = taskListDao.getCustomTaskList()
                return@withContext data
            } catch (e: Exception) {
                val data = Response<List<CustomTaskEntry>>()
                data.success = false
                data.message = e.message.toString()
                data.data = null
                return@withContext data
            }
        }
    }

    override suspend fun acceptTask(
        context: Context,
        taskId: Long,
        acceptTaskPost: NewTaskPost
    ): Response<Long> {
        // There is no try/catch here, so network exceptions propagate to the caller. The context
        // parameter is not used.
        return withContext(Dispatchers.IO){
            appNetworkDataSource.postAcceptTask(
                taskId,
                acceptTaskPost
            )
        }
    }

    override suspend fun createNewTask(newTaskPost: NewTaskPost): Response<TaskResponseObj> {
        return withContext(Dispatchers.IO){
            appNetworkDataSource.postCreateNewTask(newTaskPost)
        }
    }

    override suspend fun finishTask(context: Context, taskId: Long): Response<Long> {
        return withContext(Dispatchers.IO){
                try {
                // A task can't be finished while offline operations are still unsent
                val offlineDataList = offlineDataDao.getOfflineDataList(Globals.currentUserTabNumber)
                // Any pending offline entry for the current user blocks the request, and the
                // server is not contacted in that case.
                if (offlineDataList.size > 0) {
                    val data = Response<Long>()
                    data.success = false
                    data.message = "Negalima užbaigti užduoties. " +
                            "Liko neišsiųstų operacijų. Palaukite ir bandykite dar kartą."
                    data.data = null
                    return@withContext data
                } else {
                    // The network result is the value of the if-expression and therefore of the
                    // whole try, which withContext returns.
                    appNetworkDataSource.postFinishTask(taskId)
                }
            } catch (e: Exception) {
                val data = Response<Long>()
                data.success = false
                data.message = e.message.toString()
                data.data = null
                return@withContext data
            }
        }
    }

    override suspend fun getOngoingTask(context: Context): Response<TaskResponseObj> {
        return withContext(Dispatchers.IO){
            // Network-only: the ongoing task is neither cached nor read from the local table, and
            // exceptions reach the caller.
            appNetworkDataSource.getOngoingTask()
        }
    }
}
