/*
 * Holds the pre_create_id that Gson reads from a purchase response and sends it through a Parcel
 * as one long.
 */
package com.garnenix.us.maga.ui.identity.service

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PurchaseIdentityCardRet(@SerializedName("pre_create_id") var preCreateId: Long = 0): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // createFromParcel reads back exactly this one long, so any added field must be written
        // and read in the same position; a missing JSON key leaves 0 here.
        parcel.writeLong(preCreateId)
    }

    override fun describeContents(): Int { return 0 }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PurchaseIdentityCardRet> = PurchaseIdentityCardRetCreator()
    }

    class PurchaseIdentityCardRetCreator: Parcelable.Creator<PurchaseIdentityCardRet> {
        override fun createFromParcel(parcel: Parcel): PurchaseIdentityCardRet = PurchaseIdentityCardRet(parcel.readLong())
        override fun newArray(size: Int): Array<PurchaseIdentityCardRet?> { return arrayOfNulls(size) }
    }
}
