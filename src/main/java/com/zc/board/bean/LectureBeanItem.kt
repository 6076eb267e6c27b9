/*
 * Describes a lecture or forum item that Android can pass between components by writing it into a
 * Parcel and rebuilding it through CREATOR. Because a Parcel is read back in sequence,
 * writeToParcel and the private Parcel constructor must handle the eleven strings and then the
 * status int in the same order.
 */
package com.zc.board.bean

import android.os.Parcel
import android.os.Parcelable

data class LectureBeanItem(
    val end_time: String,
    val forum_desc: String,
    val forum_name: String,
    val forum_time: String,
    val organizer: String,
    val space: String,
    val speaker_desc: String,
    val speaker_image_path: String,
    val speaker_name: String,
    val sponsor: String,
    val start_time: String,
    val status: Int
): Parcelable {

    //反序列化传输对象
    private constructor(parcel: Parcel): this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt()
    )

    companion object CREATOR : Parcelable.Creator<LectureBeanItem>{
        // Delegates to the private constructor, where each !! read throws a NullPointerException
        // if the parcel holds a null string.
        override fun createFromParcel(parcel: Parcel): LectureBeanItem {
            return LectureBeanItem(parcel)
        }

        // Returns an array of nulls with the requested size, for the caller to fill.
        override fun newArray(size: Int): Array<LectureBeanItem?> {
            return arrayOfNulls(size)
        }

    }

    /**
     * Returning 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The flags are ignored. Adding or reordering a field here needs the same change in the Parcel
     * constructor.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.end_time)
        out.writeString(this.forum_desc)
        out.writeString(this.forum_name)
        out.writeString(this.forum_time)
        out.writeString(this.organizer)
        out.writeString(this.space)
        out.writeString(this.speaker_desc)
        out.writeString(this.speaker_image_path)
        out.writeString(this.speaker_name)
        out.writeString(this.sponsor)
        out.writeString(this.start_time)
        out.writeInt(this.status)
    }

}
