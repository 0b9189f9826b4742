/*
 * Holds the "list" array that Gson reads from a relation reply, and moves it through a Parcel by
 * hand. writeToParcel writes a presence flag, then the size, then each element through its own
 * writeToParcel. CREATOR reads those values back in the same order, so the two sides must change
 * together.
 */
package com.garnenix.us.maga.ui.tabs.msg.relation.service

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.garnenix.us.maga.api.entity.AiRoleExtInSession
import com.google.gson.annotations.SerializedName

@Keep
data class AiRoleRelationRet(
    @SerializedName("list")
    var list: List<AiRoleExtInSession>? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        val list = list
        // A leading 0 marks a null list and 1 a present one, so null and an empty list stay
        // distinct after reading.
        if (list == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(list.size)
            for (i in list.indices) {
                list.get(i).writeToParcel(out, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<AiRoleRelationRet> {
        override fun createFromParcel(parcel: Parcel): AiRoleRelationRet {
            if (parcel.readInt() == 0) {
                return AiRoleRelationRet(null)
            }
            val size = parcel.readInt()
            val array = ArrayList<AiRoleExtInSession>(size)
            for (i in 0 until size) {
                // Each element's CREATOR must use exactly the bytes its writeToParcel wrote, or
                // every later element is misread.
                array.add(AiRoleExtInSession.CREATOR.createFromParcel(parcel))
            }
            return AiRoleRelationRet(array)
        }

        override fun newArray(size: Int): Array<AiRoleRelationRet?> {
            return arrayOfNulls(size)
        }
    }

}
