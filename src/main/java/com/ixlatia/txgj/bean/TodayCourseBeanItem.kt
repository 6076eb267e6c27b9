/*
 * Holds one scheduled course, with its times, teacher and student lists, and makes it Parcelable
 * so it can be passed between Android components. writeToParcel writes the fields in declaration
 * order, and the Parcel constructor reads them back in that same order, so any field change must
 * be made in both places. CREATOR routes unparceling through that constructor.
 */
package com.ixlatia.txgj.bean

import android.os.Parcel
import android.os.Parcelable

data class TodayCourseBeanItem(
    val class_name: String?,
    val course_desc: String?,
    val course_id: String?,
    val course_name: String,
    val course_source: String?,
    val course_time: String?,
    val end_time: String,
    val is_attendance: Boolean?,
    val rank_name: String?,
    val start_time: String,
    val student_leave_list: List<String>,
    val student_leave_num: Int?,
    val student_list: List<String>,
    val student_total_num: Int?,
    val teacher_name: String?
):Parcelable{
    // Nullable values are preceded by a presence flag (0 = null)
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readString(),
        parcel.readString()!!,
        parcel.createStringArrayList()!!,
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.createStringArrayList()!!,
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readString()
    )

    /**
     * The write order here must match the Parcel constructor exactly, because a mismatch shifts
     * every later read onto the wrong field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(class_name)
        parcel.writeString(course_desc)
        parcel.writeString(course_id)
        parcel.writeString(course_name)
        parcel.writeString(course_source)
        parcel.writeString(course_time)
        parcel.writeString(end_time)
        // For example, false is written as 1 then 0 and read back as false, while null is a single
        // 0, so the reader takes no second int.
        if (is_attendance == null){
            parcel.writeInt(0)
        }else {
            parcel.writeInt(1)
            parcel.writeInt(if (is_attendance) 1 else 0)
        }

        parcel.writeString(rank_name)
        parcel.writeString(start_time)
        // This list is read back with createStringArrayList, whose result the constructor asserts
        // is non-null.
        parcel.writeStringList(student_leave_list)
        if (student_leave_num == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(student_leave_num)
        }

        parcel.writeStringList(student_list)
        if (student_total_num == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(student_total_num)
        }
        parcel.writeString(teacher_name)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TodayCourseBeanItem> {
        override fun createFromParcel(parcel: Parcel): TodayCourseBeanItem {
            return TodayCourseBeanItem(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<TodayCourseBeanItem?> {
            return arrayOfNulls(size)
        }
    }

}
