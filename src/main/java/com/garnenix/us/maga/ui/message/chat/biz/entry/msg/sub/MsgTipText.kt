/*
 * Carries the display parts of a tip mapped from JSON: main text, bold and pink highlight lists,
 * left icon URL, title and content. writeToParcel writes these six values in declaration order,
 * and CREATOR reads them in the same order. MsgTip places these values in its own parcel directly
 * after its presence flag, so any change here shifts what MsgTip reads next.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MsgTipText(
    @SerializedName("tip")
    var tipText: String? = "",
    @SerializedName("bold_highlight")
    var boldHighlight: List<String>? = null,
    @SerializedName("pink_highlight")
    var pinkHighlight: List<String>? = null,
    @SerializedName("left_icon")
    var leftIconUrl: String? = "",
    @SerializedName("title")
    var title: String? = "",
    @SerializedName("content")
    var content: String? = "",
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * writeString and writeStringList accept null. A null list is written as length -1, and
     * createStringArrayList turns that back into null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tipText)
        parcel.writeStringList(boldHighlight)
        parcel.writeStringList(pinkHighlight)
        parcel.writeString(leftIconUrl)
        parcel.writeString(title)
        parcel.writeString(content)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MsgTipText> = object : Parcelable.Creator<MsgTipText> {
            override fun createFromParcel(parcel: Parcel): MsgTipText {
                // The positional arguments depend on the constructor order matching the write
                // order. Reordering only one side would silently swap same-typed values, such as
                // title and content.
                return MsgTipText(
                    parcel.readString(),
                    parcel.createStringArrayList(),
                    parcel.createStringArrayList(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<MsgTipText?> {
                return arrayOfNulls(size)
            }
        }
    }
}
