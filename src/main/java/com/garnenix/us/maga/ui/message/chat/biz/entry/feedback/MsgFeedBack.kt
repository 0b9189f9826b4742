/*
 * Holds one feedback reason parsed by Gson, whose text may arrive under either "reason" or
 * "content", and flattens it into a Parcel so it can travel inside the category and report types'
 * parcels.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.feedback

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class MsgFeedBack(
    @SerializedName("id")
    var id: Long = 0,
    @SerializedName(value = "reason", alternate = ["content"])
    var reason: String? = "",
    //客户端自己用的属性，非服务端返回
    @Expose(serialize = false, deserialize = false)
    var isSelect: Boolean = false
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes id, reason, then the flag; createFromParcel reads them in exactly this order, and the
     * container types call this directly so these values sit inline in their parcels.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(reason)
        // The flag travels as 1 or 0, and CREATOR turns any nonzero int back into true.
        parcel.writeInt(if (isSelect) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MsgFeedBack> = object : Parcelable.Creator<MsgFeedBack> {
            override fun createFromParcel(parcel: Parcel): MsgFeedBack {
                return MsgFeedBack(
                    id = parcel.readLong(),
                    reason = parcel.readString(),
                    isSelect = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<MsgFeedBack?> {
                return arrayOfNulls(size)
            }
        }
    }
}
