/*
 * Holds a rating prompt's activity id, its text and the link used by the negative button. Gson
 * fills it from snake_case JSON names, and Parcelable passes it between components. isValid treats
 * only a positive id as a usable prompt.
 */
package com.garnenix.us.maga.givestar.dlg

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class GiveFiveStarData(
    @SerializedName("activity_id")
    var activeId: Long = 0,
    @SerializedName("content")
    var content: String = "",
    @SerializedName("negative_jump_link")
    var negativeJumpLink: String = ""
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GiveFiveStarData> = object : Parcelable.Creator<GiveFiveStarData> {
            // Reads the fields in write order. The two strings are asserted non-null, which holds
            // for parcels written by writeToParcel because both fields are non-null.
            override fun createFromParcel(parcel: Parcel): GiveFiveStarData {
                return GiveFiveStarData(
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<GiveFiveStarData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The default id of 0, or any negative id, counts as no prompt.
     */
    fun isValid(): Boolean {
        return activeId > 0L
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(activeId)
        out.writeString(content)
        out.writeString(negativeJumpLink)
    }
}
