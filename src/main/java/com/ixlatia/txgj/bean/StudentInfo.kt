/*
 * Carries one student's class, exam number, seat number, code and name across Android components
 * through a Parcel. writeToParcel and createFromParcel must keep the same five-field order, with
 * site_num as the only Int in third place.
 */
package com.ixlatia.txgj.bean

import android.os.Parcel
import android.os.Parcelable

data class StudentInfo(
        val class_name: String,
        val exam_number: String,
        val site_num: Int,
        val student_code: String,
        val student_name: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(class_name)
        parcel.writeString(exam_number)
        parcel.writeInt(site_num)
        parcel.writeString(student_code)
        parcel.writeString(student_name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StudentInfo> {
        /**
         * Reads run in write order; any mismatch would put strings into the wrong properties or
         * break at readInt.
         */
        override fun createFromParcel(parcel: Parcel): StudentInfo {
            return StudentInfo(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<StudentInfo?> {
            return arrayOfNulls(size)
        }
    }
}
