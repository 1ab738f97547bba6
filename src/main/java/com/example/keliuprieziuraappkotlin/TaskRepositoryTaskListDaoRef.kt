/*
 * Type argument TaskListDao, read by TT for TaskRepositoryBinding's first constructor argument.
 */
package com.example.keliuprieziuraappkotlin

import com.example.keliuprieziuraappkotlin.data.db.TaskListDao
import org.kodein.di.TypeReference

class TaskRepositoryTaskListDaoRef() : TypeReference<TaskListDao>()
