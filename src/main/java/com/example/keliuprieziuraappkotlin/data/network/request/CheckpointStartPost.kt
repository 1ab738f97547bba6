/*
 * Holds the JSON body sent to checkpoints/{uuid}/start. Gson writes each field under its
 * snake_case SerializedName, and the lane count and dosage norm are nullable Longs.
 */
package com.example.keliuprieziuraappkotlin.data.network.request

import com.google.gson.annotations.SerializedName

data class CheckpointStartPost(
    @SerializedName("started_at") val startedAt: String,
    @SerializedName("task_id") val taskId: Long,
    @SerializedName("job_mode") val jobMode: String,
    @SerializedName("road_lane_count") val roadLaneCount: Long?,
    @SerializedName("dosage_norm") val dosageNorm: Long?,
    @SerializedName("is_road_side_included") val isRoadSideIncluded: Boolean,
    @SerializedName("is_solution_used") val isSolutionUsed: Boolean
)
