/*
 * Passes TaskRepository operations to the task list screen and supplies the Context that most
 * repository calls need. customTaskListNew hands the repository fetch to lazyDeferred. The suspend
 * methods call the repository again on each use and return its Response wrapper unchanged.
 */
package com.example.keliuprieziuraappkotlin.ui.task.list

import android.content.Context

import androidx.lifecycle.ViewModel

import com.example.keliuprieziuraappkotlin.data.db.entity.CustomTaskEntry
import com.example.keliuprieziuraappkotlin.data.network.request.NewTaskPost
import com.example.keliuprieziuraappkotlin.data.network.response.TaskResponseObj
import com.example.keliuprieziuraappkotlin.data.repository.TaskRepository
import com.example.keliuprieziuraappkotlin.internals.lazyDeferred
import com.example.keliuprieziuraappkotlin.internals.Response

class TaskListViewModel(private val taskRepository: TaskRepository, private val context: Context) : ViewModel() {
    val customTaskListNew by lazyDeferred {
        taskRepository.getCustomTaskList(context)
    }

    suspend fun reloadTaskList(): Response<List<CustomTaskEntry>> {
        return taskRepository.reloadTaskList(context)
    }

    suspend fun createNewTask(newTaskPost: NewTaskPost): Response<TaskResponseObj> {
        return taskRepository.createNewTask(newTaskPost)
    }

    /**
     * The context parameter here shadows the constructor Context, so finishTask uses the caller's
     * Context and not the stored one.
     */
    suspend fun finishTask(context: Context, taskId: Long): Response<Long> {
        return taskRepository.finishTask(context, taskId)
    }

    suspend fun acceptTask(taskId: Long, taskPost: NewTaskPost): Response<Long> {
        return taskRepository.acceptTask(context, taskId, taskPost)
    }
}
