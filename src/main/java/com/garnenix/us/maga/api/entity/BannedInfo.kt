/*
 * Carries a ban message plus optional tip text and a route URL, each nullable, and moves the three
 * strings through a Parcel in declaration order.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BannedInfo(
    @SerializedName("content") var content: String?,
    @SerializedName("router_tips") var routerTips: String?,
    @SerializedName("router_url") var routerUrl: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(content)
        dest.writeString(routerTips)
        dest.writeString(routerUrl)
    }

    companion object CREATOR : Parcelable.Creator<BannedInfo> {
        /**
         * Arguments are positional, so their order must match writeToParcel. A null string written
         * there reads back as null.
         */
        override fun createFromParcel(source: Parcel): BannedInfo = BannedInfo(
            source.readString(),
            source.readString(),
            source.readString()
        )

        override fun newArray(size: Int): Array<BannedInfo?> = arrayOfNulls(size)
    }
}
