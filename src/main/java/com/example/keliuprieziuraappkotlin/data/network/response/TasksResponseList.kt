/*
 * Holds a response's task list, each entry decoded as a TaskResponse.
 */
package com.example.keliuprieziuraappkotlin.data.network.response

data class TasksResponseList(
    val tasks: List<TaskResponse>
)
