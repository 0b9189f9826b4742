/*
 * Holds the text, remark and highlighted phrases that Gson reads for a dialog, and writes them to
 * a Parcel in a fixed order: content, remark, then the string list.
 */
package com.garnenix.us.maga.ui.identity.service

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SelectIdentityInStoryDlgContent(
    @SerializedName("content")
    var content: String = "",
    @SerializedName("remark")
    var remark: String = "",
    @SerializedName("content_highlight")
    var heightLight: List<String>? = null
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        parcel.writeString(remark)
        // A null list is written as length -1, which createStringArrayList turns back into null,
        // so a missing content_highlight stays null after the round trip.
        parcel.writeStringList(heightLight)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectIdentityInStoryDlgContent> = SelectIdentityInStoryDlgContentCreator()
    }

    class SelectIdentityInStoryDlgContentCreator: Parcelable.Creator<SelectIdentityInStoryDlgContent> {
        /**
         * Arguments follow the write order exactly; swapping the two readString calls would swap
         * content and remark after unparcelling.
         */
        override fun createFromParcel(parcel: Parcel): SelectIdentityInStoryDlgContent = SelectIdentityInStoryDlgContent(parcel.readString()!!, parcel.readString()!!, parcel.createStringArrayList())

        override fun newArray(size: Int): Array<SelectIdentityInStoryDlgContent?> {
            return arrayOfNulls(size)
        }
    }
}
