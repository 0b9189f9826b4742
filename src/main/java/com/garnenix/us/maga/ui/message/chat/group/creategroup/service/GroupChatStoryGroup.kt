/*
 * Holds one story group: its character and story fields, plus an optional member and an optional
 * list of chat archives. The JSON keys come from @SerializedName. @Keep stops the shrinker from
 * removing or renaming the class. Every property has a default, so Kotlin generates a no-argument
 * constructor, and a key missing from the JSON leaves that default in place.
 */
package com.garnenix.us.maga.ui.message.chat.group.creategroup.service

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.message.chat.archive.service.ChatArchiveData
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class GroupChatStoryGroup(
    @SerializedName("char_mid")
    var charMid: Long = 0L,
    @SerializedName("main_character_id")
    var mainCharacterId: Long = 0L,
    @SerializedName("character_name")
    var characterName: String = "",
    @SerializedName("story_title")
    var storyTitle: String = "",
    @SerializedName("member")
    var member: Member? = null,
    @SerializedName("archives")
    var archives: List<ChatArchiveData>? = null,
) : Parcelable
