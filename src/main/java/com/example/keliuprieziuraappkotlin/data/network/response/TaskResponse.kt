/*
 * Carries one task decoded by Gson, whose SerializedName annotations map snake_case JSON keys onto
 * the properties, and lets it be passed between Android components as a Parcelable. writeToParcel
 * and createFromParcel are a pair that must handle fields in exactly the same order, because a
 * parcel stores no field names. Nullable doubles and lists get an int marker before their value,
 * while strings and the string list rely on Parcel's own null handling. Road sections and
 * checkpoints are written by their own writeToParcel and read back through their creators.
 */
package com.example.keliuprieziuraappkotlin.data.network.response

import android.os.Parcel
import android.os.Parcelable
import com.example.keliuprieziuraappkotlin.data.db.entity.CheckpointEntry
import com.example.keliuprieziuraappkotlin.data.db.entity.RoadSectionEntry
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class TaskResponse(
    val id: Long,
    val status: String,

    @SerializedName("warehouse_id")
    val warehouseId: Long,

    @SerializedName("job_type_id")
    val jobTypeId: Long,

    @SerializedName("material_key")
    val materialKey: String?,

    @SerializedName("material_amount")
    val materialAmount: Double?,

    @SerializedName("material_norm")
    val materialNorm: Double?,

    @SerializedName("use_solvent")
    val useSolvent: Boolean,

    @SerializedName("start_datetime")
    val startDateTime: String,

    val note: String?,

    @SerializedName("road_sections")
    val roadSections: List<RoadSectionEntry>?,

    @SerializedName("available_job_modes")
    val availableJobModes: List<String>?,

    val checkpoints: List<CheckpointEntry>?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(status)
        parcel.writeLong(warehouseId)
        parcel.writeLong(jobTypeId)
        // writeString accepts null and readString returns it, so materialKey needs no marker of
        // its own.
        parcel.writeString(materialKey)

        // Nullable values are preceded by a marker: 0 for null, 1 for present
        if (materialAmount != null) { parcel.writeInt(1); parcel.writeDouble(materialAmount) }
        else parcel.writeInt(0)

        if (materialNorm != null) { parcel.writeInt(1); parcel.writeDouble(materialNorm) }
        else parcel.writeInt(0)

        // The flag is stored as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (useSolvent) 1 else 0)
        parcel.writeString(startDateTime)
        parcel.writeString(note)

        // The layout is marker, count, then entries: two sections give 1, 2, section, section, and
        // null gives only 0, so an empty list writes 1, 0 and stays distinct from null.
        if (roadSections != null) {
            parcel.writeInt(1)
            parcel.writeInt(roadSections.size)
            roadSections.forEach { it.writeToParcel(parcel, flags) }
        } else parcel.writeInt(0)

        parcel.writeStringList(availableJobModes)

        if (checkpoints != null) {
            parcel.writeInt(1)
            parcel.writeInt(checkpoints.size)
            checkpoints.forEach { it.writeToParcel(parcel, flags) }
        } else parcel.writeInt(0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TaskResponse> {
        /**
         * Reads in the same order as writeToParcel; status and startDateTime are asserted non-null
         * because they are always written from non-null properties.
         */
        override fun createFromParcel(parcel: Parcel) = TaskResponse(
            id = parcel.readLong(),
            status = parcel.readString()!!,
            warehouseId = parcel.readLong(),
            jobTypeId = parcel.readLong(),
            materialKey = parcel.readString(),
            materialAmount = if (parcel.readInt() != 0) parcel.readDouble() else null,
            materialNorm = if (parcel.readInt() != 0) parcel.readDouble() else null,
            useSolvent = parcel.readInt() != 0,
            startDateTime = parcel.readString()!!,
            note = parcel.readString(),
            roadSections = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val list = ArrayList<RoadSectionEntry>(size)
                // Each entry reads its own bytes, so every pass of the loop leaves the parcel at
                // the start of the next entry or field.
                repeat(size) { list.add(RoadSectionEntry.CREATOR.createFromParcel(parcel)) }
                list
            } else null,
            availableJobModes = parcel.createStringArrayList(),
            checkpoints = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val list = ArrayList<CheckpointEntry>(size)
                // parcelableCreator from kotlinx.parcelize supplies the creator for
                // CheckpointEntry.
                repeat(size) { list.add(parcelableCreator<CheckpointEntry>().createFromParcel(parcel)) }
                list
            } else null
        )

        override fun newArray(size: Int): Array<TaskResponse?> = arrayOfNulls(size)
    }
}
