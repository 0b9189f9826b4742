package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The "little phone" chat of a character: which character, its session and the archive session
 * bound to it, and whether an identity card must be picked first (1).
 */
@Keep
data class LittlePhoneInfo(
    @SerializedName("char_mid")
    var charMid: Long = 0,
    @SerializedName("session_id")
    var sessionId: String? = null,
    @SerializedName("bind_session_id")
    var bindSessionId: String? = null,
    @SerializedName("identity_card_status")
    var identityCardStatus: Int = 0
) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(charMid)
        parcel.writeString(sessionId)
        parcel.writeString(bindSessionId)
        parcel.writeInt(identityCardStatus)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<LittlePhoneInfo> {
        override fun createFromParcel(parcel: Parcel) = LittlePhoneInfo(parcel)
        override fun newArray(size: Int): Array<LittlePhoneInfo?> = arrayOfNulls(size)
    }
}
