/*
 * Room access to the task table: strict single insert, bulk replace insert, the running task, a
 * task list joined with tab numbers, and clear-all.
 */
package com.example.keliuprieziuraappkotlin.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.example.keliuprieziuraappkotlin.data.db.entity.CustomTaskEntry
import com.example.keliuprieziuraappkotlin.data.db.entity.TaskEntry

@Dao
interface TaskListDao {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertTask(taskEntry: TaskEntry)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(taskEntry: List<TaskEntry>)

    /**
     * A task counts as ongoing while stopped_at is null; the first such row is returned, or null
     * when none.
     */
    @Query(
        "Select uuid, started_at, stopped_at, is_paused_branch from task where stopped_at is null"
    )
    fun getOngoingTask(): TaskEntry?

    @Query(
        "Select t.is_paused_branch, t.started_at, t.stopped_at, tn.tabNr, tn.started_at_uuid from task t " +
                "join tabnumber tn on t.uuid = tn.started_at_uuid"
    )
    /**
     * Inner join, so tasks without a tabnumber row are left out and a task linked to two tabs
     * appears twice.
     */
    fun getCustomTaskList(): List<CustomTaskEntry>?

    @Query(
        "Delete from task"
    )
    fun deleteAllTasks()
}
