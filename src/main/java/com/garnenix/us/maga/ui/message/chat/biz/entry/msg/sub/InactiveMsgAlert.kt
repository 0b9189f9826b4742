/*
 * Holds the three texts of a popup dialog: the message, the OK label and the cancel label. It is
 * read by Gson and written to and read from a Parcel as three strings in the fixed order desc,
 * confirm, cancle.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InactiveMsgAlert(
    @SerializedName("desc") var desc: String? = "",     //弹窗文案
    @SerializedName("confirm") var confirm: String? = "", //弹窗Ok按钮文案
    @SerializedName("cancel") var cancle: String? = ""   //弹窗取消按钮文案
) : Parcelable {
    /**
     * Strings are read back in the order writeToParcel wrote them; swapping any two lines would
     * swap the dialog texts.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(desc)
        parcel.writeString(confirm)
        parcel.writeString(cancle)
    }

    companion object CREATOR : Parcelable.Creator<InactiveMsgAlert> {
        override fun createFromParcel(parcel: Parcel): InactiveMsgAlert {
            return InactiveMsgAlert(parcel)
        }

        override fun newArray(size: Int): Array<InactiveMsgAlert?> {
            return arrayOfNulls(size)
        }
    }

}
