/*
 * Holds one inner-voice entry that Gson fills from snake_case JSON keys. It is flattened into a
 * Parcel as three nullable strings followed by a long, and the creator reads them back in that
 * same order.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InnerVoiceData(
    @SerializedName("title")
    var title: String? = "",
    @SerializedName("content")
    var content: String? = "",
    @SerializedName("emoji")
    var emojiUrl: String? = "",
    @SerializedName("whisper_id")
    var whisperId: Long = 0L
) : Parcelable {
    /**
     * Only a positive whisper id counts, so the default 0 or any negative id makes the entry
     * invalid.
     */
    fun isValid(): Boolean {
        return whisperId > 0
    }

    /**
     * This order must match createFromParcel; nullable strings can go in because
     * Parcel.writeString accepts null.
     */
    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeString(title)
        out.writeString(content)
        out.writeString(emojiUrl)
        out.writeLong(whisperId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InnerVoiceData> {
            override fun createFromParcel(parcel: Parcel) = InnerVoiceData(
                title = parcel.readString(),
                content = parcel.readString(),
                emojiUrl = parcel.readString(),
                whisperId = parcel.readLong()
            )

            override fun newArray(size: Int): Array<InnerVoiceData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
