/*
 * Holds what Gson parses for an identity check: an optional Member, an optional PopRet dialog and
 * a guardian-verify flag. It passes them through a Parcel as two flag-prefixed objects, followed
 * by the boolean written as an int.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class AuthIdentityRet(
    @SerializedName("member")
    val memberUpdate: Member? = null,
    @SerializedName("prohibited_content_tip_dialog")
    val pop: PopRet? = null,
    @SerializedName("need_guardian_verify")
    val needGuardianVerify: Boolean = false,
) : Parcelable {
    /** The updated member, under the name the JSON gives it. */
    val member: Member? get() = memberUpdate
    /**
     * Like member, popDialog returns the constructor value under another name.
     */
    val popDialog: PopRet? get() = pop

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each nullable value is preceded by a presence flag
        if (memberUpdate == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            memberUpdate.writeToParcel(dest, flags)
        }
        if (pop == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            pop.writeToParcel(dest, flags)
        }
        dest.writeInt(if (needGuardianVerify) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<AuthIdentityRet> {
        /**
         * Reads in write order. Each flag decides whether the nested creator reads any bytes, and
         * the two checks differ in form but both treat 0 as null.
         */
        override fun createFromParcel(source: Parcel): AuthIdentityRet = AuthIdentityRet(
            if (source.readInt() == 0) null else Member.CREATOR.createFromParcel(source),
            if (source.readInt() != 0) PopRet.CREATOR.createFromParcel(source) else null,
            source.readInt() != 0,
        )

        override fun newArray(size: Int): Array<AuthIdentityRet?> = arrayOfNulls(size)
    }
}
