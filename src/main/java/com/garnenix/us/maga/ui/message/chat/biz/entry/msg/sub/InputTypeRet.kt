/*
 * Wraps the optional InputType found under "input_ini_info", so the outer JSON object maps onto
 * it, and parcels that InputType behind a 0/1 presence flag.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * {
"input_ini_info": {
"input_hint": "输入行动",
"input_type": 0,
"daily_total_free": 0
}
}
 */
@Keep
data class InputTypeRet(
    @SerializedName("input_ini_info") var inputType: InputType? = null,
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<InputTypeRet> {
        override fun createFromParcel(parcel: Parcel): InputTypeRet {
            return InputTypeRet(
                if (parcel.readInt() == 0) null else InputType.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<InputTypeRet?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (inputType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            inputType!!.writeToParcel(parcel, flags)
        }
    }
}
