/*
 * Holds the bracket guidance texts and the tip message id, read from JSON through the serialized
 * names and passed between Android components as a Parcelable.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * @ClassName BracketGuidanceRet
 * @Description 括号引导内容数据结构
 */
@Keep
data class BracketGuidanceRet(

    // 括号输入提示文案
    @SerializedName("bracket_input_hint")
    var bracketInputHint:String?="",
    // 括号输入提升文案
    @SerializedName("bracket_input_lift_hint")
    var bracketInputLiftHint:String?="",
    // 括号输入剧情内容
    @SerializedName("bracket_plot_content")
    var bracketPlotContent:String?="",
    /**
     * 提示消息的消息 id
     */
    @SerializedName("msgid")
    var bracketTipMsgId:Long = 0

) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * Writes the three nullable strings, then the long id; createFromParcel reads them in this
     * exact order, so reordering either side swaps fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(bracketInputHint)
        dest.writeString(bracketInputLiftHint)
        dest.writeString(bracketPlotContent)
        dest.writeLong(bracketTipMsgId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BracketGuidanceRet> {
            override fun createFromParcel(source: Parcel) = BracketGuidanceRet(
                    source.readString(),source.readString(),source.readString(),source.readLong()
            )

            override fun newArray(size: Int) = arrayOfNulls<BracketGuidanceRet>(size)
        }

    }

}
