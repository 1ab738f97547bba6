/*
 * Declares the Room database kept in patrolInspection.db with eight entity tables and one DAO
 * accessor per data group. The companion builds a single shared instance lazily: callers write
 * RoadSurveilanceDatabase(context) and get the cached database, or it is built once under a lock.
 */
package com.example.keliuprieziuraappkotlin.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.example.keliuprieziuraappkotlin.data.db.entity.CheckpointEntry
import com.example.keliuprieziuraappkotlin.data.db.entity.JobTypeEntry
import com.example.keliuprieziuraappkotlin.data.db.entity.MasteryEntry
import com.example.keliuprieziuraappkotlin.data.db.entity.MaterialEntry
import com.example.keliuprieziuraappkotlin.data.db.entity.OfflineDataEntry
import com.example.keliuprieziuraappkotlin.data.db.entity.TaskEntry
import com.example.keliuprieziuraappkotlin.data.db.entity.WarehouseEntry
import com.example.keliuprieziuraappkotlin.data.network.response.AuthEntryResponse

@Database(
    entities = [OfflineDataEntry::class, AuthEntryResponse::class, CheckpointEntry::class, TaskEntry::class, JobTypeEntry::class, MasteryEntry::class, WarehouseEntry::class, MaterialEntry::class],
    version = 1
)
abstract class RoadSurveilanceDatabase: RoomDatabase() {
    companion object{
        /**
         * Volatile makes a newly built instance visible to other threads without them taking the
         * lock.
         */
        @Volatile private var instance: RoadSurveilanceDatabase? = null
        private val LOCK = Any()

        /**
         * The second null check inside synchronized stops two threads that both saw null from
         * building two databases.
         */
        operator fun invoke(context: Context) = instance ?: synchronized(LOCK){
            instance ?: buildDatabase(context).also { instance = it }
        }

        /**
         * applicationContext keeps the database from holding a short-lived context such as an
         * Activity.
         */
        private fun buildDatabase(context: Context) = Room.databaseBuilder(context.applicationContext,
            RoadSurveilanceDatabase::class.java, "patrolInspection.db").build()
    }

    abstract fun offlineDataDao(): OfflineDataDao
    abstract fun authDao(): AuthDao
    abstract fun checkpointDao(): CheckpointDao
    abstract fun taskListDao(): TaskListDao
    abstract fun jobTypeDao(): JobTypeDao
    abstract fun materialDao(): MaterialDao
    abstract fun warehouseDao(): WarehouseDao
    abstract fun masteryDao(): MasteryDao
}
