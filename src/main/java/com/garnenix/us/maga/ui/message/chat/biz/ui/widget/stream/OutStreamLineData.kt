/*
 * One line of a streamed text response. Gson fills the type, item id, delta text and toast. Each
 * boolean getter classifies the line by comparing the whole type string. writeToParcel writes the
 * four strings in a fixed order, and CREATOR reads them back in that same order.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.stream

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class OutStreamLineData(
    @SerializedName("type")
    private var type: String = "",
    @SerializedName("item_id")
    private var itemId: String = "",
    @SerializedName("delta")
    var content: String? = "",
    @SerializedName("toast")
    var toast: String? = ""
) : Parcelable {

    /**
     * Each flag uses exact equality, so at most one of them is true for a given type, and an
     * unlisted type leaves all of them false.
     */
    val isRepeat: Boolean get() = type == "response.output_text.repeat"

    val isOsDelta: Boolean get() = type == "response.output_text.delta.os"

    val isDelta: Boolean get() = type == "response.output_text.delta"

    val isPreState: Boolean get() = type == "response.output_text.delta.pre_state"

    val isPreStateSegmentation: Boolean get() = type == "response.output_text.delta.pre_state_segmentation"

    val isPreRepeatToast: Boolean get() = type == "response.output_text.pre_repeat_toast"

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
        out.writeString(itemId)
        out.writeString(content)
        out.writeString(toast)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OutStreamLineData> {
            // The first two reads use !! because the constructor takes non-null type and item id,
            // while content and toast may come back null.
            override fun createFromParcel(parcel: Parcel) = OutStreamLineData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
            )

            override fun newArray(size: Int) = arrayOfNulls<OutStreamLineData?>(size)
        }
    }
}
