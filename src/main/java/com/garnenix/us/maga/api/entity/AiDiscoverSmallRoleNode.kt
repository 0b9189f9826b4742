/*
 * Wraps one optional role for a small node's role list. It writes the role to a Parcel as a 0/1
 * presence flag, followed by the role's own fields when the role is present.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class AiDiscoverSmallRoleNode(
    @SerializedName("role")
    var role: AiRoleMember? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        val role = role
        if (role == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            role.writeToParcel(out, flags)
        }
    }

    class SmallRoleNodeCreator : Parcelable.Creator<AiDiscoverSmallRoleNode> {
        override fun createFromParcel(parcel: Parcel): AiDiscoverSmallRoleNode {
            // A flag of 0 gives a node with a null role; any other value reads an AiRoleMember
            // from the same position in the parcel.
            return AiDiscoverSmallRoleNode(
                role = if (parcel.readInt() == 0) null else AiRoleMember.CREATOR.createFromParcel(
                    parcel
                )
            )
        }

        override fun newArray(size: Int): Array<AiDiscoverSmallRoleNode?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AiDiscoverSmallRoleNode> = SmallRoleNodeCreator()
    }
}
