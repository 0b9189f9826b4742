/*
 * Holds one topic part, an id and an optional name filled by Gson, and copies it through a Parcel
 * as a long then a string, which CREATOR reads back in that order.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class TopicPart(
    @SerializedName("id") var id: Long = 0,
    @SerializedName("name") var name: String? = null
) : Parcelable {
    // The topic picker reads the part's id and name under these names.
    val partId get() = id
    val partName get() = name

    override fun describeContents(): Int {
        return 0
    }

    /**
     * name may be null; writeString and readString carry that through.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
    }

    companion object {
        /**
         * Lets callers read a part with TopicPart.createFromParcel(parcel) instead of going
         * through CREATOR.
         */
        fun createFromParcel(parcel: Parcel): TopicPart = CREATOR.createFromParcel(parcel)

        @JvmField
        val CREATOR = object : Parcelable.Creator<TopicPart> {
            override fun createFromParcel(parcel: Parcel): TopicPart {
                return TopicPart(
                    parcel.readLong(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<TopicPart?> {
                return arrayOfNulls(size)
            }
        }
    }
}
