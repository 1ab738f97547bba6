/*
 * Lets ViewModelProvider build TaskListViewModel with the given repository and Context. create
 * returns that view model for any modelClass, cast to T.
 */
package com.example.keliuprieziuraappkotlin.ui.task.list

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.example.keliuprieziuraappkotlin.data.repository.TaskRepository

class TaskListViewModelFactory(private val taskRepository: TaskRepository, private val context: Context) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {

        return TaskListViewModel(taskRepository, context) as T
    }
}
