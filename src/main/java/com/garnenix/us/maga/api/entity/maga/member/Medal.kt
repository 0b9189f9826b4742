/*
 * Holds a medal record that Gson fills from JSON keys, with image, link, text and size values and
 * a check for one type code. Parcelling writes a single int, and the creator reads that int back
 * and builds a new Medal with default values, so a round trip restores none of the parsed fields.
 * Outside code can read the public properties but cannot assign them.
 */
package com.garnenix.us.maga.api.entity.maga.member

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Medal : Parcelable {
    @SerializedName("type")
    private var type = 0

    @SerializedName("name")
    private var name: String? = null
        get() = field

    /**
     * Gson accepts either url_img_day or url for this field, so payloads using the shorter key
     * still fill it.
     */
    @SerializedName(value = "url_img_day", alternate = ["url"])
    var urlImgDay: String? = null
        get() = field
        private set

    @SerializedName("url_img_night")
    private var urlImgNight: String? = null

    @SerializedName("click_url")
    var clickUrl: String? = null
        get() = field
        private set

    @SerializedName("desc")
    var desc: String? = null
        get() = field
        private set

    @SerializedName("title")
    var title: String? = null
        get() = field
        private set

    @SerializedName("sub_title")
    var subTitle: String? = null
        get() = field
        private set

    @SerializedName("w")
    var width = 0
        get() = field
        private set

    @SerializedName("h")
    var height = 0
        private set

    /**
     * Each property getter already has the JVM name getX, so these functions get other JVM names
     * to avoid a signature clash; they return the same values as the properties.
     */
    @JvmName("urlImgDayCall") fun getUrlImgDay() = urlImgDay
    @JvmName("clickUrlCall") fun getClickUrl() = clickUrl
    @JvmName("descCall") fun getDesc() = desc
    @JvmName("widthCall") fun getWidth() = width
    @JvmName("heightCall") fun getHeight() = height

    /**
     * True only when the parsed type equals 1004; the default 0 gives false.
     */
    fun isSpecialType(): Boolean {
        return type == 1004
    }

    override fun describeContents(): Int {
        return 0
    }

    // Only a version marker is written; the fields are not parcelled.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val out = dest
        out.writeInt(1)
    }

    /**
     * Reads exactly the one int that writeToParcel wrote, which keeps the parcel positioned for
     * any data after it, then returns a default instance.
     */
    internal class MedalParcelCreator : Parcelable.Creator<Medal?> {
        override fun createFromParcel(source: Parcel): Medal? {
            val parcel = source
            parcel.readInt()
            return Medal()
        }

        override fun newArray(size: Int): Array<Medal?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Medal?> = MedalParcelCreator()
        /**
         * The `!!` cannot throw with the nested creator, because it always returns a new instance.
         */
        fun createFromParcel(parcel: Parcel): Medal = CREATOR.createFromParcel(parcel)!!
    }
}
