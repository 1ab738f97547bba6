/*
 * Keeps offline data rows per tab number: inserts replace clashing rows, reads go per tab or as an
 * observed whole, and deletes remove one row or all.
 */
package com.example.keliuprieziuraappkotlin.data.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.example.keliuprieziuraappkotlin.data.db.entity.OfflineDataEntry

@Dao
interface OfflineDataDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(offlineDataEntry: OfflineDataEntry)

    @Query(
        "Select * from offlinedata where tabNumber = :tabNr"
    )
    fun getOfflineDataList(tabNr: Int): List<OfflineDataEntry>

    @Query(
        "Select * from offlinedata"
    )
    /**
     * Being LiveData, observers receive the whole table again after each change to offlinedata.
     */
    fun getOfflineDataLiveList(): LiveData<List<OfflineDataEntry>>

    @Query(
        "Delete from offlinedata where uuid = :offlineDataId and tabNumber = :tabNr"
    )
    /**
     * A row is removed only when both its uuid and tab number match.
     */
    fun deleteOfflineDataEntry(offlineDataId: Long, tabNr: Int)

    @Query(
        "Delete from offlinedata"
    )
    fun clearOfflineDataTable()
}
