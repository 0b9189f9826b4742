/*
 * Holds the remove_hang_up_magic_msg text from JSON and passes it between components as a
 * Parcelable.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ChatHangUpInfo(
    @SerializedName("remove_hang_up_magic_msg")
    var removeHangUpMagicMsg: String = ""
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(removeHangUpMagicMsg)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChatHangUpInfo> {
            // The !! relies on writeToParcel having written a non-null string, which the non-null
            // property type ensures for parcels this class wrote.
            override fun createFromParcel(source: Parcel) = ChatHangUpInfo(
                source.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<ChatHangUpInfo>(size)
        }
    }

}
