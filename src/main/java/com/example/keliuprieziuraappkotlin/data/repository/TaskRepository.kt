/*
 * Declares the task operations: reading the ongoing task, creating, accepting and finishing tasks,
 * and reloading or observing the task list. Every call suspends and wraps its outcome in Response,
 * while getCustomTaskList returns LiveData, so callers observe its value rather than read it once.
 */
package com.example.keliuprieziuraappkotlin.data.repository

import android.content.Context

import androidx.lifecycle.LiveData

import com.example.keliuprieziuraappkotlin.data.db.entity.CustomTaskEntry
import com.example.keliuprieziuraappkotlin.data.network.request.NewTaskPost
import com.example.keliuprieziuraappkotlin.data.network.response.TaskResponseObj
import com.example.keliuprieziuraappkotlin.internals.Response

interface TaskRepository{
    suspend fun getOngoingTask(context: Context): Response<TaskResponseObj>
    suspend fun createNewTask(newTaskPost: NewTaskPost): Response<TaskResponseObj>
    suspend fun reloadTaskList(context: Context): Response<List<CustomTaskEntry>>
    suspend fun getCustomTaskList(context: Context): LiveData<out Response<List<CustomTaskEntry>>>
    suspend fun acceptTask(context: Context, taskId: Long, acceptTaskPost: NewTaskPost): Response<Long>
    suspend fun finishTask(context: Context, taskId: Long): Response<Long>
}
