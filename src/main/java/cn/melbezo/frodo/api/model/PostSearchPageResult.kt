/*
 * A page of post search results that Gson fills from JSON and that can be carried in a Parcel.
 * writeToParcel and createFromParcel share one layout. The list and the map each start with an int
 * flag, 0 for null; when present, a count and the entries follow. Then come cursor, more, offset,
 * total, and isHot as 1 or 0. Any change on one side must be mirrored on the other in the same
 * order.
 */
package cn.melbezo.frodo.api.model

import android.os.Parcel
import android.os.Parcelable
import com.garnenix.us.maga.api.entity.Post
import com.google.gson.annotations.SerializedName

class PostSearchPageResult(
    @SerializedName("list") var list: List<Post>? = null,
    @SerializedName("select_topics_result") private var selectTopicsResult: Map<String?, Post>? = null,
    @SerializedName(value = "cursor", alternate = ["next_cb"]) private var cursor: String? = null,
    @SerializedName("more") var more: Int = 0,
    @SerializedName(value = "offset", alternate = ["t"]) private var offset: Long = 0,
    @SerializedName("total") private var total: Int = 0,
    @SerializedName("is_hot") private var isHot: Boolean = false

) : Parcelable {
    /**
     * Read-only access to the private cursor, which Gson also fills from next_cb.
     */
    val nextCursor: String? get() = cursor

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        list.also {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // Example: two posts and a null map are written as 1, 2, the two posts, then 0,
                // before the scalar fields.
                parcel.writeInt(it.size)
                it.forEach {
                    parcel.writeParcelable(it, flags)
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
                    // A key may be null, and writeString and readString carry a null key through.
                    parcel.writeString(it.key)
                    parcel.writeParcelable(it.value, flags)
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

    companion object CREATOR : Parcelable.Creator<PostSearchPageResult> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): PostSearchPageResult {
            return PostSearchPageResult(
                list = if (parcel.readInt() == 0) null
                else ArrayList<Post?>().apply {
                    // The range end is evaluated once, so the count int is consumed exactly once,
                    // before the elements.
                    for (i in 0 until parcel.readInt()) {
                        // Elements are collected as nullable, and the list cast that follows does
                        // not check each one.
                        add(parcel.readParcelable<Post>(PostSearchPageResult::class.java.classLoader))
                    }
                } as List<Post>,
                selectTopicsResult = if (parcel.readInt() == 0) null
                else LinkedHashMap<String?, Post?>().apply {
                    for (i in 0 until parcel.readInt()) {
                        put(parcel.readString(), parcel.readParcelable<Post>(PostSearchPageResult::class.java.classLoader))
                    }
                } as Map<String?, Post>,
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
        override fun newArray(size: Int): Array<PostSearchPageResult?> = arrayOfNulls(size)
    }

}
