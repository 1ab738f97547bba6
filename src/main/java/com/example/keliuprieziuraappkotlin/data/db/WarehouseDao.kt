/*
 * Room access to the warehouse table: bulk insert, all warehouses, warehouses tied to one mastery,
 * and clear-all.
 */
package com.example.keliuprieziuraappkotlin.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.example.keliuprieziuraappkotlin.data.db.entity.WarehouseEntry

@Dao
interface WarehouseDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(warehouseEntry: List<WarehouseEntry>)

    @Query(
        "Select warehouse.*, mastery.uuid from warehouse " +
                "join mastery on warehouse.id = mastery.warehouse_id" +
                " where mastery.id = :masteryId"
    )
    /**
     * Joins warehouse.id to mastery.warehouse_id and keeps rows whose mastery.id equals masteryId.
     */
    fun getMasteryWarehousesList(masteryId: Long): List<WarehouseEntry>

    @Query(
        "Select * from warehouse"
    )
    fun getWarehousesList(): List<WarehouseEntry>?

    @Query(
        "Delete from warehouse"
    )
    fun deleteAllWarehouses()
}
