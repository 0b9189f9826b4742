/*
 * Represents a single saved memory with an id, title, content and a timestamp string, plus a
 * showTime display flag. It maps to JSON through Gson and travels between components as a
 * Parcelable, writing the id, the three strings and then the flag, which createFromParcel reads
 * back in that same order.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class AiMyMemory(
    @SerializedName("id")
    var memoryId: Long = 0,
    @SerializedName("content")
    var content: String = "",
    @SerializedName("title")
    var title: String = "",
    @SerializedName("timestamp")
    var time: String = "",
    //needn't to deserialize or serialize
    @Expose(deserialize = false, serialize = false)
    var showTime: Boolean = false
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(memoryId)
        parcel.writeString(content)
        parcel.writeString(title)
        parcel.writeString(time)
        // The Boolean is stored as an Int, 1 for true, and read back as true for any nonzero
        // value.
        parcel.writeInt(if (showTime) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<AiMyMemory> {
        override fun createFromParcel(parcel: Parcel): AiMyMemory {
            return AiMyMemory(
                memoryId = parcel.readLong(),
                content = parcel.readString()!!,
                title = parcel.readString()!!,
                time = parcel.readString()!!,
                showTime = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<AiMyMemory?> {
            return arrayOfNulls(size)
        }
    }
}
