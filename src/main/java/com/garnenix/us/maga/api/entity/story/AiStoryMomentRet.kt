/*
 * Wraps the list of story moments returned by the server and parcels it as a flag, a count and
 * then each moment's raw fields. The reader rebuilds the list in the same order, so writer and
 * reader must change together.
 */
package com.garnenix.us.maga.api.entity.story

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AiStoryMomentRet(

    @SerializedName(value = "list", alternate = ["moments"])
    var moments: MutableList<AiStoryMoment>? = null

) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, i: Int) {
        // Flag 0 marks a null list, so an empty list (1, 0) comes back empty rather than null.
        // With two moments, the parcel holds 1, 2 and then two moment records.
        if (this.moments == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.moments!!.size)
            this.moments!!.forEach {
                it.writeToParcel(out, i)
            }
        }

    }

    class MomentRetParcelReader : Parcelable.Creator<AiStoryMomentRet> {
        override fun createFromParcel(parcel: Parcel): AiStoryMomentRet {
            return AiStoryMomentRet(
                if(parcel.readInt() == 0) null else {
                    // The count read here sizes the ArrayList and sets how many moment records are
                    // consumed, each one through `AiStoryMoment.CREATOR`.
                    val size = parcel.readInt()
                    val list = ArrayList<AiStoryMoment>(size)
                    for (i in 0 until size) {
                        list.add(AiStoryMoment.CREATOR.createFromParcel(parcel))
                    }
                    list
                }
            )
        }

        override fun newArray(size: Int): Array<AiStoryMomentRet?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AiStoryMomentRet> = MomentRetParcelReader()
    }
}
