/*
 * Wraps a single task for parceling: only the inner task's fields are written, so the parcel
 * layout matches a bare TaskResponse and reading hands off to TaskResponse.CREATOR.
 */
package com.example.keliuprieziuraappkotlin.data.network.response

import android.os.Parcel
import android.os.Parcelable

data class TaskResponseObj(
    val task: TaskResponse
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        task.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TaskResponseObj> {
        /**
         * No extra marker is read, which matches writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): TaskResponseObj =
            TaskResponseObj(TaskResponse.CREATOR.createFromParcel(parcel))
        override fun newArray(size: Int): Array<TaskResponseObj?> = arrayOfNulls(size)
    }
}
