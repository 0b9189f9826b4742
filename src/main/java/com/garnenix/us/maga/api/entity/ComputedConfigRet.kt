/*
 * Wraps the optional group_chat_guidance config and parcels it as a presence flag followed by the
 * nested object's own fields.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ComputedConfigRet(
    @SerializedName(value = "group_chat_guidance") var groupChatGuidance: GroupChatGuidanceConfig? = null,
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ComputedConfigRet> = ComputedConfigRetCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes 0 when the config is missing, or 1 and then the config's fields inline; no class
        // name is stored, so the reader must already know the type.
        if (groupChatGuidance == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            groupChatGuidance?.writeToParcel(out, flags)
        }
    }

    class ComputedConfigRetCreator : Parcelable.Creator<ComputedConfigRet> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): ComputedConfigRet{
            return ComputedConfigRet(
                if (parcel.readInt()==0) null else GroupChatGuidanceConfig.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ComputedConfigRet?> {
            return arrayOfNulls(size)
        }
    }

}
