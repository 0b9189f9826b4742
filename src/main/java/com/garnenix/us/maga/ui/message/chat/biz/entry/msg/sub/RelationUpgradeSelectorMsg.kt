/*
 * Wraps a tip type code, 4 by default, with an optional AiRelationUpgradeSelector payload, mapped
 * by Gson from "stype" and "data". The parcel holds the type, then a 0/1 presence flag, then the
 * payload only when it is present.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.garnenix.us.maga.api.entity.AiRelationUpgradeSelector
import com.google.gson.annotations.SerializedName

@Keep
data class RelationUpgradeSelectorMsg(
    @SerializedName("stype")
    var tipType: Int = 4,
    @SerializedName("data")
    var data: AiRelationUpgradeSelector? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, p1: Int) {
        parcel.writeInt(tipType)
        data.let {
            // The flag is 0 for a null payload, so nothing else is written for it.
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, p1)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<RelationUpgradeSelectorMsg> {
        override fun createFromParcel(parcel: Parcel): RelationUpgradeSelectorMsg {
            return RelationUpgradeSelectorMsg(
                tipType = parcel.readInt(),
                data = if (parcel.readInt() == 0) null
                else AiRelationUpgradeSelector.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<RelationUpgradeSelectorMsg?> {
            return arrayOfNulls(size)
        }

    }


}
