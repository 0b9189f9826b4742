/*
 * Wraps an optional AiRoleRelation under the JSON key "relation". For parcelling, it writes a
 * presence flag and then delegates to AiRoleRelation's own field-by-field parcel format, so the
 * nested object is read back in the same order.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AiRoleRelationWrap(
    @SerializedName("relation")
    var relation: AiRoleRelation? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        relation?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AiRoleRelationWrap> {
            override fun newArray(size: Int): Array<AiRoleRelationWrap?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): AiRoleRelationWrap {
                return AiRoleRelationWrap(
                    relation = parcel.run {
                        // A 0 flag gives a null relation and reads nothing more. Any other flag
                        // lets AiRoleRelation.CREATOR consume exactly the fields its writeToParcel
                        // wrote.
                        if (readInt() == 0) null else AiRoleRelation.CREATOR.createFromParcel(parcel)
                    }
                )
            }
        }
    }
}
