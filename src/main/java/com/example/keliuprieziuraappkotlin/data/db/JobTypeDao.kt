/*
 * Room access to the job_type table: bulk insert, the full list, lookups by id and clear-all.
 */
package com.example.keliuprieziuraappkotlin.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.example.keliuprieziuraappkotlin.data.db.entity.JobTypeEntry

@Dao
interface JobTypeDao {
    /**
     * REPLACE lets a refreshed list overwrite existing rows with the same primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(jobTypeEntry: List<JobTypeEntry>)

    @Query(
        "Select * from job_type"
    )
    fun getJobTypesList(): List<JobTypeEntry>

    @Query(
        "Select * from job_type where id = :currentJobTypeId"
    )
    fun getJobTypeName(currentJobTypeId:Long): String
    @Query(
        "Select * from job_type where id = :currentJobTypeId"
    )
    fun getJob(currentJobTypeId:Long): JobTypeEntry

    /**
     * Empties job_type, typically before a fresh list is inserted.
     */
    @Query(
        "Delete from job_type"
    )
    fun deleteAllJobTypes()
}
