/*
 * Wraps the raw additional_settings string from the server, which defaults to empty, and parcels
 * it as a single string.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 对象不为null
 *
 */
@Keep
class ChatExtraSettingRet(
    @SerializedName("additional_settings") var extraChatSettingStr: String = "",
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatExtraSettingRet> = ChatExtraSettingRetCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(extraChatSettingStr)
    }

    class ChatExtraSettingRetCreator : Parcelable.Creator<ChatExtraSettingRet> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): ChatExtraSettingRet {
            // The parcel holds only this one string, so it is read back with readString, and the
            // !! throws if a null was written.
            return ChatExtraSettingRet(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ChatExtraSettingRet?> {
            return arrayOfNulls(size)
        }
    }

}
