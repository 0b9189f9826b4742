/*
 * Carries a post with a page of its reviews as parsed by Gson, and copies it across a Parcel by
 * hand. The write and read methods must handle fields in the same order: post, review flag and
 * list, cursor, nextCb, more.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Gson fills reviews from either the "rev_list" or the "reviews" key.
 */
class PostDetail(
    @SerializedName("post")
    val post: Post? = null,
    @SerializedName(value = "rev_list", alternate = ["reviews"])
    val reviews: List<Review>? = null,
    @SerializedName("cursor")
    private val cursor: String? = null,
    @SerializedName("next_cb")
    val nextCb: String? = null,
    @SerializedName("more")
    val more: Int = 0
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeParcelable stores the post's class name too, which is why readParcelable is given a
        // class loader.
        parcel.writeParcelable((post), flags)
        // Presence flag, then the size and each review in place
        val reviewList = reviews
        // A null list writes only 0, while an empty list writes 1 then 0, so null and empty stay
        // distinct after reading.
        if (reviewList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(reviewList.size)
            for (review in reviewList) {
                review.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString((cursor))
        parcel.writeString((nextCb))
        parcel.writeInt((more))
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PostDetail> {
        override fun createFromParcel(parcel: Parcel): PostDetail {
            val post: Post? = parcel.readParcelable(PostDetail::class.java.classLoader)
            val reviewList: ArrayList<Review>?
            if (parcel.readInt() == 0) {
                reviewList = null
            } else {
                val size = parcel.readInt()
                reviewList = ArrayList(size)
                var index = 0
                // With two reviews the parcel holds 1, 2, then two review bodies, read back
                // through Review.CREATOR.
                while (index != size) {
                    reviewList.add(Review.CREATOR.createFromParcel(parcel))
                    index++
                }
            }
            return PostDetail(
                post,
                reviewList,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PostDetail?> {
            return arrayOfNulls(size)
        }
    }
}
