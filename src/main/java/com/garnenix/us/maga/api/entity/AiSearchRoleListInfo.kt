/*
 * Carries one page of role search results: tags, matched characters, a paging cursor with a more
 * flag, a search hint and an optional recommendation block. Gson fills it from JSON. writeToParcel
 * and SearchRoleListInfoCreator turn it into a Parcel and back, handing each nested AiRoleMember
 * and RecommendFlagWrap to that type's own parcel code.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

// 搜索角色信息
class AiSearchRoleListInfo(
    @SerializedName("tags")
    var tags: MutableList<String>? = null,
    @SerializedName("character")
    var characters: MutableList<AiRoleMember>? = null,
    @SerializedName("cursor")
    val cursor: String = "",
    @SerializedName("more")
    val more: Int = 0, // 是否还有下一页
    @SerializedName("search_hint")
    val searchHint: String = "",
    @SerializedName("association_character_info")
    val recommendFlag: RecommendFlagWrap? = null,
) : Parcelable {
    val associationCharacterInfo get() = recommendFlag

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(tags)
        // A 0/1 marker comes before each nullable object, so the reader can tell null from an
        // empty list. For example, a list of 2 members writes 1, then 2, then the two members.
        if (characters == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(characters!!.size)
            characters!!.forEach { it.writeToParcel(dest, flags) }
        }
        dest.writeString(cursor)
        dest.writeInt(more)
        dest.writeString(searchHint)
        if (recommendFlag == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // recommendFlag is a val, so the null check smart-casts it. characters is a var and
            // needs !! instead.
            recommendFlag.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class SearchRoleListInfoCreator : Parcelable.Creator<AiSearchRoleListInfo> {
        override fun createFromParcel(source: Parcel): AiSearchRoleListInfo {
            return AiSearchRoleListInfo(
                source.createStringArrayList(),
                if (source.readInt() == 0) null else mutableListOf<AiRoleMember>().apply<MutableList<AiRoleMember>> {
                    val size = source.readInt()
                    for (i in 0 until size) {
                        add(AiRoleMember.CREATOR.createFromParcel(source))
                    }
                },
                source.readString()!!,
                source.readInt(),
                source.readString()!!,
                if (source.readInt() == 0) null else RecommendFlagWrap.CREATOR.createFromParcel(source),
            )
        }

        override fun newArray(size: Int): Array<AiSearchRoleListInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AiSearchRoleListInfo> = SearchRoleListInfoCreator()
    }
}
