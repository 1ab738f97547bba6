/*
 * Holds the JSON body sent to checkpoints/{uuid}/stop; it matches the start body field for field,
 * except that stopped_at replaces started_at.
 */
package com.example.keliuprieziuraappkotlin.data.network.request

import com.google.gson.annotations.SerializedName

data class CheckpointStopPost(
    @SerializedName("stopped_at") val stoppedAt: String,
    @SerializedName("task_id") val taskId: Long,
    @SerializedName("job_mode") val jobMode: String,
    @SerializedName("road_lane_count") val roadLaneCount: Long?,
    @SerializedName("dosage_norm") val dosageNorm: Long?,
    @SerializedName("is_road_side_included") val isRoadSideIncluded: Boolean,
    @SerializedName("is_solution_used") val isSolutionUsed: Boolean
)
