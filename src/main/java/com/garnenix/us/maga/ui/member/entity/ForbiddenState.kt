/*
 * Holds one edit restriction, an int flag and an optional toast message, mapped from JSON and
 * passed between components through a Parcel. The int is written before the string, and
 * ForbiddenStateCreator reads them back in that same order.
 */
package com.garnenix.us.maga.ui.member.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ForbiddenState(

    @SerializedName("forbid_edit")
    var forbidEdit: Int = 0,    // 是否禁止编辑

    @SerializedName("toast")
    var toast: String? = ""      // Toast文案

) : Parcelable {
    
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match createFromParcel below, or the flag and toast would be read from the
     * wrong slots.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(forbidEdit)
        out.writeString(toast)
    }
    
    companion object {

        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by name when
         * unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ForbiddenState> = ForbiddenStateCreator()
    }

}

class ForbiddenStateCreator : Parcelable.Creator<ForbiddenState> {
    override fun createFromParcel(parcel: Parcel): ForbiddenState {
        return ForbiddenState(
            parcel.readInt(),
            parcel.readString()
        )
    }

    override fun newArray(size: Int): Array<ForbiddenState?> {
        return arrayOfNulls(size)
    }
}
