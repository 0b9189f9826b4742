/*
 * Holds a single status code from the JSON key status and copies it through a parcel as one int.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class UnderAgeDlg(
    @SerializedName("status")
    val status: Int = 0
) : Parcelable {
    /**
     * UnderAgeGlobalRet writes this inline after its own presence flag, so this single int must
     * stay the only value written here and read back in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(this.status)
    }
    override fun describeContents(): Int {
        return 0
    }

    internal class UnderAgeDlgCreator : Parcelable.Creator<UnderAgeDlg> {
        override fun createFromParcel(parcel: Parcel): UnderAgeDlg {
            val _status: Int = parcel.readInt()
            return UnderAgeDlg(_status)
        }
        override fun newArray(size: Int): Array<UnderAgeDlg?> = arrayOfNulls(size)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UnderAgeDlg> = UnderAgeDlgCreator()
    }
}
