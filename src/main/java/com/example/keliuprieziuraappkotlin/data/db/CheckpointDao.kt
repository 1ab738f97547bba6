/*
 * Room queries for checkpoint rows, matched in SQL by started_at, by a tab number column, or
 * through a join with the tabnumber table. Bulk writes replace clashing rows while the single
 * insert aborts, so callers pick overwrite or strict insert. A stop time is written later by
 * updateStoppedAt, and deletes target every row, one tab, or one started_at within a tab.
 */
package com.example.keliuprieziuraappkotlin.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.example.keliuprieziuraappkotlin.data.db.entity.CheckpointEntry
import com.example.keliuprieziuraappkotlin.data.db.entity.CheckpointEntryWithTabNr

@Dao
interface CheckpointDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun update(checkpointEntry: List<CheckpointEntryWithTabNr>)

    /**
     * ABORT makes a clash on the primary key throw rather than overwrite, unlike update above.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insert(checkpointEntryWithTabNr: CheckpointEntryWithTabNr)

    /**
     * Matches rows on started_at, not on the uuid column, and every row with that started_at gets
     * the stop time.
     */
    @Query(
        "Update checkpoint " +
                "SET stopped_at = :stoppedAt " +
                "where started_at = :uuid"
    )
    fun updateStoppedAt(uuid: String, stoppedAt: String)

    /**
     * Rows lacking a tab number come back with tabNumber as -1 in the result set; Room returns the
     * first matching row, or null when none match.
     */
    @Query(
        "select *, -1 as tabNumber from checkpoint " +
                "where tabNumber is null"
    )
    fun getOngoingCheckpoint(): CheckpointEntry?

    @Query(
        "select uuid, tabNumber, started_at, stopped_at, task_id, job_mode, road_lane_count, checkpoint.dosage_norm," +
                " is_road_side_included, is_solution_used from checkpoint " +
                "join tabnumber " +
                "on checkpoint.uuid = tabNumber.started_at_uuid " +
                "where tabNumber.tabNr = :tabNr"
    )
    /**
     * Links a tab to its checkpoint through tabnumber.started_at_uuid = checkpoint.uuid, giving
     * null when the tab has no link.
     */
    fun getOngoingCheckpointWithTabNr(tabNr: Int): CheckpointEntry?

    @Query(
        "select uuid, started_at, stopped_at,task_id, job_mode, road_lane_count, dosage_norm," +
                " is_road_side_included, is_solution_used, tabNumber from checkpoint where started_at = :uuid"
    )
    fun getCurrentCheckpoint(uuid: String): CheckpointEntry

    @Query(
        "select uuid, started_at, stopped_at,task_id, job_mode, road_lane_count, dosage_norm," +
                " is_road_side_included, is_solution_used, tabNumber from checkpoint where started_at = :uuid and tabNumber = :tabNr"
    )
    fun getCurrentCheckpointWithTab(uuid: String, tabNr: Int): CheckpointEntry

    @Query(
        "Delete from checkpoint"
    )
    fun deleteAllCheckpoints()

    @Query(
        "Delete from checkpoint where started_at = :uuid and tabNumber = :tabNr"
    )
    fun deleteCheckpointWithTab(uuid: String, tabNr: Int)

    @Query(
        "Delete from checkpoint where tabNumber = :tabNr"
    )
    fun deleteCheckpoint(tabNr: Int)
    /**
     * Inner join, so only checkpoints whose job_mode equals the id of a job type with
     * use_dosage_norm = 1 are listed.
     */
    @Query(
        "select  uuid, tabNumber, started_at, stopped_at,task_id, job_mode, road_lane_count, CHECKPOINT.dosage_norm," +
                " is_road_side_included, is_solution_used from CHECKPOINT " +
                "join JOB_TYPE " +
                "on CHECKPOINT.job_mode = JOB_TYPE.id " +
                "where JOB_TYPE.use_dosage_norm = 1"
    )
    fun getCheckpointsList(): List<CheckpointEntry>
}
