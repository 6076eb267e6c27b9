/*
 * Carries one urgent notice's text, sender, receiver, time window and display settings across
 * Android Parcel boundaries. writeToParcel writes the eleven properties in declaration order, and
 * Creator.createFromParcel reads them back in that same order. Any property that is added, removed
 * or reordered must therefore change both methods together. CREATOR is the static entry point
 * Android uses to rebuild single items and arrays.
 */
package com.ixlatia.txgj.bean

import android.os.Parcel
import android.os.Parcelable

data class NoticUrgentItem(
    val um_title: String,
    val um_content: String,
    val um_receiver: String,
    val notice_sender: String,
    val start_time: String,
    val end_time: String,
    val show_time: Int,
    val msg_type: String,
    val show_mode: String,
    val user_code: String,
    val name: String
):Parcelable {


    /**
     * Returns 0 because no property is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }



    /**
     * flags is ignored; show_time is the only property written with writeInt, and all the others
     * are written as strings.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(um_title)
            writeString(um_content)
            writeString(um_receiver)
            writeString(notice_sender)
            writeString(start_time)
            writeString(end_time)
            writeInt(show_time)
            writeString(msg_type)
            writeString(show_mode)
            writeString(user_code)
            writeString(name)

        }
    }

    class Creator : Parcelable.Creator<NoticUrgentItem> {
        // Fields are read in the same order writeToParcel writes them
        override fun createFromParcel(parcel: Parcel): NoticUrgentItem {
            // The !! turns a null string into a NullPointerException; writeToParcel never writes
            // null here, since every String property is non-null.
            val um_title = parcel.readString()!!
            val um_content = parcel.readString()!!
            val um_receiver = parcel.readString()!!
            val notice_sender = parcel.readString()!!
            val start_time = parcel.readString()!!
            val end_time = parcel.readString()!!
            // This must be readInt at the seventh position to match writeInt; any mismatched read
            // shifts every later field.
            val show_time = parcel.readInt()
            val msg_type = parcel.readString()!!
            val show_mode = parcel.readString()!!
            val user_code = parcel.readString()!!
            val name = parcel.readString()!!

            return NoticUrgentItem(
                um_title,
                um_content,
                um_receiver,
                notice_sender,
                start_time,
                end_time,
                show_time,
                msg_type,
                show_mode,
                user_code,
                name
            )
        }

        override fun newArray(size: Int): Array<NoticUrgentItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NoticUrgentItem> = Creator()
    }

}
