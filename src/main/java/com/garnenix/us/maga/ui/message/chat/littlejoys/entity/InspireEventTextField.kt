/*
 * Carries a text value with its edit-length limit, parsed from JSON and parcelled as a string
 * followed by an int.
 */
package com.garnenix.us.maga.ui.message.chat.littlejoys.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InspireEventTextField(
    @SerializedName("content")
    var content: String = "",
    @SerializedName("max_edit_len")
    var maxEditLen: Int = 0
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(content)
        writeInt(maxEditLen)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InspireEventTextField> = InspireEventTextFieldCreator()
    }

    class InspireEventTextFieldCreator : Parcelable.Creator<InspireEventTextField> {
        /**
         * Reads in the order writeToParcel wrote. Content came from a non-null String, so the !!
         * holds for parcels that method produced.
         */
        override fun createFromParcel(parcel: Parcel): InspireEventTextField =
            InspireEventTextField(parcel.readString()!!, parcel.readInt())

        override fun newArray(size: Int): Array<InspireEventTextField?> = arrayOfNulls(size)
    }
}
