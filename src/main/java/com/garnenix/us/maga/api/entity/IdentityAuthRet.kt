/*
 * Wraps an optional IdentityAuthInfo from the authentication_info JSON field. When parceled, it
 * writes 0 for null, or 1 followed by the nested info's own two strings, and createFromParcel
 * mirrors that layout.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class IdentityAuthRet(
    @SerializedName("authentication_info")
    val identityInfo: IdentityAuthInfo? = null
): Parcelable {
    /**
     * Alias returning identityInfo unchanged, including null.
     */
    val authenticationInfo: IdentityAuthInfo? get() = identityInfo

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        val identityInfo = this.identityInfo
        if (identityInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            identityInfo.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<IdentityAuthRet> {
            override fun createFromParcel(parcel: Parcel): IdentityAuthRet {
                return IdentityAuthRet(
                    if (parcel.readInt() == 0) null else IdentityAuthInfo.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<IdentityAuthRet?> = arrayOfNulls(size)
        }
    }
}
