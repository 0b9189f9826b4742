/*
 * Holds chat-mode tip text from JSON: content, an "os" string list and example content. The three
 * values are written to the parcel in declaration order and read back in that same order.
 * NewChatModeData embeds these values after its own presence flag.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NewChatModeTip(
    @SerializedName("content")
    var content: String? = "",
    @SerializedName("os")
    var os: List<String>? = null,
    @SerializedName("example_content")
    var exampleContent: String? = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A null os list is written as length -1, and createStringArrayList restores it as null rather
     * than an empty list.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        parcel.writeStringList(os)
        parcel.writeString(exampleContent)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewChatModeTip> = object : Parcelable.Creator<NewChatModeTip> {
            override fun createFromParcel(parcel: Parcel): NewChatModeTip {
                return NewChatModeTip(
                    parcel.readString(),
                    parcel.createStringArrayList(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<NewChatModeTip?> {
                return arrayOfNulls(size)
            }
        }
    }
}
