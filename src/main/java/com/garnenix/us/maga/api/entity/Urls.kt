/*
 * Holds a URL with its unique key and expiry value, which Gson reads from either the primary or
 * the alternate JSON key, and copies them through parcels as string, string, long.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Gson fills uniqueKey from uniqueKey or uniq_key, and expired from expired or expire; keys absent
 * from the JSON leave null or 0.
 */
class Urls(
    @SerializedName("url")
    var url: String? = null,

    @SerializedName( value = "uniqueKey", alternate = ["uniq_key"])
    var uniqueKey: String? = null,

    @SerializedName(value = "expired", alternate = ["expire"])
    val expired: Long = 0
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.url)
        out.writeString(this.uniqueKey)
        out.writeLong(this.expired)
    }
    override fun describeContents(): Int {
        return 0
    }

    internal class UrlsCreator : Parcelable.Creator<Urls> {
        override fun createFromParcel(parcel: Parcel): Urls {
            val _url: String? = parcel.readString()
            val _uniqueKey: String? = parcel.readString()
            val _expired: Long = parcel.readLong()
            return Urls(_url,_uniqueKey,_expired)
        }
        override fun newArray(size: Int): Array<Urls?> = arrayOfNulls(size)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Urls> = UrlsCreator()
    }
}
