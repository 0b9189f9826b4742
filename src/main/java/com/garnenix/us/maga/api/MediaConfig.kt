/*
 * Holds three integer counts, one each for wifi, mobile and other connections, that Gson reads and
 * writes under the JSON keys "wifi", "4g" and "other". The same values also go through an Android
 * Parcel, written and read back in a fixed order by the nested creator.
 */
package com.garnenix.us.maga.api

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class MediaConfig(wifi: Int = 0, mobile: Int = 0, other: Int = 0) : Parcelable {
    @SerializedName("wifi")
    private var wifiCount = wifi

    /**
     * The JSON key "4g" fills mobileCount, not a field named after it.
     */
    @SerializedName("4g")
    private var mobileCount = mobile

    @SerializedName("other")
    private var otherCount = other

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order here is the contract with createFromParcel, which reads the values back
     * positionally.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(wifiCount)
        out.writeInt(mobileCount)
        out.writeInt(otherCount)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaConfig> = ParcelCreator()

        // Looks up the CREATOR field reflectively.
        private val creatorLazy by lazy {
            val f = MediaConfig::class.java.getField("CREATOR")
            f.get(null) as Parcelable.Creator<MediaConfig>
        }
    }

    class ParcelCreator : Parcelable.Creator<MediaConfig> {
        override fun createFromParcel(parcel: Parcel): MediaConfig {
            // Kotlin evaluates these arguments left to right, so the reads match the wifi, mobile,
            // other write order.
            return MediaConfig(parcel.readInt(), parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<MediaConfig?> {
            return arrayOfNulls(size)
        }
    }
}
