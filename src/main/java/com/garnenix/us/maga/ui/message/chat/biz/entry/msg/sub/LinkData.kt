/*
 * Pairs a jump link with a highlight string, both nullable and both empty by default, and parcels
 * them as two strings.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LinkData(
    @SerializedName("jump_link")
    var scheme: String?="",

    @SerializedName("high_light")
    var highLight: String?=""
):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(scheme)
        out.writeString(highLight)
    }

    companion object CREATOR : Parcelable.Creator<LinkData> {
        override fun createFromParcel(p: Parcel): LinkData {
            // Reads scheme and then highLight, the order writeToParcel writes them; a null value
            // comes back as null.
            return LinkData(p.readString(), p.readString())
        }

        override fun newArray(size: Int): Array<LinkData?> {
            return arrayOfNulls(size)
        }
    }
}
