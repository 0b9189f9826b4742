/*
 * Carries one page of topic search results, filled by Gson from the JSON keys named in the
 * annotations and copied across Android parcels. writeToParcel and the nested creator must handle
 * the fields in exactly the same order, because a parcel carries no field names. A single read out
 * of step shifts every later value.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

open class TopicSearchResultJson(
    @SerializedName("total")
    private val total: Long = 0,

    @SerializedName("list")
    val topicList: List<Topic>? = null,

    @SerializedName("offset")
    private val offset: Long = 0,

    @SerializedName("more")
    val more: Int = 0,

    @SerializedName("next_cb")
    val nextCb: String? = null,

    @SerializedName("create")
    val create: Boolean = false
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(this.total)
        // A leading 0 or 1 flag keeps a null list apart from an empty one; an empty list writes 1
        // followed by a size of 0.
        if (this.topicList == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.topicList.size)
            for (v in this.topicList) {
                // Each Topic writes itself inline, so Topic.CREATOR must read back exactly what
                // this writes, or the offset read after the list comes from the wrong position.
                v.writeToParcel(out, flags)
            }
        }
        out.writeLong(this.offset)
        out.writeInt(this.more)
        out.writeString(this.nextCb)
        out.writeInt(if (this.create) 1 else 0)
    }
    override fun describeContents(): Int {
        return 0
    }
    internal class TopicSearchResultJsonCreator : Parcelable.Creator<TopicSearchResultJson> {
        override fun createFromParcel(parcel: Parcel): TopicSearchResultJson {
            val _total: Long = parcel.readLong()
            val _topicList: ArrayList<Topic>? = if ((parcel.readInt() == 0)) null else {
                val _topicListLength: Int = parcel.readInt()
                val _topicListCol: ArrayList<Topic> = ArrayList(_topicListLength)
                var i = 0
                while (i < _topicListLength) {
                    _topicListCol.add(Topic.CREATOR.createFromParcel(parcel))
                    i++
                }
                _topicListCol
            }
            val _offset: Long = parcel.readLong()
            val _more: Int = parcel.readInt()
            val _nextCb: String? = parcel.readString()
            // Any nonzero int reads back as true, which matches the 1 written for create.
            val _create: Boolean = parcel.readInt() != 0
            return TopicSearchResultJson(_total,_topicList,_offset,_more,_nextCb,_create)
        }
        override fun newArray(size: Int): Array<TopicSearchResultJson?> = arrayOfNulls(size)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopicSearchResultJson> = TopicSearchResultJsonCreator()
    }
}
