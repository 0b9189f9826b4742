/*
 * Holds one chat archive entry, filled from JSON by Gson through the serialized field names, and
 * passes it between Android components as a Parcelable. Integer status fields are turned into
 * booleans by comparing them with 1, and a positive sessionId marks the archive as created. A
 * Parcel stores no field names, so writeToParcel and ChatArchiveDataCreator must keep exactly the
 * same field order. Each nullable nested object is preceded by an int presence flag, and the
 * creator reads that flag before it decides whether to call the nested CREATOR.
 */
package com.garnenix.us.maga.ui.message.chat.archive.service

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.garnenix.us.maga.api.entity.AiRoleRelation
import com.garnenix.us.maga.api.entity.ImageSourceEasy
import com.garnenix.us.maga.ui.identity.service.IdentityData
import com.garnenix.us.maga.ui.message.chat.biz.entry.session.SessionExtData
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor.
 * Any field missing from the JSON keeps its default value, so maxNameLen stays 8 when the key is
 * absent.
 */
@Keep
data class ChatArchiveData(
    @SerializedName("session_id") var sessionId: Long = 0,
    @SerializedName("bind_session_id") var bindSessionId: Long = 0,
    @SerializedName("char_mid") var charMid: Long = 0,
    @SerializedName("identity_card_status") var identityCardStatus: Int = 0,
    @SerializedName("archive_index") var archiveIndex: Int = 0,
    @SerializedName("pre_create_id") var preCreateId: Long = 0,
    @SerializedName("archive_name") var archiveName: String = "",
    @SerializedName("max_archive_name_len") var maxNameLen: Int = 8,
    @SerializedName("default_status") var isDefault: Int = 0,
    @SerializedName("current_status") var isInUsing: Int = 0,
    @SerializedName("unlock_status") var isUnLock: Int = 0,
    @SerializedName("relationship_info") var relation: AiRoleRelation? = null,
    @SerializedName("identity_card_info") var identity: IdentityData? = null,
    @SerializedName("timestamp") var lastChatTimeStamp: String = "",
    @SerializedName("unlock_conditions") var lockImg: ImageSourceEasy? = null,
    @SerializedName("guidance_status") var showGuide: Int = 0,
    @SerializedName("remark_name") var remarkName: String = "",
    @SerializedName("archive_object_name") var archiveObjectName: String = "",
    @SerializedName("ext_data") var sessionExtData: SessionExtData? = null,
    @Expose(deserialize = false, serialize = false) var isLocalSelectEd: Boolean = false,
    @Expose(deserialize = false, serialize = false) var unReadCnt: Int = 0,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatArchiveData> = ChatArchiveDataCreator()
    }

    /**
     * Returns true only when identityCardStatus is exactly 1, so 0, 2 or any other value counts as
     * false. The next three checks compare their status fields in the same way.
     */
    fun needSelectIdentityCard(): Boolean {
        return identityCardStatus == 1
    }

    fun canUse(): Boolean {
        return isUnLock == 1
    }

    fun isDefaultArchive(): Boolean {
        return isDefault == 1
    }

    fun isInUse(): Boolean {
        return isInUsing == 1
    }

    /**
     * The default sessionId of 0, or any negative value, means no session exists yet for this
     * archive.
     */
    fun isCreated(): Boolean {
        return sessionId > 0
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in constructor order because createFromParcel reads them back by
     * position. If a field is added or moved here without the same change there, every later value
     * is misread.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(sessionId)
        out.writeLong(bindSessionId)
        out.writeLong(charMid)
        out.writeInt(identityCardStatus)
        out.writeInt(archiveIndex)
        out.writeLong(preCreateId)
        out.writeString(archiveName)
        out.writeInt(maxNameLen)
        out.writeInt(isDefault)
        out.writeInt(isInUsing)
        out.writeInt(isUnLock)

        // Nullable values are preceded by a 1/0 presence flag
        relation?.let {
            // For example, a null relation writes only a 0. The creator then returns null for
            // relation without reading any relation data.
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)

        identity?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)

        out.writeString(lastChatTimeStamp)

        lockImg?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)

        out.writeInt(showGuide)
        out.writeString(remarkName)
        out.writeString(archiveObjectName)
        sessionExtData?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        // The Boolean is stored as an int, and the creator turns it back into a Boolean by testing
        // for a nonzero value.
        out.writeInt(if (isLocalSelectEd) 1 else 0)
        out.writeInt(unReadCnt)
    }

    class ChatArchiveDataCreator : Parcelable.Creator<ChatArchiveData> {
        /**
         * The constructor arguments are read in the same order that writeToParcel wrote them. The
         * readString()!! calls expect non-null text, which holds because every String field
         * written is declared non-null.
         */
        override fun createFromParcel(parcel: Parcel): ChatArchiveData {
            return ChatArchiveData(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else AiRoleRelation.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else IdentityData.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else ImageSourceEasy.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() != 0) SessionExtData.CREATOR.createFromParcel(parcel) else null,
                parcel.readInt() != 0,
                parcel.readInt(),
            )
        }

        /**
         * Returns an array of nulls of the requested size, for the framework to fill in.
         */
        override fun newArray(size: Int): Array<ChatArchiveData?> {
            return arrayOfNulls(size)
        }
    }
}
