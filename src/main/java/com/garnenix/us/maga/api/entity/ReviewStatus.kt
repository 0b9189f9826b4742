/*
 * Carries three integer flags read by Gson from spam_name, spam_avatar and spam_sign, and copies
 * them through a Parcel as three ints in that order. @Keep stops the shrinker from removing or
 * renaming the class.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ReviewStatus(
    @SerializedName("spam_name")
    var nameInReview: Int = 0,
    @SerializedName("spam_avatar")
    var avatarInReview: Int = 0,
    @SerializedName("spam_sign")
    var signInReview: Int = 0
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {

        // The order here must match the reads in ReviewStatusCreator.
        out.writeInt(nameInReview)
        out.writeInt(avatarInReview)
        out.writeInt(signInReview)
    }

    class ReviewStatusCreator : Parcelable.Creator<ReviewStatus> {
        override fun createFromParcel(parcel: Parcel): ReviewStatus {
            // The values are read into locals first, so name, avatar and sign are taken in the
            // order they were written.
            val readInt = parcel.readInt()
            val readInt2 = parcel.readInt()
            val readInt3 = parcel.readInt()
            return ReviewStatus(
                readInt,
                readInt2,
                readInt3
            )
        }

        override fun newArray(size: Int): Array<ReviewStatus?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReviewStatus> = ReviewStatusCreator()
    }
}
