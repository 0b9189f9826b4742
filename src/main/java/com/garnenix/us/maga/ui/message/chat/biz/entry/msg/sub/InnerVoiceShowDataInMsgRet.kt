/*
 * Holds a whisper id and an optional list of InnerVoiceShowDataInMsg entries, filled by Gson from
 * the JSON keys and passed between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must use the same order: the long id, then a 0/1 presence flag, then
 * the list size and each element.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InnerVoiceShowDataInMsgRet(
    @SerializedName("whisper_id") var whisperId: Long = 0,
    @SerializedName("heart_voice_state_list") var list: MutableList<InnerVoiceShowDataInMsg>? = null
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<InnerVoiceShowDataInMsgRet> {
        override fun createFromParcel(parcel: Parcel): InnerVoiceShowDataInMsgRet {
            return InnerVoiceShowDataInMsgRet(
                parcel.readLong(),
                if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) {
                    InnerVoiceShowDataInMsg.CREATOR.createFromParcel(
                        parcel
                    )
                }
            )
        }

        override fun newArray(size: Int): Array<InnerVoiceShowDataInMsgRet?> {
            return arrayOfNulls(size)
        }
    }


    override fun describeContents(): Int {
        return 0
    }

    // whisperId 有效且内心独白列表非空时才有效
    fun isValid(): Boolean {
        // For example, whisperId 5 with an empty list returns false, and so does a non-empty list
        // with whisperId 0.
        return whisperId > 0 && list != null && !list.isNullOrEmpty()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(whisperId)
        if (list == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(list!!.size)
            for (i in list!!) {
                i.writeToParcel(parcel, flags)
            }
        }
    }
}
