/*
 * Carries one subject's description, names, start and end times and teacher text through a Parcel.
 * It writes six strings in declaration order and reads them back in the same order.
 */
package com.ixlatia.txgj.bean

import android.os.Parcel
import android.os.Parcelable

data class SubjectInfo(
        val sub_desc: String,
        val sub_en_name: String?,
        val sub_end_time: String,
        val sub_name: String,
        val sub_start_time: String,
        val teacher_info: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sub_desc)
        // sub_en_name is the only nullable field, so its null is written as is and read back
        // without !!.
        parcel.writeString(sub_en_name)
        parcel.writeString(sub_end_time)
        parcel.writeString(sub_name)
        parcel.writeString(sub_start_time)
        parcel.writeString(teacher_info)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SubjectInfo> {
        override fun createFromParcel(parcel: Parcel): SubjectInfo {
            return SubjectInfo(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!)
        }

        /**
         * Returns an array of null slots for the platform to fill.
         */
        override fun newArray(size: Int): Array<SubjectInfo?> {
            return arrayOfNulls(size)
        }
    }
}
