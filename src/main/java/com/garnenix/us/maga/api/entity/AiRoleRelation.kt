/*
 * Holds one role's relationship data, parsed by Gson from the JSON keys in its SerializedName
 * annotations and passed between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order, because a parcel carries no
 * field names. Strings are written directly. Each nullable number is written as a presence int (1
 * or 0), followed by the value only when present. getIconLeft chooses between the day and night
 * left chat icons.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AiRoleRelation(
    @SerializedName("relationship_icon")
    var relationIcon: String? = "",

    @SerializedName("relationship")
    var relation: String? = "",

    @SerializedName("content")
    var content: String? = "",

    @SerializedName("favorability")
    var favorability: Long? = 0,

    @SerializedName("upper_limit")
    var roundAllScore: Long? = 0,

    @SerializedName("relationship_level")
    var relationshipLevel: String? = "",

    @SerializedName("percentage")
    var percentage: Int? = 0,

    @SerializedName("char_mid")
    var roleMid: Long? = 0L,

    @SerializedName(value = "relationship_big_icon", alternate = ["relationshipBigIcon"])
    var relationshipBigIcon: String? = "",

    @SerializedName("relationship_name_icon")
    var relationshipNameIcon: String? = "",

    @SerializedName("icon_in_chat_left")
    var iconInChatHolderLeft: String? = "",

    @SerializedName("icon_in_chat_left_night")
    var iconInChatHolderLeftNight: String? = "",

    @SerializedName("icon_in_chat_right")
    var iconInChatHolderRight: String? = "",

    @SerializedName("description")
    var description: String? = "",

    @SerializedName("relationship_level_show")
    var levelString: String? = "",

    @SerializedName("accompanying_days")
    var accompanyingDays: Int? = 0,

    @SerializedName("jump_link")
    var jumpLink: String = "",
) : Parcelable {
    /**
     * Returns the night icon only when needDark is true and that icon is non-empty. For example,
     * needDark=true with an empty night icon falls back to iconInChatHolderLeft, which may itself
     * be null or empty.
     */
    fun getIconLeft(needDark: Boolean = false): String? {
        return if (needDark && !iconInChatHolderLeftNight.isNullOrEmpty()) {
            iconInChatHolderLeftNight
        } else {
            iconInChatHolderLeft
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AiRoleRelation> {
            override fun newArray(size: Int): Array<AiRoleRelation?> {
                return arrayOfNulls(size)
            }

            // Arguments are read positionally in constructor order, matching writeToParcel
            // exactly. Reordering either side shifts every later field.
            override fun createFromParcel(parcel: Parcel): AiRoleRelation {
                // Each run block reads the presence flag first: 0 yields null without reading a
                // value, and any other flag reads the number. The final readString()!! relies on
                // jumpLink having been written non-null, which its non-nullable type guarantees.
                return AiRoleRelation(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    kotlin.run { if (parcel.readInt() == 0) null else parcel.readLong() },
                    kotlin.run { if (parcel.readInt() == 0) null else parcel.readLong() },
                    parcel.readString(),
                    kotlin.run { if (parcel.readInt() == 0) null else parcel.readInt() },
                    kotlin.run { if (parcel.readInt() == 0) null else parcel.readLong() },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    kotlin.run { if (parcel.readInt() == 0) null else parcel.readInt() },
                    parcel.readString()!!,
                )
            }
        }
    }


    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(relationIcon)
        dest.writeString(relation)
        dest.writeString(content)
        // When favorability is null, only a single 0 int is written. The reader then skips the
        // long, so the flag and the value must stay paired.
        favorability?.let {
            dest.writeInt(1)
            dest.writeLong(it)
        } ?: dest.writeInt(0)
        roundAllScore?.let {
            dest.writeInt(1)
            dest.writeLong(it)
        } ?: dest.writeInt(0)
        dest.writeString(relationshipLevel)
        percentage?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        roleMid?.let {
            dest.writeInt(1)
            dest.writeLong(it)
        } ?: dest.writeInt(0)
        dest.writeString(relationshipBigIcon)
        dest.writeString(relationshipNameIcon)
        dest.writeString(iconInChatHolderLeft)
        dest.writeString(iconInChatHolderLeftNight)
        dest.writeString(iconInChatHolderRight)
        dest.writeString(description)
        dest.writeString(levelString)
        accompanyingDays?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        // jumpLink is written last because it is the last constructor argument read back in
        // createFromParcel.
        dest.writeString(jumpLink)
    }
}
