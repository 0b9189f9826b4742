/*
 * Holds the input box settings from the "input_ini_info" JSON object: a hint, an input type code
 * and a daily free count. Helpers turn the type and count into checks, and the Parcelable form
 * writes the three fields in declaration order.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 *  "input_ini_info": {
"input_hint": "输入行动",
"input_type": 1,
"daily_total_free": 0
}
 */
@Keep
data class InputType(
    @SerializedName("input_hint") var inputHint: String? = "输入行动",
    @SerializedName("input_type") var inputType: Int = 0,
    @SerializedName("daily_total_free") var dailyTotalFree: Int = 0
): Parcelable {

    fun hasFreeInspiration(): Boolean {
        return dailyTotalFree > 0
    }

    fun isAutoStoryMode(): Boolean {
        // Type 1 means auto story mode and type 0 means input mode, so any other value makes both
        // checks false.
        return inputType == 1
    }

    fun isInputMode(): Boolean {
        return inputType == 0
    }

    companion object CREATOR : Parcelable.Creator<InputType> {
        override fun createFromParcel(parcel: Parcel): InputType {
            // Reads in the same order as writeToParcel writes: hint, type, then free count.
            return InputType(
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt())
        }

        override fun newArray(size: Int): Array<InputType?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(inputHint)
        parcel.writeInt(inputType)
        parcel.writeInt(dailyTotalFree)
    }
}
