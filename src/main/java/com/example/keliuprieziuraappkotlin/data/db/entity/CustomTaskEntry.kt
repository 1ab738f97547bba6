/*
 * Holds a custom task's fields and flattens them into a Parcel so it can travel between Android
 * components. The constructor reads values in the same order writeToParcel writes them, so adding
 * or reordering a property means changing both together.
 */
package com.example.keliuprieziuraappkotlin.data.db.entity

import android.os.Parcel
import android.os.Parcelable

data class CustomTaskEntry (var id: Long, val status: String, val warehouseId: Long, val jobTypeId: Long, val materialKey: String, val materialAmount: Long,
                       val materialNorm: Long, val useSolvent: Boolean, val startDateTime: String, val note: String?, val roadSections: String?, val jobTitle: String?)
    : Parcelable {

    /**
     * status, materialKey and startDateTime are asserted non-null with !!, so a parcel holding
     * null there throws, while note, roadSections and jobTitle may come back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(status)
        parcel.writeLong(warehouseId)
        parcel.writeLong(jobTypeId)
        parcel.writeString(materialKey)
        parcel.writeLong(materialAmount)
        parcel.writeLong(materialNorm)
        // useSolvent travels as int 1 or 0 and is read back as true for any nonzero value.
        parcel.writeInt(if (useSolvent) 1 else 0)
        parcel.writeString(startDateTime)
        parcel.writeString(note)
        parcel.writeString(roadSections)
        parcel.writeString(jobTitle)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CustomTaskEntry> {
        override fun createFromParcel(parcel: Parcel): CustomTaskEntry {
            return CustomTaskEntry(parcel)
        }

        override fun newArray(size: Int): Array<CustomTaskEntry?> {
            return arrayOfNulls(size)
        }
    }
}
