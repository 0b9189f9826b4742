/*
 * Wraps an optional IdentityData that Gson fills from the JSON key "card", and moves it through a
 * Parcel as a presence flag followed by the nested object's own fields.
 */
package com.garnenix.us.maga.ui.identity.service

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class IdentityWrap(
    @SerializedName("card")
    var identityData: IdentityData? = null
): Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The 0/1 flag lets createFromParcel return a null identityData without reading further,
        // so it must be written before the nested fields.
        parcel.writeInt(if (identityData == null) 0 else 1)
        identityData?.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IdentityWrap> = IdentityWrapCreator()
    }

    class IdentityWrapCreator: Parcelable.Creator<IdentityWrap> {
        override fun createFromParcel(parcel: Parcel): IdentityWrap = IdentityWrap(if (parcel.readInt() == 0) null else IdentityData.CREATOR.createFromParcel(parcel))
        override fun newArray(size: Int): Array<IdentityWrap?> { return arrayOfNulls(size) }
    }
}
