/*
 * Type argument TaskRepository, read by TT for TaskListViewModelFactoryProvider's first argument.
 */
package com.example.keliuprieziuraappkotlin

import com.example.keliuprieziuraappkotlin.data.repository.TaskRepository
import org.kodein.di.TypeReference

class TaskListViewModelFactoryTaskRepositoryRef() :
    TypeReference<TaskRepository>()
