/*
 * Carries the status and toast text returned for an extra chat setting, with non-null defaults of
 * 0 and empty text, and parcels them as an int followed by a string.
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
class ChatExtraSettingPermission(
    @SerializedName("status") var extPermission: Int = 0,
    @SerializedName("toast") var toast: String = "",

): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatExtraSettingPermission> = ChatExtraSettingPermissionCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only a status of exactly 1 grants permission, so 0, 2 or a negative value returns false.
     */
    fun hasPermission(): Boolean {
        return extPermission == 1
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(extPermission)
        out.writeString(toast)
    }

    class ChatExtraSettingPermissionCreator : Parcelable.Creator<ChatExtraSettingPermission> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): ChatExtraSettingPermission {
            // The int is read before the string to match the order used by writeToParcel.
            return ChatExtraSettingPermission(parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ChatExtraSettingPermission?> {
            return arrayOfNulls(size)
        }
    }

}
