/*
 * Carries the outcome of creating a review, an optional review plus an optional notify-open popup,
 * parsed from JSON by Gson and passed between Android components as a Parcelable. Each field is
 * written as a presence flag (0 for null, 1 for present) followed by that object's own parcel
 * data, and ParcelCreator reads them back in that same sequence.
 */
package com.garnenix.us.maga.ui.post.entity

import android.os.Parcel
import android.os.Parcelable
import com.garnenix.us.maga.api.entity.NotifyOpenPop
import com.garnenix.us.maga.api.entity.Review
import com.google.gson.annotations.SerializedName

data class ReviewCreateResult(
    @SerializedName("review")
    val review: Review? = null,

    @SerializedName("push_pop")
    val notifyPop: NotifyOpenPop? = null,
): Parcelable {
    // The comment page reads the result through getters.
    @JvmName("reviewCall") fun getReview() = review
    fun getNotifyOpenPop() = notifyPop
    val pop: NotifyOpenPop? get() = notifyPop

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (review == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            review.writeToParcel(out, flags)
        }

        if (notifyPop == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            notifyPop.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReviewCreateResult> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<ReviewCreateResult> {
        override fun createFromParcel(parcel: Parcel): ReviewCreateResult {
            // Reads must follow writeToParcel's order: review flag and body first, then popup flag
            // and body; swapping either side shifts every later read.
            return ReviewCreateResult(
                if (parcel.readInt() == 0) null else Review.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else NotifyOpenPop.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ReviewCreateResult?> {
            return arrayOfNulls(size)
        }
    }
}
