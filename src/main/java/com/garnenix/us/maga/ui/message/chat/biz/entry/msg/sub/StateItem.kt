/*
 * Holds an id, a title and a description that Gson parses, and copies them through a Parcel as a
 * long followed by two strings, in a fixed order.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class StateItem(
    @SerializedName("id")
    var id: Long = 0L,
    @SerializedName("title")
    var title: String = "",
    @SerializedName("desc")
    var desc: String = ""
) : Parcelable {

    /**
     * Both strings are asserted non-null with !!. A Parcel holding a null string here throws
     * NullPointerException instead of falling back to the empty default.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(title)
        out.writeString(desc)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StateItem> {
        override fun createFromParcel(parcel: Parcel): StateItem {
            return StateItem(parcel)
        }

        override fun newArray(size: Int): Array<StateItem?> {
            return arrayOfNulls(size)
        }
    }

}
