/*
 * Room access to the mastery table: bulk insert, the full list, lookup by id and clear-all.
 */
package com.example.keliuprieziuraappkotlin.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.example.keliuprieziuraappkotlin.data.db.entity.MasteryEntry

@Dao
interface MasteryDao {
    /**
     * REPLACE lets rows with an existing primary key be overwritten by the new list.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(masteryEntry: List<MasteryEntry>)

    @Query(
        "Select * from mastery"
    )
    fun getMasteriesList(): List<MasteryEntry>

    @Query(
        "Select * from mastery where id = :id"
    )
    fun getMastery(id: Long): MasteryEntry

    @Query(
        "Delete from mastery"
    )
    fun deleteAllMasteries()
}
