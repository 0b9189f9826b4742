/*
 * Holds a chat tip read from the JSON keys "stype" and "data": an integer type plus an optional
 * MsgTipText payload. The boolean properties classify the tip by comparing the type with the
 * companion constants. writeToParcel writes the type, then a 0/1 presence flag, then the nested
 * fields. CREATOR reads them back in that same order, so the two must change together.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MsgTip(
    @SerializedName("stype")
    var tipType: Int = 0,
    @SerializedName("data")
    var data: MsgTipText? = null
) : Parcelable {

    /**
     * Returns an empty string when data or its tipText is null, so callers never receive null.
     */
    fun getTipText(): String {
        return data?.tipText ?: ""
    }

    val isNarrationTip: Boolean
        get() = tipType == TIP_TYPE_NARRATION

    /**
     * The literals 5 here and 6 below have the same values as TIP_TYPE_ARCHIVES and
     * TIP_TYPE_ARCHIVES_SWITCH.
     */
    val isArchivesTip: Boolean
        get() = tipType == 5

    val isArchiveSwitchTip: Boolean
        get() = tipType == 6

    val isPhoneAiTip: Boolean
        get() = tipType == TIP_TYPE_PHONE_AI_TIP

    val isPhoneTopTip: Boolean
        get() = tipType == TIP_TYPE_PHONE_TOP_TIP


    val isDeletableTip: Boolean
        get() = tipType == TIP_TYPE_DELETABLE


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(tipType)
        // The flag tells the reader whether nested fields follow. For example, tipType 7 with null
        // data writes just the ints 7 and 0.
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data!!.writeToParcel(parcel, flags)
        }
    }

    companion object {
        const val TIP_TYPE_NARRATION: Int = 2
        const val TIP_TYPE_ARCHIVES: Int = 5
        const val TIP_TYPE_ARCHIVES_SWITCH: Int = 6
        const val TIP_TYPE_PHONE_TOP_TIP: Int = 7
        const val TIP_TYPE_PHONE_AI_TIP: Int = 8
        const val TIP_TYPE_DELETABLE: Int = 10


        @JvmField
        val CREATOR: Parcelable.Creator<MsgTip> = object : Parcelable.Creator<MsgTip> {
            override fun createFromParcel(parcel: Parcel): MsgTip {
                // Arguments are evaluated left to right, so the type is read before the flag. The
                // nested creator reads the following fields only when the flag is nonzero.
                return MsgTip(
                    parcel.readInt(),
                    if (parcel.readInt() == 0) null else MsgTipText.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<MsgTip?> {
                return arrayOfNulls(size)
            }
        }
    }
}
