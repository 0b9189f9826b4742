/*
 * Wraps one integer enable flag from JSON and parcels it as a single int.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class PengEnable(@SerializedName("enable") var enable: Int = 0) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * JvmName renames the property getter so it does not clash on the JVM with the isEnable()
     * function; both report true only when enable is 1.
     */
    val isEnable @JvmName("enableValue") get() = isEnable()
    fun isEnable(): Boolean {
        return enable == 1
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(enable)
    }

    companion object CREATOR : Parcelable.Creator<PengEnable> {
        override fun createFromParcel(parcel: Parcel): PengEnable {
            return PengEnable(parcel.readInt())
        }

        override fun newArray(size: Int): Array<PengEnable?> {
            return arrayOfNulls(size)
        }
    }
}
