/*
 * Carries two nullable strings mapped from bond_level_show and jump_link. It parcels them in
 * declaration order, so writeToParcel and createFromParcel stay aligned.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AiLovInfo(
    @SerializedName("bond_level_show")
    var lovExp: String? = "",
    @SerializedName("jump_link")
    var jumpLink: String? = ""
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    class ParcelCreator : Parcelable.Creator<AiLovInfo> {
        /**
         * Either string may come back null, which fits the nullable properties. Swapping these two
         * reads without also changing writeToParcel would swap the two values.
         */
        override fun createFromParcel(source: Parcel) = AiLovInfo(
            source.readString(),
            source.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<AiLovInfo>(size)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(lovExp)
        dest.writeString(jumpLink)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AiLovInfo> = ParcelCreator()
    }
}
