/*
 * Holds one exam's display data and its ExamRoomInfo, made parcelable. The room's whole record is
 * written inline between the fifth and sixth strings, so it sits in the middle of this item's
 * data.
 */
package com.ixlatia.txgj.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class ExamsBeanItem(
    val background_img: String,
    val build_name: String,
    val exam_en_name: String?,
    val exam_end_time: String,
    val exam_name: String,
    val exam_room_info: ExamRoomInfo,
    val exam_rules: String,
    val exam_start_time: String,
    val space_name: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ExamsBeanItem> {
        override fun createFromParcel(parcel: Parcel): ExamsBeanItem {
            // Arguments are read in the order of the constructor's parameters, matching
            // writeToParcel; only exam_en_name may be null, and every other string is asserted
            // with !!.
            return ExamsBeanItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                ExamRoomInfo.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ExamsBeanItem?> {
            return arrayOfNulls(size)
        }
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(background_img)
        parcel.writeString(build_name)
        parcel.writeString(exam_en_name)
        parcel.writeString(exam_end_time)
        parcel.writeString(exam_name)
        // Writes the room's strings and lists at this position; the reader calls
        // ExamRoomInfo.CREATOR at the same point.
        exam_room_info.writeToParcel(parcel, flags)
        parcel.writeString(exam_rules)
        parcel.writeString(exam_start_time)
        parcel.writeString(space_name)
    }

}
