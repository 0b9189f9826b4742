/*
 * Holds account login details parsed from JSON and passes them between Android components as a
 * Parcelable. Each nullable Int is written as a presence flag, 0 for null or 1 followed by the
 * value, and each String is written directly. AccountInfoCreator reads the fields back in exactly
 * that order.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AccountInfo(
    @SerializedName("has_pw")
    var hasPwd: Int? = 0,
    @SerializedName("open_type")
    var loginType: Int? = 0,
    @SerializedName("phone")
    var phoneNumber: String? = null,
    @SerializedName("email")
    var emailNumber: String? = null
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        if(null==hasPwd){
            out.writeInt(0)
        }else{
            out.writeInt(1)
            out.writeInt(hasPwd!!)
        }

        if(null==loginType){
            out.writeInt(0)
        }else{
            out.writeInt(1)
            out.writeInt(loginType!!)
        }

        out.writeString(phoneNumber)

        out.writeString(emailNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    class AccountInfoCreator : Parcelable.Creator<AccountInfo> {
        override fun createFromParcel(parcel: Parcel): AccountInfo {
            // Arguments are evaluated left to right, which keeps the reads in write order: the
            // flag and hasPwd, the flag and loginType, then phone and email.
            return AccountInfo(
                if(0==parcel.readInt()) null else parcel.readInt(),
                if(0==parcel.readInt()) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AccountInfo?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountInfo> = AccountInfoCreator()
    }
}
