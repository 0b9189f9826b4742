/*
 * Wraps a chat role status payload with its message subtype, as read by Gson from "stype" and
 * "data", and lets it travel through a Parcel. Each nullable field is written behind a 0/1
 * presence flag. The nested ChatRoleStatus writes itself into the same parcel right after its
 * flag, so reading depends on consuming the fields in exactly the order they were written. The
 * companion CREATOR hands each call to a new RoleStatusMsgCreator.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ChatRoleStatusMsg(
    @SerializedName("stype")
    var msgSubType: Int? = 0,
    @SerializedName("data")
    var status: ChatRoleStatus? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only subtype 1001 with a non-null status passes. The default subtype 0, or a null subtype,
     * fails.
     */
    fun isValid(): Boolean {
        return msgSubType == 1001 && status != null
    }

    /**
     * A null field writes just the flag 0 and no value. The reader sees 0 and returns null without
     * reading a value slot, so the positions in the parcel stay aligned.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            if (msgSubType == null)
                writeInt(0)
            else {
                writeInt(1)
                writeInt(msgSubType!!)
            }
            if (status == null)
                writeInt(0)
            else {
                writeInt(1)
                status!!.writeToParcel(dest, flags)
            }
        }
    }

    class RoleStatusMsgCreator : Parcelable.Creator<ChatRoleStatusMsg> {
        /**
         * Kotlin evaluates the constructor arguments left to right, so each flag is read just
         * before the value it guards. The status is then read inline by ChatRoleStatus.CREATOR
         * from where the subtype ended.
         */
        override fun createFromParcel(parcel: Parcel): ChatRoleStatusMsg {
            return ChatRoleStatusMsg(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    ChatRoleStatus.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<ChatRoleStatusMsg?> {
            return arrayOfNulls(size)
        }
    }

    companion object CREATOR : Parcelable.Creator<ChatRoleStatusMsg> {
        override fun createFromParcel(parcel: Parcel): ChatRoleStatusMsg {
            return RoleStatusMsgCreator().createFromParcel(parcel)
        }

        override fun newArray(size: Int): Array<ChatRoleStatusMsg?> {
            return RoleStatusMsgCreator().newArray(size)
        }
    }
}
