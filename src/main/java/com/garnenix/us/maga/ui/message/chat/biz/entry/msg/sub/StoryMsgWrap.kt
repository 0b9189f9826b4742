/*
 * Pairs an integer story type with an optional StoryMsg and carries both through a Parcel. Each
 * nullable field is written as a flag int, 1 if present and 0 if null, followed by its value only
 * when present, and the parcel constructor reads that layout back in the same order.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class StoryMsgWrap(
    @SerializedName("stype")
    var stype: Int? = 0,
    @SerializedName("data")
    var data: StoryMsg? = null
) : Parcelable {

    /**
     * For example, a wrap with stype 3 and no data writes 1, 3, 0 and reads back as stype 3 with
     * data null.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else StoryMsg.createFromParcel(parcel)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        stype?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: kotlin.run {
            dest.writeInt(0)
        }

        data?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: run {
            dest.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<StoryMsgWrap> {
        override fun createFromParcel(parcel: Parcel): StoryMsgWrap {
            return StoryMsgWrap(parcel)
        }

        override fun newArray(size: Int): Array<StoryMsgWrap?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
