/*
 * Holds a static and a dynamic image URL that Gson fills from JSON into private fields. Parcelling
 * writes one int, and the creator reads it back and returns a new instance with both URLs null.
 */
package com.garnenix.us.maga.api.entity.maga.member

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Tiara : Parcelable {
    @SerializedName("url")
    private var url: String? = null

    @SerializedName("url_dynamic")
    private var urlDynamic: String? = null

    override fun describeContents(): Int {
        return 0
    }

    // Only a version marker is written; the fields are not parcelled.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val out = dest
        out.writeInt(1)
    }

    /**
     * Reading the single int keeps the read and write sides in step within a shared parcel.
     */
    internal class TiaraParcelCreator : Parcelable.Creator<Tiara?> {
        override fun createFromParcel(source: Parcel): Tiara? {
            val parcel = source
            parcel.readInt()
            return Tiara()
        }

        override fun newArray(size: Int): Array<Tiara?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Tiara?> = TiaraParcelCreator()
        fun createFromParcel(parcel: Parcel): Tiara = CREATOR.createFromParcel(parcel)!!
    }
}
