/*
 * Holds a JSON-mapped entry with content, highlight and scheme strings and lets it travel through
 * Android Parcels. writeToParcel writes the three strings in declaration order, and
 * NewRoleDataCreator reads them back by position in that same order, so the two must change
 * together.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NewRoleData(

    @SerializedName("content")
    var content: String? = "",

    @SerializedName("high_light")
    var highLight: String? = "",

    @SerializedName("scheme")
    var scheme: String? = "",
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        parcel.writeString(highLight)
        parcel.writeString(scheme)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewRoleData> = NewRoleDataCreator()
    }

    class NewRoleDataCreator : Parcelable.Creator<NewRoleData> {

        /**
         * Constructor arguments are read in the order written (content, highLight, scheme), and
         * any of them may come back null.
         */
        override fun createFromParcel(parcel: Parcel) = NewRoleData(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<NewRoleData?> {
            return arrayOfNulls<NewRoleData>(size)
        }
    }

}
