/*
 * Groups six optional ForbiddenState restrictions for creating or editing stories, roles and
 * identity cards, parsed from JSON and passed through a Parcel. Each field is written as a
 * presence marker, 0 for null and 1 otherwise, followed by the nested state's int and string. The
 * creator reads the same six slots in the same order, so reordering or adding a field must be done
 * in both places.
 */
package com.garnenix.us.maga.ui.member.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserEditLimitPermission(

    @SerializedName("forbid_create_story")
    var forbidCreateStory: ForbiddenState? = null,   // 是否可以创建故事

    @SerializedName("forbid_edit_story")
    var forbidEditStory: ForbiddenState? = null,     // 是否可以编辑故事

    @SerializedName("forbid_create_character")
    var forbidCreateRole: ForbiddenState? = null,    // 是否可以创建角色

    @SerializedName("forbid_edit_character")
    var forbidEditRole: ForbiddenState? = null,      // 是否可以编辑角色

    @SerializedName("forbid_create_identity_card")
    var forbidCreateIdentity: ForbiddenState? = null,   // 是否可以创建身份卡

    @SerializedName("forbid_edit_identity_card")
    var forbidEditIdentity: ForbiddenState? = null      // 是否可以编辑身份卡

) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Every field writes its marker, so the reader always consumes six markers; for example, with
     * only forbidEditStory set, the parcel holds 0, then 1 with its int and string, then four 0s.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if(forbidCreateStory == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1);
            // The nested state is written inline with no class name, so the reader must call
            // ForbiddenState.CREATOR directly at this exact position.
            forbidCreateStory!!.writeToParcel(out, flags)
        }

        if(forbidEditStory == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1);
            forbidEditStory!!.writeToParcel(out, flags)
        }

        if(forbidCreateRole == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1);
            forbidCreateRole!!.writeToParcel(out, flags)
        }

        if(forbidEditRole == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1);
            forbidEditRole!!.writeToParcel(out, flags)
        }

        if(forbidCreateIdentity == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1);
            forbidCreateIdentity!!.writeToParcel(out, flags)
        }

        if(forbidEditIdentity == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1);
            forbidEditIdentity!!.writeToParcel(out, flags)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<UserEditLimitPermission> = UserEditLimitPermissionCreator()
    }
}


class UserEditLimitPermissionCreator : Parcelable.Creator<UserEditLimitPermission> {

    /**
     * Kotlin evaluates arguments left to right, so each marker is read just before its payload,
     * and the constructor parameter order lines up with the write order above.
     */
    override fun createFromParcel(parcel: Parcel): UserEditLimitPermission {

        return UserEditLimitPermission(
            if(parcel.readInt() == 0) null else ForbiddenState.CREATOR.createFromParcel(parcel),
            if(parcel.readInt() == 0) null else ForbiddenState.CREATOR.createFromParcel(parcel),
            if(parcel.readInt() == 0) null else ForbiddenState.CREATOR.createFromParcel(parcel),
            if(parcel.readInt() == 0) null else ForbiddenState.CREATOR.createFromParcel(parcel),
            if(parcel.readInt() == 0) null else ForbiddenState.CREATOR.createFromParcel(parcel),
            if(parcel.readInt() == 0) null else ForbiddenState.CREATOR.createFromParcel(parcel)
        )
    }

    override fun newArray(size: Int): Array<UserEditLimitPermission?> {
        return arrayOfNulls(size)
    }
}
