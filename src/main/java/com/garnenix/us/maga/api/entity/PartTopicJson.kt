/*
 * Holds a single topic list with the more and nextCb values, mapped from JSON and moved through
 * Parcel. The list goes out as a 1/0 presence flag, its size and each Topic, then more and nextCb,
 * and createFromParcel reads them in the same order.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class PartTopicJson(
    @SerializedName("list") val topicList: List<Topic>? = null,
    @SerializedName("more") val more: Int = 0,
    @SerializedName("next_cb") val nextCb: String? = null
): Parcelable {

    companion object CREATOR : Parcelable.Creator<PartTopicJson> {
        override fun createFromParcel(parcel: Parcel): PartTopicJson {
            var topicList: ArrayList<Topic>? = null
            // Reading stops at the flag when it is 0, leaving topicList null; otherwise the next
            // int is the element count.
            if (parcel.readInt() != 0) {
                val readInt = parcel.readInt()
                topicList = ArrayList<Topic>(readInt)
                for (i in 0 until readInt) {
                    topicList.add(Topic.CREATOR.createFromParcel(parcel))
                }
            }
            // Kotlin evaluates arguments left to right, so more is read before nextCb, as they
            // were written.
            return PartTopicJson(topicList, parcel.readInt(), parcel.readString())
        }

        override fun newArray(size: Int): Array<PartTopicJson?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PartTopicJson) return false

        if (topicList != other.topicList) return false
        if (more != other.more) return false
        if (nextCb != other.nextCb) return false

        return true
    }

    /**
     * The same 31-based fold over the fields that equals compares: a null list, more 2 and a null
     * nextCb give (0*31+2)*31+0 = 62.
     */
    override fun hashCode(): Int {
        var result = topicList?.hashCode() ?: 0
        result = 31 * result + more
        result = 31 * result + (nextCb?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PartTopicJson(topicList=$topicList, more=$more, nextCb=$nextCb)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        topicList?.also {
            out.writeInt(1)
            out.writeInt(it.size)
            it.forEach {
                it.writeToParcel(out, flags)
            }
        } ?: let {
            out.writeInt(0)
        }
        out.writeInt(more)
        out.writeString(nextCb)
    }
}
