/*
 * Holds the discover page's optional banner list and parcels it as a presence flag, a count, and
 * then each Banner's fields in sequence.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class DiscoverPageConfig(
    @SerializedName("banner_list")
    var bannerList: List<Banner>? = null,
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DiscoverPageConfig> = DiscoverPageConfigCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (bannerList == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Banners are written inline rather than through writeParcelable, so no class names
            // are stored; for example, two banners give 1, 2 and then the fields of both banners.
            out.writeInt(bannerList?.size ?: 0)
            bannerList?.forEach { ban ->
                ban.writeToParcel(out, flags)
            }
        }
    }

    class DiscoverPageConfigCreator : Parcelable.Creator<DiscoverPageConfig> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): DiscoverPageConfig {
            return DiscoverPageConfig(
                if (parcel.readInt()==0) null else ArrayList<Banner>().apply {
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        add(Banner.CREATOR.createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<DiscoverPageConfig?> {
            return arrayOfNulls(size)
        }
    }

}
