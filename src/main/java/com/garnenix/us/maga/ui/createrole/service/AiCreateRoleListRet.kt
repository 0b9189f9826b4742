/*
 * Gson-mapped page of created roles, with a creation status and two counters, that can also travel
 * in a Parcel. writeToParcel and CREATOR.createFromParcel must read and write fields in the same
 * order, and each list item is delegated to AiCreateRoleData's own parceling.
 */
package com.garnenix.us.maga.ui.createrole.service

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AiCreateRoleListRet(
    @SerializedName("list") var identityList: List<AiCreateRoleData>? = null,
    @SerializedName("create_status") var createStatus: Int = 0,
    @SerializedName("cnt") var cnt:Int = 0,
    @SerializedName("total") var total: Int = 0
) : Parcelable {

    /**
     * For two items the layout is 1, 2, item, item, then createStatus, cnt, total. An empty list
     * writes 1, 0 and reads back as an empty list, not null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // A 0/1 flag marks a null list; otherwise the size and each item follow.
        val list = identityList
        if (list == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(list.size)
            for (data in list) {
                data.writeToParcel(out, flags)
            }
        }
        out.writeInt(createStatus)
        out.writeInt(cnt)
        out.writeInt(total)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only status 1 allows creation; 0, the default, and any other value do not.
     */
    fun createEnable(): Boolean {
        return createStatus == 1
    }

    companion object CREATOR : Parcelable.Creator<AiCreateRoleListRet> {
        override fun createFromParcel(parcel: Parcel): AiCreateRoleListRet {
            // The leading flag must be consumed before the size, mirroring writeToParcel, or every
            // later int shifts.
            val list: ArrayList<AiCreateRoleData>?
            if (parcel.readInt() == 0) {
                list = null
            } else {
                val size = parcel.readInt()
                list = ArrayList(size)
                for (i in 0 until size) {
                    list.add(AiCreateRoleData.CREATOR.createFromParcel(parcel))
                }
            }
            val createStatus = parcel.readInt()
            val cnt = parcel.readInt()
            val total = parcel.readInt()
            return AiCreateRoleListRet(list, createStatus, cnt, total)
        }

        override fun newArray(size: Int): Array<AiCreateRoleListRet?> {
            return arrayOfNulls(size)
        }
    }
}
