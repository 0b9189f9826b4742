/*
 * Groups feedback reasons under a category id and name, accepting the reason list as "list" or
 * "feedback_reason_list". Parceling writes the two scalar fields, then a presence marker and the
 * list, and reads them back in the same order through MsgFeedBack.CREATOR.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.feedback

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MsgFeedBackCategory(
    @SerializedName("category_id")
    var categoryId: Long = 0,
    @SerializedName("category")
    var categoryName: String? = "",
    @SerializedName(value = "list", alternate = ["feedback_reason_list"])
    var reasonList: List<MsgFeedBack>? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(categoryId)
        parcel.writeString(categoryName)
        val currentList = reasonList
        // A leading 0 or 1 marks whether the list exists, so null and empty survive a round trip
        // as different values: null writes just 0, while an empty list writes 1 and then a size of
        // 0.
        if (null == currentList) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(currentList.size)
            currentList.forEach {
                // Each reason is written inline with no marker of its own, so the reader must know
                // the count in advance to find where the entries end.
                it.writeToParcel(parcel, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MsgFeedBackCategory> =
            object : Parcelable.Creator<MsgFeedBackCategory> {
                override fun createFromParcel(parcel: Parcel): MsgFeedBackCategory {
                    return MsgFeedBackCategory(
                        categoryId = parcel.readLong(),
                        categoryName = parcel.readString(),
                        reasonList = if (0 == parcel.readInt()) {
                            null
                        } else {
                            val currentSize = parcel.readInt()

                            // A list of 3 arrives as 1, 3, then three id/reason/flag records, each
                            // consumed in turn below.
                            ArrayList<MsgFeedBack>(currentSize).apply {
                                for (index in 0 until currentSize) {
                                    add(MsgFeedBack.CREATOR.createFromParcel(parcel))
                                }
                            }
                        }
                    )
                }

                override fun newArray(size: Int): Array<MsgFeedBackCategory?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
