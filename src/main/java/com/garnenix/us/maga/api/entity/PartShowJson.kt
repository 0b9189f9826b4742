/*
 * Carries three lists of Topic and TopicPart entries plus the more and nextCb values from JSON,
 * and moves them through Parcel. Each list is written as a 1/0 presence flag, a size and the
 * elements, followed by more and nextCb. createFromParcel reads them back in exactly that order,
 * so adding or moving a field means changing both methods together. equals, hashCode and toString
 * are written by hand because the class is not a data class, and they cover all five properties.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class PartShowJson(
    @SerializedName("topic_list") val topicList: List<Topic>? = null,
    @SerializedName("part_list") val partList: List<TopicPart>? = null,
    @SerializedName("recent_list") val recentList: List<TopicPart>? = null,
    @SerializedName("more") val more: Int = 0,
    @SerializedName("next_cb") val nextCb: String? = null
): Parcelable {
    companion object CREATOR : Parcelable.Creator<PartShowJson> {
        /**
         * Each list is rebuilt only when its flag is nonzero; a zero flag leaves it null, so null
         * and empty lists come back as different values.
         */
        override fun createFromParcel(parcel: Parcel): PartShowJson {
            var topicList: ArrayList<Topic>? = null
            if (parcel.readInt() != 0) {
                val readInt = parcel.readInt()
                topicList = java.util.ArrayList<Topic>(readInt)
                for (i in 0 until readInt) {
                    topicList.add(Topic.CREATOR.createFromParcel(parcel))
                }
            }

            var partList: ArrayList<TopicPart>? = null
            if (parcel.readInt() != 0) {
                val readInt = parcel.readInt()
                partList = java.util.ArrayList<TopicPart>(readInt)
                for (i in 0 until readInt) {
                    partList.add(TopicPart.createFromParcel(parcel))
                }
            }

            var recentList: ArrayList<TopicPart>? = null
            if (parcel.readInt() != 0) {
                val readInt = parcel.readInt()
                recentList = java.util.ArrayList<TopicPart>(readInt)
                for (i in 0 until readInt) {
                    recentList.add(TopicPart.createFromParcel(parcel))
                }
            }

            // more and nextCb are read last, matching the tail of writeToParcel.
            return PartShowJson(
                topicList,
                partList,
                recentList,
                parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PartShowJson?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Lists compare with List equality, element by element in order, so two instances holding the
     * same elements in a different order are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PartShowJson) return false

        if (topicList != other.topicList) return false
        if (partList != other.partList) return false
        if (recentList != other.recentList) return false
        if (more != other.more) return false
        if (nextCb != other.nextCb) return false

        return true
    }

    /**
     * Folds the five properties with the factor 31, with nulls counting as 0: all lists and nextCb
     * null with more 1 gives 31.
     */
    override fun hashCode(): Int {
        var result = topicList?.hashCode() ?: 0
        result = 31 * result + (partList?.hashCode() ?: 0)
        result = 31 * result + (recentList?.hashCode() ?: 0)
        result = 31 * result + more
        result = 31 * result + (nextCb?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PartShowJson(topicList=$topicList, partList=$partList, recentList=$recentList, more=$more, nextCb=$nextCb)"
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
        partList?.also {
            out.writeInt(1)
            out.writeInt(it.size)
            it.forEach {
                it.writeToParcel(out, flags)
            }
        } ?: let {
            out.writeInt(0)
        }
        recentList?.also {
            out.writeInt(1)
            out.writeInt(it.size)
            it.forEach {
                it.writeToParcel(out, flags)
            }
        } ?: let {
            out.writeInt(0)
        }
        out.writeInt(more)
        // writeString accepts null here, and readString returns it as null.
        out.writeString(nextCb)
    }
}
