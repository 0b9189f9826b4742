/*
 * Holds sticker availability settings that Gson parses. When keys are absent, the defaults are
 * enabled, 5 free uses and a token count of 1. The class moves these values through a Parcel field
 * by field, so the writer and the Parcel constructor must list the seven values in the same order.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

@Keep
data class StickerStatus(
    @SerializedName("enable")
    var enable :Boolean = true,
    @SerializedName("enable_toast")
    var enableToast :String = "",
    @SerializedName("free_count")
    var freeCount :Int = 5,
    @SerializedName("token_count")
    var tokenCount :Int = 1,
    @SerializedName("title")
    var title :String = "",
    @SerializedName("content")
    var content :String = "",
    @SerializedName("high_light")
    var highLight: ArrayList<String> = arrayListOf()
): Parcelable{
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0 ,
        parcel.readString()!!,
        parcel.readInt() ,
        parcel.readInt() ,
        parcel.readString()!! ,
        parcel.readString()!!,
        parcel.createStringArrayList()!!
    ) {
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The enable flag travels as int 1 or 0, and the constructor maps any nonzero int back to
        // true.
        out.writeInt(if(enable) 1 else 0)
        out.writeString(enableToast)
        out.writeInt(freeCount)
        out.writeInt(tokenCount)
        out.writeString(title)
        out.writeString(content)
        // This pairs with createStringArrayList in the constructor, where the !! fails if the
        // Parcel held a null list.
        out.writeStringList(highLight)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StickerStatus> {
        override fun createFromParcel(parcel: Parcel): StickerStatus {
            return StickerStatus(parcel)
        }

        override fun newArray(size: Int): Array<StickerStatus?> {
            return arrayOfNulls(size)
        }
    }
}
