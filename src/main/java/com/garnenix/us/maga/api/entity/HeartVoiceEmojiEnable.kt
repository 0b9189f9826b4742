/*
 * Wraps the voice-emoji on/off flag read from the enable JSON field and parcels it as a single
 * int.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 请求声音表情状态 Ret
 */
@Keep
class HeartVoiceEmojiEnable(
    /**
     * 开关，true开启，false：关闭
     */
    @SerializedName("enable")
    var enable: Boolean = false,
) : Parcelable {
    /**
     * The isEnable property and isEnable() both return enable. The JvmName gives the property
     * getter its own JVM name, so it does not clash with the function of the same name.
     */
    val isEnable @JvmName("enableValue") get() = isEnable()
    fun isEnable(): Boolean = enable

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The flag is stored as 1 or 0, and the reader treats any nonzero int as true.
        out.writeInt(if (enable) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HeartVoiceEmojiEnable> {
            override fun createFromParcel(parcel: Parcel): HeartVoiceEmojiEnable {
                return HeartVoiceEmojiEnable(parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<HeartVoiceEmojiEnable?> = arrayOfNulls(size)
        }
    }
}
