/*
 * Carries a content string and a highlight string list from JSON and through a Parcel, in that
 * order.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AiUnLockInfo(
    @SerializedName("content") var content: String? = "",
    @SerializedName("highlight") var highLight: List<String>? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(content)
        // A null highLight is written as a -1 length, and createStringArrayList turns that back
        // into null.
        dest.writeStringList(highLight)
    }

    companion object CREATOR : Parcelable.Creator<AiUnLockInfo> {
        override fun createFromParcel(source: Parcel): AiUnLockInfo = AiUnLockInfo(
            source.readString(),
            source.createStringArrayList()
        )

        override fun newArray(size: Int): Array<AiUnLockInfo?> = arrayOfNulls(size)
    }
}
