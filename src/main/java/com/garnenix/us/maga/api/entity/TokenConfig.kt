/*
 * Carries a token balance and an optional banner image with its image link, button link and button
 * text, read from JSON and passed between Android components as a Parcelable. writeToParcel and
 * CREATOR share one layout: the balance, a presence flag for the banner, the banner's own fields
 * when present, then the three strings. The companion's createFromParcel forwards to CREATOR.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class TokenConfig(
    @SerializedName("token_balance")
    var tokenBalance: Int = 0,

    /**
     * 配置的图片资源
     */
    @SerializedName("image")
    var bannerImage: ImageSourceEasy? = null,

    /**
     * 点击图片跳转的链接
     */
    @SerializedName("jump_link_img")
    var imgJumpScheme: String? = "",

    /**
     * 按钮跳转的链接
     */
    @SerializedName("jump_link_btn")
    var btnJumpScheme: String? = "",

    /**
     * 按钮的文案
     */
    @SerializedName("btn_text")
    var btnText: String? = ""
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(tokenBalance)
            // A leading 0 or 1 marks whether banner fields follow, so the reader knows whether to
            // call ImageSourceEasy.CREATOR; without it a null banner could not be told apart.
            if (bannerImage == null) {
                writeInt(0)
            } else {
                writeInt(1)
                bannerImage?.writeToParcel(dest, flags)
            }
            writeString(imgJumpScheme)
            writeString(btnJumpScheme)
            writeString(btnText)
        }
    }

    companion object {
        fun createFromParcel(parcel: Parcel): TokenConfig = CREATOR.createFromParcel(parcel)
        @JvmField
        val CREATOR = object : Parcelable.Creator<TokenConfig> {
            override fun createFromParcel(source: Parcel): TokenConfig = source.run {
                TokenConfig(
                    readInt(),
                    if (readInt() == 0) null else ImageSourceEasy.CREATOR.createFromParcel(this),
                    readString(),
                    readString(),
                    readString()
                )
            }

            override fun newArray(size: Int): Array<TokenConfig?> = arrayOfNulls(size)

        }
    }
}
