/*
 * Holds a server-described popup (title image, title, body, button text and jump link) that Gson
 * fills from JSON and that is passed between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order. An int marker comes before
 * the optional title image. isValid decides whether the popup can be used.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.garnenix.us.maga.api.entity.ImageSourceEasy
import com.google.gson.annotations.SerializedName

@Keep
data class LingxiFreeQuestionPopup(
    // 标题图
    @SerializedName("title_image")
    var titleImg: ImageSourceEasy?=null,

    // 标题
    @SerializedName("title")
    var title: String = "",

    // 内容
    @SerializedName("content")
    var content: String?=null,

    @SerializedName("os")
    var os: List<String>?=null,

    // 跳转的文案
    @SerializedName("button_content")
    var btnText: String = "确定",

    // 跳转的link地址
    @SerializedName("jump_link")
    var jumpLink: String? = null
):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The popup counts as usable only when a jump link is present, and an empty string counts as
     * missing; the title and content are not checked.
     */
    fun isValid():Boolean{
        return !jumpLink.isNullOrEmpty()
    }

    /**
     * The field order here is the parcel format, so any change or new field needs the same change
     * in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        val titleImg = this.titleImg
        if (titleImg == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            titleImg.writeToParcel(out, flags)
        }
        out.writeString(title)
        out.writeString(content)
        out.writeStringList(os)
        out.writeString(btnText)
        out.writeString(jumpLink)
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that the Parcelable
     * framework looks up.
     */
    companion object CREATOR : Parcelable.Creator<LingxiFreeQuestionPopup> {
        override fun createFromParcel(p: Parcel): LingxiFreeQuestionPopup {
            return LingxiFreeQuestionPopup(
                if (p.readInt() == 0) null else ImageSourceEasy.CREATOR.createFromParcel(p),
                p.readString()!!,
                p.readString(),
                p.createStringArrayList(),
                p.readString()!!,
                p.readString()
            )
        }

        override fun newArray(size: Int): Array<LingxiFreeQuestionPopup?> {
            return arrayOfNulls(size)
        }
    }
}
