/*
 * Holds an identity-verification name and ID number from the JSON fields user_name and
 * identify_num, and parcels them as two strings in that order.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class IdentityAuthInfo(
    @SerializedName("user_name")
    val name: String = "",

    @SerializedName("identify_num")
    val identifyNum: String = ""
): Parcelable {
    /**
     * Read-only alias for name, so callers get the same value under either property.
     */
    val userName: String get() = name

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(identifyNum)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<IdentityAuthInfo> {
            override fun createFromParcel(parcel: Parcel): IdentityAuthInfo {
                // The strings are read back in written order, name then identifyNum, and the !!
                // means a null at either position throws.
                return IdentityAuthInfo(
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<IdentityAuthInfo?> = arrayOfNulls(size)
        }
    }
}
