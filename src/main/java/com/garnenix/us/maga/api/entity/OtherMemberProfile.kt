/*
 * Pairs an optional Member with an optional list of AiRoleMember entries, filled by Gson and
 * passed through Parcel. Each nullable part is written behind a 1/0 presence flag, and the list is
 * also written behind its size, so createFromParcel can tell a null list from an empty one.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

@Keep
class OtherMemberProfile(
    @SerializedName("member") var member: Member? = null,
    @SerializedName("role_list") var aiRoleList: List<AiRoleMember>? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        member?.also {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: let {
            out.writeInt(0)
        }
        // An empty list writes 1 then 0, so it reads back as an empty list rather than null.
        aiRoleList?.also {
            out.writeInt(1)
            out.writeInt(it.size)
            it.forEach {
                it.writeToParcel(out, flags)
            }
        } ?: let {
            out.writeInt(0)
        }

    }

    companion object CREATOR : Parcelable.Creator<OtherMemberProfile> {
        override fun createFromParcel(parcel: Parcel): OtherMemberProfile {
            val member = if (parcel.readInt() == 0) {
                null
            } else {
                Member.createFromParcel(parcel)
            }
            val aiRoleList = if (parcel.readInt() == 0) {
                null
            } else {
                val count = parcel.readInt()
                // The list is presized to the written count and filled by reading that many
                // AiRoleMember records in sequence.
                ArrayList<AiRoleMember>(count).apply {
                    repeat(count) {
                        add(AiRoleMember.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            return OtherMemberProfile(member, aiRoleList)
        }

        override fun newArray(size: Int): Array<OtherMemberProfile?> {
            return arrayOfNulls(size)
        }
    }
}
