/*
 * Pairs a content string with an optional list of highlight strings from JSON, and as a data class
 * it gets equals, hashCode and copy over both fields.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CommonHighLightContent(
    @SerializedName("content")
    var content: String = "",
    @SerializedName("high_light")
    var highLight: List<String>? = null,
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommonHighLightContent> = CommonHighLightContentCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(content)
        // A null highLight is written as a -1 length, which createStringArrayList turns back into
        // null, while an empty list comes back empty.
        out.writeStringList(highLight)
    }

    class CommonHighLightContentCreator : Parcelable.Creator<CommonHighLightContent> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): CommonHighLightContent{
            return CommonHighLightContent(parcel.readString()!!, parcel.createStringArrayList())
        }

        override fun newArray(size: Int): Array<CommonHighLightContent?> {
            return arrayOfNulls(size)
        }
    }

}
