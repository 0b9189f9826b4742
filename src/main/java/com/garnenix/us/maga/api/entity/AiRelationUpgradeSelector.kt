/*
 * Holds up to three relation options (lover, friend, final) for a relationship upgrade choice.
 * Gson maps them by JSON key. The Parcel form is three 0/1 flags in lover, friend, final order,
 * each followed by an AiRoleRelation body when it is 1. The Parcel constructor reads them back in
 * the same order.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AiRelationUpgradeSelector(
    @SerializedName("lover_relationship_info")
    var loverRelation: AiRoleRelation? = null,
    @SerializedName("friend_relationship_info")
    var friendRelation: AiRoleRelation? = null,
    @SerializedName("final_relationship_info")
    var finalRelation: AiRoleRelation? = null
) :
    Parcelable {

    fun isValid(): Boolean {
        // Valid when lover or final is present. An instance with only friendRelation set returns
        // false.
        return loverRelation != null || finalRelation != null
    }

    override fun describeContents(): Int = 0

    /**
     * Each argument reads its flag, and its body if any, before the next argument starts. This
     * keeps the reads aligned with writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else AiRoleRelation.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else AiRoleRelation.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else AiRoleRelation.CREATOR.createFromParcel(parcel)
    )

    /**
     * Order must stay lover, friend, final to match the constructor; swapping two blocks would put
     * bodies into the wrong fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // lover
        if (loverRelation == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            loverRelation!!.writeToParcel(out, flags)
        }
        // friend
        if (friendRelation == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            friendRelation!!.writeToParcel(out, flags)
        }
        // final
        if (finalRelation == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            finalRelation!!.writeToParcel(out, flags)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AiRelationUpgradeSelector> = object :
            Parcelable.Creator<AiRelationUpgradeSelector> {
            override fun createFromParcel(parcelIn: Parcel) = AiRelationUpgradeSelector(parcelIn)

            override fun newArray(size: Int) = arrayOfNulls<AiRelationUpgradeSelector>(size)
        }
    }
}
