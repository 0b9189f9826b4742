/*
 * Keeps a birth timestamp, its string form and a gender code, read from JSON and written to a
 * Parcel in that order.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Baby(
    @SerializedName("birth")
    private val birth: Long,
    @SerializedName("str_birth")
    private val strBirth: String?,
    @SerializedName("gender")
    private val gender: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(birth)
        // strBirth may be null, and writeString and readString carry that null across.
        dest.writeString(strBirth)
        dest.writeInt(gender)
    }

    companion object CREATOR : Parcelable.Creator<Baby> {
        /**
         * Fetches the static CREATOR field by reflection on first access and reuses that result on
         * later calls.
         */
        val creator by lazy {
            Baby::class.java.getField("CREATOR").get(null) as Parcelable.Creator<Baby>
        }

        override fun createFromParcel(source: Parcel): Baby = Baby(
            source.readLong(),
            source.readString(),
            source.readInt()
        )

        override fun newArray(size: Int): Array<Baby?> = arrayOfNulls(size)
    }
}
