/*
 * Banner holds one image entry parsed by Gson from the img, url, type, scheme and banner_id keys,
 * and it travels between Android components as a Parcelable. equals and hashCode cover all five
 * fields, so two banners decoded from identical JSON compare equal. writeToParcel and
 * BannerCreator.createFromParcel must keep the same field order, because the parcel carries no
 * field names.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Banner(
    @SerializedName("img")
    val imageUrl: String,
    @SerializedName("url")
    private val url: String?,
    @SerializedName("type")
    private val type: Long?,
    @SerializedName("scheme")
    val scheme: String?,
    @SerializedName("banner_id")
    val bannerId: Long?,
) : Parcelable {
    /**
     * image and link are read-only aliases of imageUrl and scheme, while url and type stay
     * private.
     */
    val image get() = imageUrl
    val link get() = scheme

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Banner> = BannerCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Banner) return false

        if (imageUrl != other.imageUrl) return false
        if (url != other.url) return false
        if (type != other.type) return false
        if (scheme != other.scheme) return false
        if (bannerId != other.bannerId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = imageUrl.hashCode()
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (scheme?.hashCode() ?: 0)
        result = 31 * result + (bannerId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Banner(imageUrl=$imageUrl, url=$url, type=$type, scheme=$scheme, bannerId=$bannerId)"
    }

    /**
     * Each nullable Long is written as an int flag, followed by the value only when one is
     * present; for example, a null type writes 0, and a type of 5 writes 1 and then 5L.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(imageUrl)
        out.writeString(url)
        if (type == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(type)
        }
        out.writeString(scheme)
        if (bannerId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(bannerId)
        }
    }

    class BannerCreator : Parcelable.Creator<Banner> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): Banner{
            // Fields are read in write order, and the !! throws if the first string was written as
            // null.
            return Banner(parcel.readString()!!,
                parcel.readString(),
                if (parcel.readInt()==0) null else parcel.readLong(),
                parcel.readString(),
                if (parcel.readInt()==0) null else parcel.readLong(),
            )
        }

        override fun newArray(size: Int): Array<Banner?> {
            return arrayOfNulls(size)
        }
    }

}
