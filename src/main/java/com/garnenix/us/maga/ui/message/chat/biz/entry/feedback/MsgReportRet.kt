/*
 * Carries a flat list of report reasons from the JSON field "list", with no category level, and
 * uses the same parcel layout as the category wrapper: presence marker, count, then each reason
 * written inline by MsgFeedBack. isValid is true only when the list is non-null and holds at least
 * one entry.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.feedback

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MsgReportRet(@SerializedName("list") var reasonList: List<MsgFeedBack>? = null) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    fun isValid(): Boolean {
        return null != reasonList && reasonList!!.isNotEmpty()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val currentList = reasonList
        // Null writes a single 0, while a list of two writes 1, 2 and two id/reason/flag records,
        // which createFromParcel reads back in that order.
        if (null == currentList) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(currentList.size)
            currentList.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MsgReportRet> = object : Parcelable.Creator<MsgReportRet> {
            override fun createFromParcel(parcel: Parcel): MsgReportRet {
                return MsgReportRet().apply {
                    this.reasonList = if (0 == parcel.readInt()) {
                        null
                    } else {
                        val currentSize = parcel.readInt()
                        val currentList = ArrayList<MsgFeedBack>(currentSize)
                        for (index in 0 until currentSize) {
                            // Each call consumes one reason's three values from the parcel's
                            // current position.
                            currentList.add(MsgFeedBack.CREATOR.createFromParcel(parcel))
                        }

                        currentList
                    }
                }
            }

            override fun newArray(size: Int): Array<MsgReportRet?> {
                return arrayOfNulls(size)
            }
        }
    }
}
