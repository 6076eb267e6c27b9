/*
 * Carries one exam room's details and its student and subject lists across Android Parcel
 * boundaries. writeToParcel writes five strings, then each list as a count followed by its
 * records. The CREATOR reads them back in exactly that order, so the writer and reader must always
 * be changed together.
 */
package com.ixlatia.txgj.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class ExamRoomInfo(
    val exam_number_range: String,
    val exam_room: String,
    val exam_room_en_name: String?,
    val rtsp_url: String?,
    val site_img: String,
    val student_info: List<StudentInfo>,
    val subject_info: List<SubjectInfo>
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<ExamRoomInfo> {
        override fun createFromParcel(parcel: Parcel): ExamRoomInfo {
            // readString gives null where null was written; only exam_room_en_name and rtsp_url
            // stay nullable, and the other three strings hit !! below and throw.
            val exam_number_range = parcel.readString()
            val exam_room = parcel.readString()
            val exam_room_en_name = parcel.readString()
            val rtsp_url = parcel.readString()
            val site_img = parcel.readString()
            // The count drives the loop; for example, a count of 2 reads two StudentInfo records
            // back to back from the current parcel position.
            val studentCount = parcel.readInt()
            val studentInfos = arrayListOf<StudentInfo>()
            for (i in 0 until studentCount) {
                studentInfos.add(StudentInfo.CREATOR.createFromParcel(parcel))
            }

            // The subject count sits right after the last student record, so each StudentInfo read
            // must consume exactly what its writeToParcel wrote.
            val subjectCount = parcel.readInt()
            val subjectInfos = arrayListOf<SubjectInfo>()
            for (i in 0 until subjectCount) {
                subjectInfos.add(SubjectInfo.CREATOR.createFromParcel(parcel))
            }

            return ExamRoomInfo(
                exam_number_range!!,
                exam_room!!,
                exam_room_en_name,
                rtsp_url,
                site_img!!,
                studentInfos,
                subjectInfos
            )
        }

        override fun newArray(size: Int): Array<ExamRoomInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(exam_number_range)
        parcel.writeString(exam_room)
        parcel.writeString(exam_room_en_name)
        parcel.writeString(rtsp_url)
        parcel.writeString(site_img)
        // The size goes first so the reader knows how many records follow.
        parcel.writeInt(student_info.size)
        student_info.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(subject_info.size)
        subject_info.forEach {
            it.writeToParcel(parcel, flags)
        }
    }
}
