/*
 * Four optional strings (url, thumbnail url, title and button text), decoded from JSON and
 * parcelled in that order.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName


@Keep
class PostActivityAction(
    @SerializedName("url") var url: String? = null,
    @SerializedName("thumburl") var thumbUrl: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("button_txt") var btnTxt: String? = null
) : Parcelable {
    @JvmName("thumbUrlCall") fun getThumbUrl() = thumbUrl
    // The post page copies the fields through getters and setters.
    @JvmName("urlCall") fun getUrl() = url
    @JvmName("titleCall") fun getTitle() = title
    @JvmName("btnTxtCall") fun getBtnTxt() = btnTxt
    @JvmName("urlSet") fun setUrl(value: String?) { url = value }
    @JvmName("thumbUrlSet") fun setThumbUrl(value: String?) { thumbUrl = value }
    @JvmName("titleSet") fun setTitle(value: String?) { title = value }
    @JvmName("btnTxtSet") fun setBtnTxt(value: String?) { btnTxt = value }


    companion object CREATOR : Parcelable.Creator<PostActivityAction> {
        /**
         * Reads in the same order writeToParcel writes, and a null string round-trips as null.
         */
        override fun createFromParcel(parcel: Parcel): PostActivityAction {
            return PostActivityAction(
                url = parcel.readString(),
                thumbUrl = parcel.readString(),
                title = parcel.readString(),
                btnTxt = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PostActivityAction?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * All four values are plain strings, so swapping two writes here would silently swap their
     * values on the reading side instead of failing.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(thumbUrl)
        dest.writeString(title)
        dest.writeString(btnTxt)
    }
}
