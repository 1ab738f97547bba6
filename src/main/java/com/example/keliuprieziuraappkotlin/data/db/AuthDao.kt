/*
 * Room access to the authentication table: an upsert that stores one AuthEntryResponse and a query
 * that observes the table as LiveData.
 */
package com.example.keliuprieziuraappkotlin.data.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.example.keliuprieziuraappkotlin.data.network.response.AuthEntryResponse

@Dao
interface AuthDao {
    /**
     * REPLACE overwrites a row with the same primary key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun upsert(userEntry: AuthEntryResponse)

    @Query("SELECT * FROM authentication")
    fun getAuth(): LiveData<AuthEntryResponse>
}
