/*
 * Declares the suspend calls the rest of the app uses to reach the road-maintenance server:
 * reading classifiers, the ongoing task and the task list, logging in, creating, accepting and
 * finishing tasks, and starting and stopping checkpoints. Every call returns the app's own
 * Response wrapper rather than retrofit2.Response, so callers deal with no Retrofit types. Being
 * suspend functions, they must be called from a coroutine.
 */
package com.example.keliuprieziuraappkotlin.data.network

import com.example.keliuprieziuraappkotlin.data.network.request.CheckpointStartPost
import com.example.keliuprieziuraappkotlin.data.network.request.CheckpointStopPost
import com.example.keliuprieziuraappkotlin.data.network.request.LoginPost
import com.example.keliuprieziuraappkotlin.data.network.request.NewTaskPost
import com.example.keliuprieziuraappkotlin.data.network.response.AuthEntryResponse
import com.example.keliuprieziuraappkotlin.data.network.response.CheckpointResponseList
import com.example.keliuprieziuraappkotlin.data.network.response.TaskResponseObj
import com.example.keliuprieziuraappkotlin.data.network.response.TasksResponseList
import com.example.keliuprieziuraappkotlin.data.network.response.classifiers.ClassifiersResponse
import com.example.keliuprieziuraappkotlin.internals.Response

interface AppNetworkDataSource {
    suspend fun getClassifiers(): Response<ClassifiersResponse>

    suspend fun getOngoingTask(): Response<TaskResponseObj>

    suspend fun getTaskList(): Response<TasksResponseList>

    suspend fun postAcceptTask(
        taskId: Long,
        newTaskPost: NewTaskPost
    ): Response<Long>

    suspend fun postAuthorizationNew(
        loginPost: LoginPost
    ): Response<AuthEntryResponse>

    suspend fun postCreateNewTask(
        newTaskPost: NewTaskPost
    ): Response<TaskResponseObj>

    suspend fun postFinishTask(
        taskId: Long
    ): Response<Long>

    /**
     * Start and stop take a uuid and both return a CheckpointResponseList, so one checkpoint is
     * addressed by the same uuid across both calls.
     */
    suspend fun postStartCheckpoint(
        uuid: String,
        checkpointStartPost: CheckpointStartPost
    ): Response<CheckpointResponseList>

    suspend fun postStopCheckpoint(
        uuid: String,
        checkpointStopPost: CheckpointStopPost
    ): Response<CheckpointResponseList>

}
