/*
 * Holds the invitation_code field of the server reply, filled by Gson, and lets it travel in a
 * Parcel as a single string.
 */
package com.garnenix.us.maga.ui.settingv2.invite.service

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class InviteCodeRet(
    // user invitation code
    @SerializedName("invitation_code")
    val code: String = ""
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
    }

    companion object CREATOR : Parcelable.Creator<InviteCodeRet> {
        override fun createFromParcel(parcel: Parcel): InviteCodeRet {
            return InviteCodeRet(parcel)
        }

        override fun newArray(size: Int): Array<InviteCodeRet?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads back the one string that writeToParcel wrote; the !! throws if that slot held null.
     */
    private constructor(parcel: Parcel) : this(parcel.readString()!!)

}
