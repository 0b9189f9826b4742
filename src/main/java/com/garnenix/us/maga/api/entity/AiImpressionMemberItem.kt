/*
 * Holds an impression entry mapped by Gson, with three nullable strings and an optional nested
 * Member, and passes it between components as a Parcelable. The strings are written and read in
 * the order impression, jumpLink, toast. A 0/1 flag for the member follows them.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AiImpressionMemberItem(
    @SerializedName("impression")
    var impression: String? = "",
    @SerializedName("jump_link")
    var jumpLink: String? = "",
    @SerializedName("toast")
    var toast: String? = "",
    @SerializedName("member_info")
    var member: Member? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }
    class ParcelCreator : Parcelable.Creator<AiImpressionMemberItem> {
        /**
         * Any of the strings read here may be null. The int flag then decides the member: 1 means
         * Member.CREATOR parses the nested fields, and 0 leaves member null without reading
         * anything more.
         */
        override fun createFromParcel(source: Parcel) = AiImpressionMemberItem(
            source.readString(),
            source.readString(),
            source.readString(),
            if (source.readInt() != 0) Member.CREATOR.createFromParcel(source) else null
        )

        override fun newArray(size: Int) = arrayOfNulls<AiImpressionMemberItem>(size)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.impression)
        dest.writeString(this.jumpLink)
        dest.writeString(this.toast)
        // presence flag followed by the member's own fields
        val member = this.member
        if (member == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The caller's flags are passed on unchanged, so the nested write uses the same parcel
            // context.
            member.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AiImpressionMemberItem> = ParcelCreator()

    }
}
