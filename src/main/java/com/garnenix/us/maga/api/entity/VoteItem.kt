/*
 * Represents one poll option: id, name, vote count from "pollcn", and a percent that
 * Vote.calculatePercents fills in. percent is left out of JSON when Gson honours @Expose but is
 * written to the parcel, so computed shares survive a round trip.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class VoteItem(
        @SerializedName("id")
        val id: Long = 0,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("pollcn")
        val count: Int = 0,
        @Expose(serialize = false, deserialize = false)
        var percent: Float = 0f
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeInt(count)
        dest.writeFloat(percent)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VoteItem> = object : Parcelable.Creator<VoteItem> {
            override fun createFromParcel(source: Parcel): VoteItem {
                // Kotlin evaluates arguments left to right, so the reads follow the write order:
                // long, string, int, float.
                return VoteItem(source.readLong(), source.readString(), source.readInt(), source.readFloat())
            }

            override fun newArray(size: Int): Array<VoteItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
