/*
 * A country, province and city triple, filled from JSON and carried through a Parcel as three
 * strings in that fixed order.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName


@Keep
class Position(
    @SerializedName("country")
    var country: String? = "",
    @SerializedName("province")
    var province: String? = "",
    @SerializedName("city")
    var city: String? = ""
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A null field goes into the parcel as a null string and comes back as null, so the
     * empty-string defaults only apply when the constructor leaves a field out.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(country)
        dest.writeString(province)
        dest.writeString(city)
    }

    companion object CREATOR : Parcelable.Creator<Position> {
        override fun createFromParcel(parcel: Parcel): Position {
            return Position(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Position?> {
            return arrayOfNulls(size)
        }
    }
}
