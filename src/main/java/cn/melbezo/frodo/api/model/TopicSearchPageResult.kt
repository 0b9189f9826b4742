/*
 * A page of topic search results that Gson fills from JSON and that can be carried in a Parcel.
 * The layout matches the post page: a null flag and count for the list and for the map, then
 * cursor, more, offset, total and isHot. Each Topic is written through its own writeToParcel and
 * read back through Topic.CREATOR, so those two must agree on the topic's fields.
 */
package cn.melbezo.frodo.api.model

import android.os.Parcel
import android.os.Parcelable
import com.garnenix.us.maga.api.entity.Topic
import com.google.gson.annotations.SerializedName

class TopicSearchPageResult(
    @SerializedName("list") var list: List<Topic>? = null,
    @SerializedName("select_topics_result") var selectTopicsResult: Map<String?, Topic>? = null,
    @SerializedName("cursor", alternate = ["next_cb"]) var cursor: String? = null,
    @SerializedName("more") var more: Int = 0,
    @SerializedName("offset", alternate = ["t"]) private var offset: Long = 0,
    @SerializedName("total") private var total: Int = 0,
    @SerializedName("is_hot") var isHot: Boolean = false

) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        list.also {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach {
                    // Unlike writeParcelable, this writes no class name and no null marker, so
                    // every element must be non-null and is rebuilt as a plain Topic.
                    it.writeToParcel(parcel, flags)
                }
            }
        }
        selectTopicsResult.also {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach {
                    parcel.writeString(it.key)
                    // Map values follow the same rule as list elements: each is non-null and comes
                    // straight after its key, with no class header.
                    it.value.writeToParcel(parcel, flags)
                }
            }
        }
        parcel.writeString(cursor)
        parcel.writeInt(more)
        parcel.writeLong(offset)
        parcel.writeInt(total)
        parcel.writeInt(if (isHot) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TopicSearchPageResult> {
        override fun createFromParcel(parcel: Parcel): TopicSearchPageResult {
            return TopicSearchPageResult(
                list = if (parcel.readInt() == 0) null
                else ArrayList<Topic>().apply {
                    // The count is read once as the range end. Then exactly that many topics are
                    // read in sequence from the current parcel position.
                    for (i in 0 until parcel.readInt()) {
                        add(Topic.CREATOR.createFromParcel(parcel))
                    }
                },
                selectTopicsResult = if (parcel.readInt() == 0) null
                else LinkedHashMap<String?, Topic>().apply {
                    for (i in 0 until parcel.readInt()) {
                        put(parcel.readString(), Topic.CREATOR.createFromParcel(parcel))
                    }
                },
                cursor = parcel.readString(),
                more = parcel.readInt(),
                offset = parcel.readLong(),
                total = parcel.readInt(),
                isHot = parcel.readInt() != 0
            )
        }

        /**
         * Returns an array of nulls of the requested size, as Parcelable.Creator requires.
         */
        override fun newArray(size: Int): Array<TopicSearchPageResult?> = arrayOfNulls(size)
    }

}
