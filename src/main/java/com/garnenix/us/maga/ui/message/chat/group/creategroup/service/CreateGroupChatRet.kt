/*
 * Holds the scheme string returned when a group chat is created, and passes it between Android
 * components as a Parcelable. writeToParcel stores only that string, and ParcelCreator reads it
 * back as the sole value.
 */
package com.garnenix.us.maga.ui.message.chat.group.creategroup.service

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 创建群聊返回结果
 */
@Keep
data class CreateGroupChatRet(
    @SerializedName("scheme")
    var scheme: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.scheme)
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<CreateGroupChatRet> {
        override fun createFromParcel(source: Parcel): CreateGroupChatRet {
            return CreateGroupChatRet(source.readString())
        }

        override fun newArray(size: Int): Array<CreateGroupChatRet?> {
            return arrayOfNulls(size)
        }
    }
}
