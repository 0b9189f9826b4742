/*
 * Wraps the top-level list of feedback categories found under "list", with isValid reporting
 * whether any category is present. It parcels the list as a presence marker, a count and each
 * category written inline, and rebuilds it by reading that same sequence through
 * MsgFeedBackCategory.CREATOR.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.feedback

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MsgFeedBackRet(@SerializedName("list") var reasonList: List<MsgFeedBackCategory>? = null) :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    fun isValid(): Boolean {
        // False for both a null and an empty list, so callers cannot tell the two apart through
        // this check.
        return null != reasonList && reasonList!!.isNotEmpty()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val currentList = reasonList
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
        val CREATOR: Parcelable.Creator<MsgFeedBackRet> = object : Parcelable.Creator<MsgFeedBackRet> {
            override fun createFromParcel(parcel: Parcel): MsgFeedBackRet {
                // Built with the no-arg constructor and the list assigned afterward; a 0 marker
                // leaves it null, and otherwise the count read next sizes the ArrayList before the
                // categories are read one by one.
                return MsgFeedBackRet().apply {
                    this.reasonList = if (0 == parcel.readInt()) {
                        null
                    } else {
                        val currentSize = parcel.readInt()
                        val currentList = ArrayList<MsgFeedBackCategory>(currentSize)
                        for (index in 0 until currentSize) {
                            currentList.add(MsgFeedBackCategory.CREATOR.createFromParcel(parcel))
                        }

                        currentList
                    }
                }
            }

            override fun newArray(size: Int): Array<MsgFeedBackRet?> {
                return arrayOfNulls(size)
            }
        }
    }
}
