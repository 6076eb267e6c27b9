/*
 * Holds one notice record and lets Android pass it between components as a Parcel. writeToParcel
 * flattens the eleven fields in declaration order, and CREATOR.createFromParcel reads them back in
 * that same order, so the two methods must always change together.
 */
package com.ixlatia.txgj.bean

import android.os.Parcel
import android.os.Parcelable

data class NoticeBeanItem(
    val content: String,
    val create_time: String,
    val image_path: String,
    val msg_type: String,
    val name: String,
    val nm_id: Int,
    val receiver: String,
    val sender: String,
    val title: String,
    val type: String,
    val user_code: String
) : Parcelable {
    /**
     * Field order here is the parcel format; nm_id is the only Int and sits between name and
     * receiver.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        parcel.writeString(create_time)
        parcel.writeString(image_path)
        parcel.writeString(msg_type)
        parcel.writeString(name)
        parcel.writeInt(nm_id)
        parcel.writeString(receiver)
        parcel.writeString(sender)
        parcel.writeString(title)
        parcel.writeString(type)
        parcel.writeString(user_code)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NoticeBeanItem> {
        override fun createFromParcel(parcel: Parcel): NoticeBeanItem {
            // The !! reads assume no string was written as null, which holds because every String
            // property is non-null.
            return NoticeBeanItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        /**
         * The platform uses this to size arrays of notices, and every slot starts null.
         */
        override fun newArray(size: Int): Array<NoticeBeanItem?> {
            return arrayOfNulls(size)
        }
    }
}
