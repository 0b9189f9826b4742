/*
 * Carries the identity_card_status code from a JSON response and parcels it as a single int, with
 * showSelectCard turning the code into a yes/no answer.
 */
package com.garnenix.us.maga.ui.identity.service

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NeedIdentityCardRet(
    @SerializedName("identity_card_status")
    var needShowSelectCard: Int = 0
) : Parcelable {

    /**
     * True only for exactly 1; 0, which is also the default when the key is missing, and any other
     * code give false.
     */
    fun showSelectCard() = needShowSelectCard == 1

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(needShowSelectCard)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NeedIdentityCardRet> = NeedIdentityCardRetCreator()
    }

    class NeedIdentityCardRetCreator: Parcelable.Creator<NeedIdentityCardRet> {
        override fun createFromParcel(parcel: Parcel): NeedIdentityCardRet = NeedIdentityCardRet(parcel.readInt())
        override fun newArray(size: Int): Array<NeedIdentityCardRet?> { return arrayOfNulls(size) }
    }
}
