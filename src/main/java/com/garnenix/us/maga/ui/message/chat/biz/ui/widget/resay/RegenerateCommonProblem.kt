/*
 * Holds one selectable problem option for the re-say dialog, mapped from JSON by Gson names and
 * passed between components as a Parcelable.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.resay

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 *重说主弹窗参数
 */
@Keep
data class RegenerateCommonProblem(
    @SerializedName("key")
    val key: String = "",// 问题类型
    @SerializedName("label")
    val label: String = "", // 问题
    @SerializedName("instruction")
    val instruction: String = "", // 默认追问指令
    var isSelected: Boolean = false,
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the read order in createFromParcel; isSelected travels as 1
     * or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(key)
            writeString(label)
            writeString(instruction)
            writeInt(if (isSelected) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RegenerateCommonProblem> {
            // The non-null assertions depend on writeToParcel having written all three strings,
            // which holds because those fields are non-null.
            override fun createFromParcel(parcel: Parcel) = RegenerateCommonProblem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
            )

            override fun newArray(size: Int): Array<RegenerateCommonProblem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
