/*
 * Wraps an optional NewRoleData under an integer type tag that defaults to 7 and makes the pair
 * Parcelable. The parcel holds the tag, then a presence flag, then the nested NewRoleData fields
 * only when that flag is 1.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NewRoleDataMsg(
    @SerializedName("stype")
    var tipType: Int = 7,

    @SerializedName("data")
    var data: NewRoleData? = null,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(tipType)
        // A null data writes only the 0 flag, so tipType 7 with no data gives the ints 7, 0, and
        // the creator then skips the nested read.
        data?.also {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewRoleDataMsg> = NewRoleDataMsgCreator()
    }

    class NewRoleDataMsgCreator : Parcelable.Creator<NewRoleDataMsg> {

        override fun createFromParcel(parcel: Parcel) = NewRoleDataMsg(
            parcel.readInt(),
            if (parcel.readInt() == 0) null else NewRoleData.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<NewRoleDataMsg?> {
            return arrayOfNulls<NewRoleDataMsg>(size)
        }
    }

}
