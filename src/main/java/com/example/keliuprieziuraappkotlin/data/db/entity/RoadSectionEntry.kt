/*
 * Holds one road number, which Gson reads from road_number, and parcels it by hand: writeToParcel
 * writes the one string and the Parcel constructor reads it back.
 */
package com.example.keliuprieziuraappkotlin.data.db.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RoadSectionEntry(
    @SerializedName("road_number")
    val roadNumber: String
) : Parcelable {
    /**
     * readString()!! throws if the parcel holds null in that slot.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(roadNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RoadSectionEntry> {
        override fun createFromParcel(parcel: Parcel): RoadSectionEntry {
            return RoadSectionEntry(parcel)
        }

        override fun newArray(size: Int): Array<RoadSectionEntry?> {
            return arrayOfNulls(size)
        }
    }
}
