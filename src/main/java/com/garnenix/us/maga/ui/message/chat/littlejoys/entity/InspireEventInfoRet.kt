/*
 * Carries the server's inspire-event state for a chat, filled by Gson through the SerializedName
 * keys, and lets it cross Android component boundaries as a Parcelable. writeToParcel flattens the
 * fields into a Parcel, and CREATOR rebuilds them by reading the exact same sequence, so the two
 * must always change together. Nullable nested objects and lists are preceded by a 1/0 presence
 * flag, and lists also by their size.
 */
package com.garnenix.us.maga.ui.message.chat.littlejoys.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keeps the class and its members from being removed or renamed when the app is shrunk, so Gson's
 * reflection can still map the JSON keys onto these fields.
 */
@Keep
data class InspireEventInfoRet(
    @SerializedName(value = "generate_info")
    var generateInfo: InspireEventGenerateInfo? = null, //剧情生成进度
    @SerializedName(value = "history")
    var history: List<InspireEventHistoryItem>? = null,//历史记录
    @SerializedName(value = "inspire_event_desc")
    var inspireEventDesc: String? = null,//当前剧情大纲
    @SerializedName(value = "story_idea_desc")
    var storyIdeaDesc: String? = null,//开场白/模板描述
    @SerializedName(value = "story_idea")
    var storyIdea: String? = null,//开场白/模板内容
    @SerializedName(value = "story_idea_max_len")
    var storyMaxLen: Int = 300, // 开场白/模板内容长度
    @SerializedName(value = "token_config")
    var tokenConfig: InspireEventTokenConfig? = null,//story配置
    @SerializedName(value = "toast")
    var warningToast: String? = null,
    @SerializedName(value = "err_toast")
    var errToast: String? = null,
    @SerializedName(value = "last_inspire_event_title")
    var lastInspireEventTitle: String? = null, //上一条剧情title
    @SerializedName(value = "story_idea_prompt_title")
    var storyIdeaPromptTitle: String? = null, //模板名称
    @SerializedName(value = "story_idea_prompt_id")
    var storyIdeaPromptId: Long = 0, //模板id
    @SerializedName(value = "inspire_event_prompts")
    var inspireEventPrompts: List<InspireEventPromptItem>? = null //剧情模板列表
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Presence flag: 1 means a nested InspireEventGenerateInfo follows, and 0 means nothing
        // follows and the reader yields null.
        out.writeInt(if(this.generateInfo != null) 1 else 0)
        generateInfo?.writeToParcel(out, flags)

        // A list is written as flag, size, then items, so two items give 1, 2, item, item. An
        // empty list gives 1, 0 and comes back as an empty list, not null.
        out.writeInt(if(history != null) 1 else 0)
        if (history != null) {
            out.writeInt(history!!.size)
            this.history?.forEach { item ->
                item.writeToParcel(out, flags)
            }
        }

        // writeString accepts null, so these nullable strings need no presence flag.
        out.writeString(this.inspireEventDesc)
        out.writeString(this.storyIdeaDesc)
        out.writeString(this.storyIdea)
        out.writeInt(this.storyMaxLen)
        out.writeInt(if(this.tokenConfig != null) 1 else 0)
        tokenConfig?.writeToParcel(out, flags)
        out.writeString(this.warningToast)
        out.writeString(this.errToast)
        out.writeString(this.lastInspireEventTitle)
        out.writeString(this.storyIdeaPromptTitle)
        out.writeLong(this.storyIdeaPromptId)

        out.writeInt(if(this.inspireEventPrompts != null) 1 else 0)
        if (inspireEventPrompts != null) {
            out.writeInt(inspireEventPrompts!!.size)
            this.inspireEventPrompts?.forEach { item ->
                item.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<InspireEventInfoRet> = object : Parcelable.Creator<InspireEventInfoRet> {
            // Kotlin evaluates named arguments in the order they are written, so this argument
            // list is the read order. It must mirror writeToParcel line for line.
            override fun createFromParcel(source: Parcel) = InspireEventInfoRet(
                generateInfo = if(source.readInt() == 0) null else InspireEventGenerateInfo.CREATOR.createFromParcel(source),
                history = if(source.readInt() == 0) null else ArrayList<InspireEventHistoryItem>().apply {
                    repeat(source.readInt()){
                        add(InspireEventHistoryItem.CREATOR.createFromParcel(source))
                    }
                },
                inspireEventDesc = source.readString(),
                storyIdeaDesc = source.readString(),
                storyIdea = source.readString(),
                storyMaxLen = source.readInt(),
                tokenConfig = if(source.readInt() == 0) null else InspireEventTokenConfig.CREATOR.createFromParcel(source),
                warningToast = source.readString(),
                errToast = source.readString(),
                lastInspireEventTitle  = source.readString(),
                storyIdeaPromptTitle  = source.readString(),
                storyIdeaPromptId  = source.readLong(),
                inspireEventPrompts = if(source.readInt() == 0) null else ArrayList<InspireEventPromptItem>().apply {
                    repeat(source.readInt()){
                        add(InspireEventPromptItem.CREATOR.createFromParcel(source))
                    }
                }
            )
            // Parcelable.Creator requires this to build typed arrays, and every entry starts as
            // null.
            override fun newArray(size: Int): Array<InspireEventInfoRet?> = arrayOfNulls(size)
        }
    }
}
