/*
 * Room entity for the checkpoint table, made Parcelable by @Parcelize and given Gson names for
 * snake_case JSON keys.
 */
package com.example.keliuprieziuraappkotlin.data.db.entity

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
@Entity(
    tableName = "checkpoint",
)
/**
 * uuid is a caller-supplied primary key since autoGenerate is false; every other field may be
 * null.
 */
data class CheckpointEntry(
    @PrimaryKey(autoGenerate = false)
    val uuid: String,
    @SerializedName("started_at")
    val startedAt: String?,
    @SerializedName("stopped_at")
    val stoppedAt: String?,
    @SerializedName("task_id")
    val taskId: Long?,
    @SerializedName("job_mode")
    val jobMode: String?,
    @SerializedName("road_lane_count")
    val roadLaneCount: Long?,
    @SerializedName("dosage_norm")
    val dosageNorm: Long?,
    @SerializedName("is_road_side_included")
    val isRoadSideIncluded: Boolean?,
    @SerializedName("is_solution_used")
    val isSolutionUsed: Boolean?
):Parcelable
