/*
 * Carries the result of an upgrade selection: a message id, a session id and the chosen final
 * relation. Both ids are nullable Longs, so each is parceled as a 0/1 flag and then the long when
 * present. The relation is a flag followed by its body. writeToParcel and the Parcel constructor
 * both use the order msgId, sessionId, finalRelation.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AiRelationUpgradeSelectorRet(
    @SerializedName("msgid")
    var msgId: Long? = 0,
    @SerializedName("session_id")
    var sessionId: Long? = null,
    @SerializedName("final_relationship_info")
    var finalRelation: AiRoleRelation? = null
) :
    Parcelable {

    fun isValid(): Boolean {
        // Only the final relation decides validity; either id may be null.
        return finalRelation != null
    }

    override fun describeContents(): Int = 0

    /**
     * msgId defaults to 0 rather than null, so a default instance parcels it as flag 1 then 0L.
     * sessionId defaults to null and is parceled as a lone 0.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else AiRoleRelation.CREATOR.createFromParcel(parcel)
    )

    /**
     * The flag is written before each value so the reader can tell whether a long or a relation
     * body follows.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // msgid
        if (msgId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(msgId!!)
        }

        // sessionid
        if (sessionId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(sessionId!!)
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
        val CREATOR: Parcelable.Creator<AiRelationUpgradeSelectorRet> = object :
            Parcelable.Creator<AiRelationUpgradeSelectorRet> {
            override fun createFromParcel(parcelIn: Parcel) = AiRelationUpgradeSelectorRet(parcelIn)

            override fun newArray(size: Int) = arrayOfNulls<AiRelationUpgradeSelectorRet>(size)
        }
    }
}
