/*
 * Models one story chat message that Gson reads from JSON through the SerializedName keys and that
 * Android passes between components as a Parcelable. writeToParcel and CREATOR.createFromParcel
 * must handle the fields in the same order, and each nullable object field is preceded by a 0/1
 * presence flag. The fields annotated with @Expose and no SerializedName hold in-memory values
 * such as the audio part, selection and timer. The helper methods derive flags from type and
 * msgLocalId, build and cache a playback AudioPart, and form a list key.
 */
package com.garnenix.us.maga.api.entity.story

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.garnenix.us.maga.ui.media.audio.bean.AudioPart
import com.garnenix.us.maga.ui.story.page.cutdown.TimerCutDown
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson fills msgId from either the "id" or the "message_id" key, and because every parameter has a
 * default, Kotlin also generates a no-argument constructor.
 */
@Keep
data class StoryChatMessage(
    @SerializedName(value = "id", alternate = ["message_id"])
    var msgId: Long = 0,
    @SerializedName("local_id")
    var msgLocalId: Long = 0,
    @SerializedName("status")
    var sendStatus: Int = 0,
    @SerializedName("speaker")
    var speaker: String = "",
    @SerializedName("type")
    var type: Int = 0,
    @SerializedName("content")
    var content: String = "",
    @SerializedName("os")
    var osBackGround: List<String>? = null,
    @SerializedName("audio")
    var audioUrl: String = "",
    @SerializedName("audio_duration")
    var duration: Float = 0f,
    @Expose(deserialize = false, serialize = false)
    var audioPart: AudioPart? = null,
    @SerializedName("moment_cover")
    var momentCover: String = "",
    @SerializedName("moment_id")
    var momentId: Long = 0L,
    @SerializedName("moment_title")
    var momentTitle: String? = "",
    @SerializedName("moment_content")
    var momentContent: String = "",
    @Expose(deserialize = false, serialize = false)
    var isFromSayWait: Boolean = false,
    @Expose(deserialize = false, serialize = false)
    var showSelected: Boolean = false,
    @Expose(deserialize = false, serialize = false)
    var timerCutDown: TimerCutDown? = null,
    @Expose(deserialize = false, serialize = false)
    var showStrategyScore: Boolean? = false,
) : Parcelable {
    /**
     * The property getter already uses the JVM name isFromSayWait(), so this function needs a
     * different JVM name to avoid a signature clash.
     */
    @JvmName("fromSayWaitCall") fun isFromSayWait() = isFromSayWait
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoryChatMessage> = object : Parcelable.Creator<StoryChatMessage> {
            override fun newArray(size: Int): Array<StoryChatMessage?> = arrayOfNulls(size)

            // Reads values in exactly the order writeToParcel writes them; readString()!! throws
            // if a null was written, and momentTitle is the only String read without it because it
            // is nullable.
            override fun createFromParcel(source: Parcel): StoryChatMessage {
                return StoryChatMessage(
                    source.readLong(),
                    source.readLong(),
                    source.readInt(),
                    source.readString()!!,
                    source.readInt(),
                    source.readString()!!,
                    source.createStringArrayList(),
                    source.readString()!!,
                    source.readFloat(),
                    source.readParcelable(StoryChatMessage::class.java.classLoader),
                    source.readString()!!,
                    source.readLong(),
                    source.readString(),
                    source.readString()!!,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    if (source.readInt() == 0) null else TimerCutDown.CREATOR.createFromParcel(source),
                    if (source.readInt() == 0) null else source.readInt() != 0,
                )
            }
        }

        /**
         * 创建一条自定义的问题消息
         */
        fun createTempMessage(content: String): StoryChatMessage {
            // System.nanoTime() gives a non-zero local id, so isTempMsg() is true, while msgId
            // stays 0.
            return StoryChatMessage(msgLocalId = System.nanoTime(), type = 1, content = content)
        }

        fun createSelfMessage(content: String): StoryChatMessage = createTempMessage(content)

        fun fromText(content: String): StoryChatMessage = createTempMessage(content)
    }

    /**
     * Same pattern as fromSayWaitCall: the getter is renamed so that it does not clash with the
     * isTempMsg() function on the JVM.
     */
    val isTempMsg @JvmName("tempMsgValue") get() = isTempMsg()
    /**
     * 临时添加消息
     */
    fun isTempMsg(): Boolean {
        // Any non-zero local id counts, including one parsed from "local_id".
        return msgLocalId != 0L
    }

    /**
     * 获取下一条消息发送延时
     */
    val nextMsgEmitDelay: Long @JvmName("nextMsgEmitDelayValue") get() = getNextMsgEmitDelay()
    fun getNextMsgEmitDelay(): Long {
        // The delay is 100 per character, e.g. 25 characters give 2500, and empty content gives 0.
        return content.length * 100L
    }

    val osBackGroundList @JvmName("osBackGroundListValue") get() = getOsBackGroundList()
    /**
     * Builds a new list on each call that skips null and empty entries, and returns an empty list
     * when osBackGround is null.
     */
    fun getOsBackGroundList(): List<String> {
        val osList = mutableListOf<String>()
        osBackGround?.forEach {
            if (!it.isNullOrEmpty()) {
                osList.add(it)
            }
        }
        return osList
    }

    fun hasAudio(): Boolean {
        return !audioUrl.isNullOrEmpty()
    }

    val isOtherMsg @JvmName("otherMsgValue") get() = isOtherMsg()
    fun isOtherMsg(): Boolean {
        return type == 2 || type == 3
    }

    /**
     * Accepts types 0 to 3, that is, the two isOtherMsg types plus 0 and 1.
     */
    fun canRollback(): Boolean {
        return 2 == type || 3 == type
                || 1 == type || type == 0
    }

    val playingAudioPart @JvmName("playingAudioPartValue") get() = getPlayingAudioPart()
    fun getPlayingAudioPart(): AudioPart {
        // Built once, then cached, so later changes to audioUrl or duration are not reflected;
        // toLong truncates, so 3.9 becomes 3.
        if (audioPart == null) {
            audioPart = AudioPart(audioUrl, duration.toLong(), System.currentTimeMillis())
        }
        return audioPart!!
    }

    fun toMoment(): AiStoryMoment {
        // Only the id, title and cover are carried over; momentContent is not passed.
        return AiStoryMoment(momentId, momentTitle, coverUrl = momentCover)
    }

    val isOverviewMsg @JvmName("overviewMsgValue") get() = isOverviewMsg()
    /**
     * 概要消息
     */
    fun isOverviewMsg(): Boolean {
        return type == 6
    }

    fun showStrategyScoreAnim(): Boolean {
        // A null value counts as false.
        return showStrategyScore == true
    }

    val uniqueId @JvmName("uniqueIdValue") get() = getUniqueId()
    fun getUniqueId(): String {
        // Messages with the same msgId and equal content give the same key, e.g. msgId 42 gives
        // "42-" followed by the content's hash.
        return "$msgId-${content.hashCode()}"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(msgId)
        dest.writeLong(msgLocalId)
        dest.writeInt(sendStatus)
        dest.writeString(speaker)
        dest.writeInt(type)
        dest.writeString(content)
        dest.writeStringList(osBackGround)
        dest.writeString(audioUrl)
        dest.writeFloat(duration)
        // writeParcelable records the class name, which readParcelable resolves with this class's
        // loader.
        dest.writeParcelable(audioPart, flags)
        dest.writeString(momentCover)
        dest.writeLong(momentId)
        dest.writeString(momentTitle)
        dest.writeString(momentContent)
        dest.writeInt(if (isFromSayWait) 1 else 0)
        dest.writeInt(if (showSelected) 1 else 0)
        // The timer is written inline without a class name, so the reader must call
        // TimerCutDown.CREATOR directly after the flag.
        if (timerCutDown == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            timerCutDown!!.writeToParcel(dest, flags)
        }
        // Encodes three states: flag 0 means null, and flag 1 is followed by 1 for true or 0 for
        // false.
        if (showStrategyScore == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (showStrategyScore == true) 1 else 0)
        }
    }

}
