/*
 * Wraps the optional group and WeChat configuration objects of a session, read by Gson and passed
 * through a Parcel. Each one is written as an int presence flag, 0 or 1, and its own parcel
 * content follows only when the flag is 1. The creator reads groupInfo first and weChatInfo
 * second, the same order that writeToParcel uses.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.session

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class SessionExtServerData(
    @SerializedName("group_info")
    var groupInfo: SessionGroupExtData? = null,
    @SerializedName("wechat_config")
    var weChatInfo: SessionWeChatExtData? = null
) : Parcelable {

    class SessionExtServerDataCreator : Parcelable.Creator<SessionExtServerData> {
        override fun createFromParcel(parcel: Parcel): SessionExtServerData {
            // Each readInt consumes one presence flag; the nested creator must then read exactly
            // what the nested writeToParcel wrote, or the weChatInfo flag would be read from the
            // wrong position.
            return SessionExtServerData(
                if (parcel.readInt() == 0) null else SessionGroupExtData.CREATOR.createFromParcel(
                    parcel
                ),
                if(parcel.readInt() == 0) null else SessionWeChatExtData.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<SessionExtServerData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag goes out before the body so the creator can tell whether to skip the nested
        // creator.
        with(groupInfo) {
            if (this == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                this.writeToParcel(parcel, flags)
            }
        }

        with(weChatInfo) {
            if (this == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                this.writeToParcel(parcel, flags)
            }
        }
    }

    companion object {
        /**
         * The static CREATOR field lets Android rebuild this object when a parent such as
         * SessionData reads it back.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SessionExtServerData> = SessionExtServerDataCreator()
    }
}
