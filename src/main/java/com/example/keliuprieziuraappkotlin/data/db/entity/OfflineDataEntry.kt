package com.example.keliuprieziuraappkotlin.data.db.entity

/**
 * One queued checkpoint operation: methodType is "StartCheckpoint" or "StopCheckpoint", and
 * dateCreated the time it carries. An offlineDataId of 0 lets the database assign the id.
 */
data class OfflineDataEntry(
    val offlineDataId: Long,
    val tabNr: Int,
    val methodType: String?,
    val dateCreated: String,
    val uuid: String?,
    val taskId: Long?,
    val jobMode: String?,
    val roadLaneCount: Long?,
    val dosageNorm: Long?,
    val isRoadSideInclude: Boolean?,
    val isSolutionUsed: Boolean?
)
