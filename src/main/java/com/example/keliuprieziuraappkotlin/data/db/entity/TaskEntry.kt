/*
 * Holds one task record: Gson maps its snake_case JSON keys onto the fields, and Parcelable
 * support lets it travel inside a Parcel. writeToParcel writes the fields in a fixed order, and
 * the Parcel constructor reads them back in exactly that order. Any field change must be made in
 * both places. Nullable doubles are preceded by an int presence flag.
 */
package com.example.keliuprieziuraappkotlin.data.db.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TaskEntry(
    val id: Long,
    val status: String,
    @SerializedName(value = "warehouse_id")
    val warehouseId: Long,
    @SerializedName(value = "job_type_id")
    val jobTypeId: Long,
    @SerializedName(value = "material_key")
    val materialKey: String?,
    @SerializedName(value = "material_amount")
    val materialAmount: Double?,
    @SerializedName(value = "material_norm")
    val materialNorm: Double?,
    @SerializedName(value = "use_solvent")
    val useSolvent: Boolean,
    @SerializedName(value = "start_datetime")
    val startDateTime: String,
    val note: String?,
    @SerializedName(value = "road_sections")
    val roadSections: String?,
    @SerializedName(value = "available_job_modes")
    val availableJobModes: String?,
) : Parcelable {
    /**
     * Reads the fields back in writeToParcel's order. The !! on status and startDateTime means a
     * null string in those slots throws. A flag of 0 yields null for the doubles; otherwise the
     * next double is read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readDouble() },
        parcel.readInt().let { if (it != 0) parcel.readDouble() else null },
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(status)
        parcel.writeLong(warehouseId)
        parcel.writeLong(jobTypeId)
        parcel.writeString(materialKey)
        // The flag is written first because writeDouble cannot carry null. For example, null
        // writes only 0, while 2.5 writes 1 and then 2.5.
        if (materialAmount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(materialAmount)
        }
        if (materialNorm == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(materialNorm)
        }
        // The Boolean is stored as an int, and the constructor treats any nonzero value as true.
        parcel.writeInt(if (useSolvent) 1 else 0)
        parcel.writeString(startDateTime)
        parcel.writeString(note)
        parcel.writeString(roadSections)
        parcel.writeString(availableJobModes)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so the class exposes the static creator that Parcelable
     * reading looks up. Each instance is rebuilt through the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<TaskEntry> {
        override fun createFromParcel(parcel: Parcel): TaskEntry {
            return TaskEntry(parcel)
        }

        override fun newArray(size: Int): Array<TaskEntry?> {
            return arrayOfNulls(size)
        }
    }
}
