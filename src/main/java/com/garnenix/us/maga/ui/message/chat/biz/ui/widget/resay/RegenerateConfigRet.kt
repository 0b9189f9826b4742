/*
 * Wraps the regenerate settings returned under the JSON key data and makes them Parcelable. The
 * parcel holds a 1 or 0 presence flag and, after a 1, the nested RegenerateConfigData in its own
 * layout, which createFromParcel reads back through that class's CREATOR.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.resay

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RegenerateConfigRet(
    @SerializedName("data")
    val data: RegenerateConfigData? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RegenerateConfigRet> = object : Parcelable.Creator<RegenerateConfigRet> {
            override fun createFromParcel(parcel: Parcel): RegenerateConfigRet = RegenerateConfigRet(
                data = if (parcel.readInt() == 0) null else RegenerateConfigData.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<RegenerateConfigRet?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val localData = data
        // Writing only the 0 flag lets the reader restore a null data without reading further.
        if (localData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            localData.writeToParcel(parcel, flags)
        }
    }
}
