/*
 * Holds a relationship-update response: a session id, an optional upgrade dialog and an optional
 * guide dialog, filled from JSON by Gson keys and passed as a Parcelable. writeToParcel and the
 * Parcel constructor must share one layout: the long first, then a 0/1 flag per nullable part,
 * with the part's body following only when the flag is 1. CREATOR rebuilds instances through that
 * constructor.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AiRelationShipRet(
    @SerializedName("session_id")
    var sessionId: Long = 0,
    @SerializedName("upgrade_info")
    var relationDlg: AiRelationShipUpDlg? = null,
    @SerializedName("guidence_info")
    var guideInfo: AiGuideDlg? = null
) : Parcelable {
    /**
     * Kotlin evaluates these arguments left to right, so the reads run in the same order that
     * writeToParcel writes; a 0 flag gives null and no body is read.
     */
    constructor(parcelIn: Parcel) : this(
        parcelIn.readLong(),
        if (parcelIn.readInt() == 0) null else AiRelationShipUpDlg.CREATOR.createFromParcel(parcelIn),
        if (parcelIn.readInt() == 0) null else AiGuideDlg.CREATOR.createFromParcel(parcelIn)
    )

    fun isValid(): Boolean {
        // True only when relationDlg exists and both of its relations are set; guideInfo has no
        // effect on the result.
        return relationDlg?.isValid() == true
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(sessionId)
        if (relationDlg == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            relationDlg!!.writeToParcel(out, flags)
        }
        if (guideInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            guideInfo!!.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AiRelationShipRet> = object :
            Parcelable.Creator<AiRelationShipRet> {
            override fun createFromParcel(parcelIn: Parcel) = AiRelationShipRet(parcelIn)

            override fun newArray(size: Int) = arrayOfNulls<AiRelationShipRet>(size)
        }
    }
}
