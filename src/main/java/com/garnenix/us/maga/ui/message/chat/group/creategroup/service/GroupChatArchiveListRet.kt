/*
 * Holds one page of the group chat archive list, which Gson fills from the keys shown: identity
 * card info, paging cursor, more flag, story groups, selection limit and search hint.
 * writeToParcel and createFromParcel handle the fields in the same order, and an int of 0 or 1
 * comes before each nullable object or list.
 */
package com.garnenix.us.maga.ui.message.chat.group.creategroup.service

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.garnenix.us.maga.ui.identity.service.IdentityData
import com.google.gson.annotations.SerializedName

@Keep
data class GroupChatArchiveListRet(
    @SerializedName("identity_card_info")
    var identityCardInfo: IdentityData? = null,
    @SerializedName("cursor")
    var cursor: String? = null,
    @SerializedName("more")
    var more: Int = 0,
    @SerializedName("list")
    var list: List<GroupChatStoryGroup>? = null,
    @SerializedName("max_select_count")
    var maxSelectCount: Int = 0,
    @SerializedName("search_placeholder")
    var searchPlaceholder: String? = null
): Parcelable {
    /**
     * Only the value 1 means another page exists, so 0 or any other number reads as no more.
     */
    fun hasMore(): Boolean {
        return more == 1
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            val cardInfo = identityCardInfo
            // A 0 marker alone stands for null, and a 1 marker comes before the identity data's
            // own parcel content.
            if (cardInfo == null) {
                writeInt(0)
            } else {
                writeInt(1)
                cardInfo.writeToParcel(dest, flags)
            }
            writeString(cursor)
            writeInt(more)
            if(list == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The size comes after the 1 marker so the reader knows how many items to read; a
                // two-item list writes 1, 2, then both items.
                writeInt(list!!.size)
                list?.forEach { it.writeToParcel(dest, flags) }
            }
            writeInt(maxSelectCount)
            writeString(searchPlaceholder)
        }
    }

    companion object CREATOR : Parcelable.Creator<GroupChatArchiveListRet>{
        override fun createFromParcel(src: Parcel): GroupChatArchiveListRet {
            return src.run {
                GroupChatArchiveListRet(
                    if (readInt() == 0) null else IdentityData.CREATOR.createFromParcel(src),
                    readString(),
                    readInt(),
                    if (readInt() == 0) null else ArrayList<GroupChatStoryGroup>().apply {
                        // This reads the size written after the 1 marker and builds that many
                        // groups.
                        repeat(readInt()) {
                            add(kotlinx.parcelize.parcelableCreator<GroupChatStoryGroup>().createFromParcel(src))
                        }
                    },
                    readInt(),
                    readString()
                )
            }
        }

        override fun newArray(size: Int): Array<GroupChatArchiveListRet?> {
            return arrayOfNulls(size)
        }
    }
}
