/*
 * Bundles a post, an optional review and reply, and two integer codes into a Parcelable. Each id
 * accessor looks at review first and falls back to reply. It returns 0 when neither has a positive
 * value. writeToParcel and ParcelCreator must agree on the order: two ints, the post, then a
 * presence flag before each Review.
 */
package com.garnenix.us.maga.ui.message.entity

import android.os.Parcel
import android.os.Parcelable
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.Review

class PushJumpData(
    val type: Int = 0,
    val subType: Int = 0,
    var post: Post? = null,
    var review: Review? = null,
    var reply: Review? = null,
) : Parcelable {
    /**
     * Elvis binds tighter than >, so each branch tests (x?.prid ?: 0) > 0. With review null and
     * reply.prid 7, the result is 7.
     */
    fun getReviewId(): Long = when {
        review?.prid ?: 0L > 0L -> review!!.prid
        reply?.prid ?: 0L > 0L -> reply!!.prid
        else -> 0L
    }

    /** The post page's name for the pushed review's id (getReviewCount's fallback on id). */
    val sourceId: Long get() = getReviewCount()

    /** The reply a push points at, under the post page's name. */
    val subReview: Review? get() = reply

    fun getReviewCount(): Long = when {
        review?.id ?: 0L > 0L -> review!!.id
        reply?.id ?: 0L > 0L -> reply!!.id
        else -> 0L
    }

    /**
     * sid is nullable and converted to Long, so a review whose sid is null or 0 defers to reply.
     */
    fun getReviewRank(): Long = when {
        review?.sid?.toLong() ?: 0L > 0L -> review!!.sid!!.toLong()
        reply?.sid?.toLong() ?: 0L > 0L -> reply!!.sid!!.toLong()
        else -> 0L
    }

    /**
     * Only three type/subType pairs yield a value: 100/40 reads reply.id, 110/10 prefers
     * review.prid when hasPrid() holds, and 110/40 reads review.id. Every other pair gives 0.
     */
    fun getTargetCount(): Long = when (type) {
        100 -> if (subType == 40) reply?.id ?: 0L else 0L
        110 -> when (subType) {
            10 -> review?.run {
                when {
                    hasPrid() -> prid
                    else -> id
                }
            } ?: 0L

            40 -> review?.id ?: 0L

            else -> 0L
        }

        else -> 0L
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(type)
        out.writeInt(subType)
        out.writeParcelable(post, flags)
        // A 0/1 flag precedes each Review because it is written inline through its own
        // writeToParcel, and createFromParcel reads that flag to decide whether to call
        // Review.CREATOR.
        if (review == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            review!!.writeToParcel(out, flags)
        }
        if (reply == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            reply!!.writeToParcel(out, flags)
        }
    }

    class ParcelCreator : Parcelable.Creator<PushJumpData> {
        override fun createFromParcel(parcel: Parcel): PushJumpData {
            return PushJumpData(
                type = parcel.readInt(),
                subType = parcel.readInt(),
                post = parcel.readParcelable(PushJumpData::class.java.classLoader),
                review = if (parcel.readInt() == 0) null else Review.CREATOR.createFromParcel(parcel),
                reply = if (parcel.readInt() == 0) null else Review.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<PushJumpData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PushJumpData> = ParcelCreator()
    }
}
