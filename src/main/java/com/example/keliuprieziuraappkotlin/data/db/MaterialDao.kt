/*
 * Room access to the material table: bulk insert, the full list, lookup by key and clear-all.
 */
package com.example.keliuprieziuraappkotlin.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.example.keliuprieziuraappkotlin.data.db.entity.MaterialEntry

@Dao
interface MaterialDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(materialEntry: List<MaterialEntry>)

    @Query(
        "Select * from material"
    )
    fun getMaterialsList(): List<MaterialEntry>
    /**
     * The string id is matched against the uuid column.
     */
    @Query(
        "Select * from material where uuid = :id"
    )
    fun getMaterial(id: String): MaterialEntry

    @Query(
        "Delete from material"
    )
    fun deleteAllMaterials()
}
