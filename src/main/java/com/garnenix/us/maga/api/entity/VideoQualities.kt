/*
 * Holds one video quality option read by Gson from JSON (a resolution, a list of Urls, a size from
 * "size" kept as memory, and an isH265 flag) and passes it between Android components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel must handle the same fields in the same
 * order: resolution, a 0/1 marker for urls, the count and each Urls, then memory and isH265.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class VideoQualities(
        @SerializedName("resolution")
        val resolution: Int = 0,
        @SerializedName("urls")
        var urls: List<Urls>? = null,
        @SerializedName("size")
        val memory: Long = 0,
        @Expose(serialize = false, deserialize = false)
        var isH265: Int = 0
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(resolution)
        // Because urls is a var, the compiler cannot smart-cast it, hence the !! calls; the 0/1
        // marker lets the reader tell null from an empty list.
        if (urls == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(urls!!.size)
            for (elem in urls!!) {
                elem.writeToParcel(dest, flags)
            }
        }
        dest.writeLong(memory)
        // isH265 is parcelled even though Gson skips it both ways when honouring @Expose, so a
        // value set in code survives a parcel round trip.
        dest.writeInt(isH265)
    }

    companion object {
        private val RESOLUTION_240 = 240
        private val RESOLUTION_360 = 360
        private val RESOLUTION_480 = 480
        private val RESOLUTION_540 = 540
        private val RESOLUTION_720 = 720

        val resolution540: Int
            get() = RESOLUTION_540

        val resolution720: Int
            get() = RESOLUTION_720

        @JvmField
        val CREATOR: Parcelable.Creator<VideoQualities> = object : Parcelable.Creator<VideoQualities> {
            override fun createFromParcel(source: Parcel): VideoQualities {
                val resolution = source.readInt()
                var urls: MutableList<Urls>? = null
                if (source.readInt() != 0) {
                    urls = mutableListOf<Urls>()
                    // The count is read once when the range is built, so it is consumed before the
                    // first Urls, matching the write order.
                    for (i in 0 until source.readInt()) {
                        urls.add(Urls.CREATOR.createFromParcel(source))
                    }
                }
                val memory = source.readLong()
                val isH265 = source.readInt()
                return VideoQualities(resolution, urls, memory, isH265)
            }

            override fun newArray(size: Int): Array<VideoQualities?> {
                return arrayOfNulls(size)
            }
        }
    }
}
