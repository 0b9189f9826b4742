/*
 * Holds group-session data that arrives as JSON through Gson, using the SerializedName keys, and
 * is passed between Android components as a Parcelable. Two lookups pick a sender's avatar and
 * display name from maps keyed by member id. writeToParcel and CREATOR.createFromParcel share one
 * positional byte layout, so both must handle every field in the same order. Each nullable
 * collection is written as a 0/1 presence flag, then a size, then its entries.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.session

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.identity.service.IdentityData
import com.google.gson.annotations.SerializedName


/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor; JSON
 * keys that are missing then keep these defaults.
 */
@Keep
class SessionGroupExtData(
    @SerializedName("group_id") var groupId: Long = 0L,
    @SerializedName("member_count") var memberCnt: Int = 0,
    @SerializedName("group_name") var groupName: String = "",
    @SerializedName("group_avatar") var groupAvatar: String = "",
    @SerializedName("members") var memberList: MutableList<Member> = mutableListOf(),
    @SerializedName("remark_name_map") var memberReMarkNameMap: MutableMap<Long, String>? = null,
    @SerializedName("custom_avatar_map") var customAvatarMap: MutableMap<Long, String>? = null,
    @SerializedName("role_jump_link_map") var memberSchemeMap: MutableMap<Long, String>? = null,
    @SerializedName("identity_card_desc") var identityCardDesc: String = "",
    @SerializedName("identity_card_list") var identityCardList: MutableList<IdentityData>? = null,
    @SerializedName("role_invisible_reason_map") var invisibleReasonMap: MutableMap<Long, String>? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns null when the map is null, when the sender has no entry, or when the entry is blank
     * (for example "  "), so callers only get a usable string.
     */
    fun getCustomAvatar(senderMId : Long) : String? {
        val str = customAvatarMap?.get(senderMId)
        return if (str.isNullOrBlank()) null else str
    }

    /**
     * Prefers the remark name; when it is null or empty, falls back to the name of the first
     * member in memberList whose id matches. A remark of " " is not empty, so it is returned as
     * is. Returns null when neither source has a value.
     */
    fun getSenderName(senderMId: Long): String? {
        return memberReMarkNameMap?.get(senderMId)
            .let {
                if (it.isNullOrEmpty()) {
                    val target = memberList?.firstOrNull { member ->
                        member.id == senderMId
                    }
                    target?.name
                } else {
                    it
                }
            }
    }

    /**
     * The write order defines the format: createFromParcel reads the same fields in the same
     * sequence, so any new field must go in the same position in both methods.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(groupId)
        parcel.writeInt(memberCnt)
        parcel.writeString(groupName)
        parcel.writeString(groupAvatar)

        // Write member_list
        parcel.writeInt(memberList.size)
        for (member in memberList) {
            member.writeToParcel(parcel, flags)
        }

        // Write member_re_mark_name
        if (memberReMarkNameMap == null) {
            // Flag 0 means a null map. Otherwise the layout is flag 1, size, then key/value pairs;
            // for example {5 -> "Ann"} writes 1, 1, 5L, "Ann".
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(memberReMarkNameMap!!.size)
            for ((key, value) in memberReMarkNameMap!!) {
                parcel.writeLong(key)
                parcel.writeString(value)
            }
        }

        // Write custom_avatar_map
        if (customAvatarMap == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(customAvatarMap!!.size)
            for ((key, value) in customAvatarMap!!) {
                parcel.writeLong(key)
                parcel.writeString(value)
            }
        }

        // Write member_scheme
        if (memberSchemeMap == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(memberSchemeMap!!.size)
            for ((key, value) in memberSchemeMap!!) {
                parcel.writeLong(key)
                parcel.writeString(value)
            }
        }

        // Write identity_card_desc
        parcel.writeString(identityCardDesc)

        // Write identity_card_list
        if (identityCardList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The list keeps its order, and each element serializes itself.
            parcel.writeInt(identityCardList!!.size)
            for (identityData in identityCardList!!) {
                identityData.writeToParcel(parcel, flags)
            }
        }

        // Write InvisibleReasonMap
        if (invisibleReasonMap == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(invisibleReasonMap!!.size)
            for ((key, value) in invisibleReasonMap!!) {
                parcel.writeLong(key)
                parcel.writeString(value)
            }
        }
    }

    /**
     * Android finds a Parcelable's creator through a static field named CREATOR, and a companion
     * object with that name compiles to that field.
     */
    companion object CREATOR : Parcelable.Creator<SessionGroupExtData> {
        override fun createFromParcel(parcel: Parcel): SessionGroupExtData {
            val groupId = parcel.readLong()
            val memberCnt = parcel.readInt()
            // The !! expects writeToParcel to have written a non-null string here; a null would
            // throw a NullPointerException during unparceling.
            val groupName = parcel.readString()!!
            val groupAvatar = parcel.readString()!!

            // Read member_list
            val memberListSize = parcel.readInt()
            val memberList = mutableListOf<Member>()
            for (i in 0 until memberListSize) {
                // Each element is decoded by Member.CREATOR, which mirrors member.writeToParcel on
                // the write side.
                memberList.add(Member.CREATOR.createFromParcel(parcel))
            }

            // Read member_re_mark_name
            val memberReMarkNameFlag = parcel.readInt()
            val memberReMarkName = if (memberReMarkNameFlag == 0) null else {
                val size = parcel.readInt()
                // readString returns String?, so the values are collected as nullable. The cast
                // below is unchecked, so a null value would pass through into a map typed as
                // non-null.
                val map = mutableMapOf<Long, String?>()
                for (i in 0 until size) {
                    val key = parcel.readLong()
                    val value = parcel.readString()
                    map[key] = value
                }
                map as MutableMap<Long, String>
            }

            // Read custom_avatar_map
            val customAvatarFlag = parcel.readInt()
            val customAvatarMap = if (customAvatarFlag == 0) null else {
                val size = parcel.readInt()
                val map = mutableMapOf<Long, String?>()
                for (i in 0 until size) {
                    val key = parcel.readLong()
                    val value = parcel.readString()
                    map[key] = value
                }
                map as MutableMap<Long, String>
            }

            // Read member_scheme
            val memberSchemeFlag = parcel.readInt()
            val memberScheme = if (memberSchemeFlag == 0) null else {
                val size = parcel.readInt()
                val map = mutableMapOf<Long, String?>()
                for (i in 0 until size) {
                    val key = parcel.readLong()
                    val value = parcel.readString()
                    map[key] = value
                }
                map as MutableMap<Long, String>
            }

            // Read identity_card_desc
            val identityCardDesc = parcel.readString()!!

            // Read identity_card_list
            val identityCardListFlag = parcel.readInt()
            // Flag 0 gives null, not an empty list, so a null list stays distinct from an empty
            // one.
            val identityCardList = if (identityCardListFlag == 0) null else {
                val size = parcel.readInt()
                val list = mutableListOf<IdentityData>()
                for (i in 0 until size) {
                    list.add(IdentityData.CREATOR.createFromParcel(parcel))
                }
                list
            }

            // Read InvisibleReasonMap
            val invisibleReasonMapFlag = parcel.readInt()
            // This uses the same flag convention with the test inverted; any nonzero flag counts
            // as present.
            val invisibleReasonMap = if (invisibleReasonMapFlag != 0) {
                val size = parcel.readInt()
                val map = mutableMapOf<Long, String?>()
                for (i in 0 until size) {
                    val key = parcel.readLong()
                    val value = parcel.readString()
                    map[key] = value
                }
                map as MutableMap<Long, String>
            } else {
                null
            }
            // The arguments are positional and must follow the constructor's parameter order, not
            // the order in which the fields were read.
            return SessionGroupExtData(groupId, memberCnt, groupName, groupAvatar, memberList, memberReMarkName, customAvatarMap, memberScheme, identityCardDesc, identityCardList, invisibleReasonMap)
        }

        override fun newArray(size: Int): Array<SessionGroupExtData?> {
            return arrayOfNulls(size)
        }
    }
}
