/*
 * Wraps the single Vote found under "vote" in a JSON reply. It parcels that Vote behind a 0/1
 * marker, so a missing vote reads back as null.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class VoteResultJson(
        @SerializedName("vote")
        val vote: Vote? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (vote == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            vote.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VoteResultJson> = object : Parcelable.Creator<VoteResultJson> {
            override fun createFromParcel(source: Parcel): VoteResultJson {
                var vote: Vote? = null
                // Zero means writeToParcel saw a null vote and wrote nothing after the marker.
                if (source.readInt() != 0) {
                    vote = Vote.CREATOR.createFromParcel(source)
                }
                return VoteResultJson(vote)
            }

            override fun newArray(size: Int): Array<VoteResultJson?> {
                return arrayOfNulls(size)
            }
        }
    }
}
