package com.garnenix.us.maga.api.entity.maga.media

import android.os.Parcel
import android.os.Parcelable
import com.garnenix.us.maga.api.entity.ImageSource
import com.google.gson.annotations.SerializedName

/**
 * preferredUrl falls back per url, not per image: an origin whose url is null still yields the url
 * of aspectLow.
 */
data class ImgUrlStruct(
    @SerializedName("aspect_low") var aspectLow: ImageSource? = null,
    @SerializedName("origin") var origin: ImageSource? = null
): Parcelable {
    // The avatar widget reads the sizes through getters.
    @JvmName("aspectLowCall") fun getAspectLow() = aspectLow
    @JvmName("originCall") fun getOrigin() = origin

    // Prefers the origin image and falls back to the low-resolution one.
    val preferredUrl: String?
        get() = origin?.url ?: aspectLow?.url

    // The avatar rows name the low-resolution image scaleLow.
    val scaleLow: ImageSource? get() = aspectLow

    // The post page names the origin image source.
    val source: ImageSource? get() = origin

    companion object CREATOR: Parcelable.Creator<ImgUrlStruct> {
        /**
         * Reads aspectLow then origin, each as an int flag plus a payload when the flag is
         * non-zero; writeToParcel must keep the same order.
         */
        override fun createFromParcel(parcel: Parcel): ImgUrlStruct {
            return ImgUrlStruct(
                aspectLow = if (parcel.readInt() == 0) null else ImageSource.CREATOR.createFromParcel(parcel),
                origin = if (parcel.readInt() == 0) null else ImageSource.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<ImgUrlStruct?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (aspectLow == null) out.writeInt(0) else {
            out.writeInt(1)
            aspectLow!!.writeToParcel(out, flags)
        }
        if (origin == null) out.writeInt(0) else {
            out.writeInt(1)
            origin!!.writeToParcel(out, flags)
        }
    }
}
