/*
 * Parcelable wrapper for the "list" of archive groups, written with the same null flag, size and
 * elements layout as WeChatBindArchiveData and read back by WeChatBindArchiveDataRetCreator.
 */
package com.garnenix.us.maga.ui.message.chat.archive.service

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WeChatBindArchiveDataRet(
    @SerializedName("list") var list: List<WeChatBindArchiveData>? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // An empty list writes 1 then 0, which keeps it distinct from null, which writes just 0.
        if (list == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(list!!.size)
            for (ele in list!!) {
                ele.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WeChatBindArchiveDataRet> = WeChatBindArchiveDataRetCreator()
    }
}
