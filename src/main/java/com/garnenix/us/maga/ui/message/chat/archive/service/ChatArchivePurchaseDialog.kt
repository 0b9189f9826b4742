/*
 * Parcelable model for a purchase dialog's title, highlighted title strings and content. Gson
 * fills it from the "title", "title_highlight" and "content" keys, and
 * ChatArchivePurchaseDialogCreator rebuilds it from a parcel.
 */
package com.garnenix.us.maga.ui.message.chat.archive.service

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ChatArchivePurchaseDialog(
    @SerializedName("title")
    var title: String = "",
    @SerializedName("title_highlight")
    var titleHighlight: List<String>? = null,
    @SerializedName("content")
    var content: String = ""
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatArchivePurchaseDialog> = ChatArchivePurchaseDialogCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcel values carry no keys, so this write order must match the reads in
     * ChatArchivePurchaseDialogCreator exactly.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeStringList(titleHighlight)
        out.writeString(content)
    }
}
