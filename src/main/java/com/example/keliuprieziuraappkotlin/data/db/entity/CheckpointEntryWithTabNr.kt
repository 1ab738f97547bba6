/*
 * Carries one checkpoint record plus an integer tab number, and lets Android pass it between
 * components as a Parcelable. Gson maps the snake_case JSON keys in the SerializedName annotations
 * onto the optional properties. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them. Each nullable number or flag is preceded by an int presence marker,
 * while nullable strings use Parcel's own null handling for strings. Android rebuilds instances
 * through CREATOR.
 */
package com.example.keliuprieziuraappkotlin.data.db.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CheckpointEntryWithTabNr(val uuid: String, val tabNr: Int,
                                    @SerializedName("started_at") val startedAt: String?,
                                    @SerializedName("stopped_at") val stoppedAt: String?,
                                    @SerializedName("task_id") val taskId: Long?,
                                    @SerializedName("job_mode") val jobMode: String?,
                                    @SerializedName("road_lane_count") val roadLaneCount: Long?,
                                    @SerializedName("dosage_norm") val dosageNorm: Long?,
                                    @SerializedName("is_road_side_included") val isRoadSideIncluded: Boolean?,
                                    @SerializedName("is_solution_used") val isSolutionUsed: Boolean?)
    : Parcelable {

    // Nullable values are preceded by a presence flag (0 = null, 1 = value follows)
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeInt(tabNr)
        parcel.writeString(startedAt)
        parcel.writeString(stoppedAt)
        // Example: taskId 42 is written as int 1 followed by long 42, while null is written as a
        // single int 0, which the constructor turns back into null without reading a long.
        if (taskId == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeLong(taskId)
        }
        parcel.writeString(jobMode)
        if (roadLaneCount == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeLong(roadLaneCount)
        }
        if (dosageNorm == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeLong(dosageNorm)
        }
        // A flag takes two ints when present: the marker 1, then 1 for true or 0 for false, which
        // the constructor decodes with readInt() != 0.
        if (isRoadSideIncluded == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (isRoadSideIncluded) 1 else 0)
        }
        if (isSolutionUsed == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (isSolutionUsed) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * It must be named CREATOR so Android's Parcelable machinery can find it, and newArray hands
     * back an all-null array for the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<CheckpointEntryWithTabNr> {
        override fun createFromParcel(parcel: Parcel): CheckpointEntryWithTabNr {
            return CheckpointEntryWithTabNr(parcel)
        }

        override fun newArray(size: Int): Array<CheckpointEntryWithTabNr?> {
            return arrayOfNulls(size)
        }
    }
}
