/*
 * Holds text, a medal image URL and a page URL that Gson fills from JSON into private fields.
 * Parcelling writes a single int, and the creator reads that int back before returning a new
 * instance whose fields are all null.
 */
package com.garnenix.us.maga.api.entity.maga.member

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class MoverInfo : Parcelable {
    @SerializedName("content")
    private var content: String? = null

    @SerializedName("medal_url")
    private var medalUrl: String? = null
        get() = field

    @SerializedName("h5_url")
    private var h5Url: String? = null
        get() = field

    override fun describeContents(): Int {
        return 0
    }

    // Only a version marker is written; the fields are not parcelled.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val out = dest
        out.writeInt(1)
    }

    /**
     * Must read exactly the one int that was written, so that the caller's parcel stays positioned
     * for whatever follows this object.
     */
    internal class MoverInfoParcelCreator : Parcelable.Creator<MoverInfo?> {
        override fun createFromParcel(source: Parcel): MoverInfo? {
            val parcel = source
            parcel.readInt()
            return MoverInfo()
        }

        override fun newArray(size: Int): Array<MoverInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MoverInfo?> = MoverInfoParcelCreator()
        fun createFromParcel(parcel: Parcel): MoverInfo = CREATOR.createFromParcel(parcel)!!
    }
}
