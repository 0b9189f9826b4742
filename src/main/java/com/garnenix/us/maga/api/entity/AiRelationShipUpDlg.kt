/*
 * Describes a relationship change: the previous and current relation, an optional list of unlock
 * entries and a display type. Gson fills it from JSON. In the Parcel form each relation is a 0/1
 * flag followed by its body, the list is a flag, then a count, then its elements, and type comes
 * last. The Parcel constructor reads these in exactly that order, so any new field must be added
 * at the same position in both.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AiRelationShipUpDlg(
    @SerializedName("last_relationship_info")
    var lastRelation: AiRoleRelation? = null,
    @SerializedName("current_relationship_info")
    var currentRelation: AiRoleRelation? = null,
    @SerializedName("unlock_info")
    var unlockInfo: List<AiUnLockInfo>? = null,
    // 1 - 小浮层
    @SerializedName("type")
    var type: Int = 0
) : Parcelable {

    /**
     * With the default type 0 this returns false; it returns true only for 1.
     */
    fun isTopFloatTips() = type == SHOW_TYPE_TOP_TIPS

    fun isValid(): Boolean {
        // Requires both relations; unlockInfo and type are not checked.
        return lastRelation != null && currentRelation != null
    }

    constructor(parcelIn: Parcel) : this(
        if (parcelIn.readInt() == 0) null else AiRoleRelation.CREATOR.createFromParcel(
            parcelIn
        ),
        if (parcelIn.readInt() == 0) null else AiRoleRelation.CREATOR.createFromParcel(
            parcelIn
        ), if (parcelIn.readInt() == 0) null else mutableListOf<AiUnLockInfo>().apply {
            // The count follows the presence flag. A two-entry list is written as 1, 2, entry,
            // entry. An empty list is written as 1, 0 and comes back empty, not null.
            repeat(parcelIn.readInt()) {
                add(
                    AiUnLockInfo.CREATOR.createFromParcel(parcelIn)
                )
            }
        },
        parcelIn.readInt()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // last
        if (lastRelation == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            lastRelation!!.writeToParcel(out, flags)
        }
        // cur
        if (currentRelation == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            currentRelation!!.writeToParcel(out, flags)
        }

        // unlockinfo
        if (unlockInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The size must come before the elements because the reader uses it to know how many
            // entries to read.
            out.writeInt(unlockInfo!!.size)
            unlockInfo!!.forEach {
                it.writeToParcel(out, flags)
            }
        }

        // Written with no flag because type is a non-null Int; the reader takes it after the list.
        out.writeInt(type)
    }

    companion object {

        /**
         * The value that isTopFloatTips compares type against.
         */
        private val SHOW_TYPE_TOP_TIPS = 1
        @JvmField
        val CREATOR: Parcelable.Creator<AiRelationShipUpDlg> = object :
            Parcelable.Creator<AiRelationShipUpDlg> {
            override fun createFromParcel(parcelIn: Parcel) = AiRelationShipUpDlg(parcelIn)

            override fun newArray(size: Int) = arrayOfNulls<AiRelationShipUpDlg>(size)
        }
    }
}
