/*
 * Holds the state of an AI story session as Gson maps it from JSON. Predicate methods compare
 * storyGenerateStatus and finished against small integer codes. mergeStatusInfo folds a partial
 * AiStoryStatusInfo update into the turn, cover and finished fields. Parcelling writes each field
 * in declaration order, with a presence flag before the nested preview, and the CREATOR reads them
 * back in exactly that order.
 */
package com.garnenix.us.maga.api.entity.story

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AiStoryConfig(
    @SerializedName("event_id")
    var storyId: Long = 0,
    @SerializedName("session_id")
    var sessionId: String = "",
    @SerializedName("cur_turn")
    var currentTurn: Int = 0,
    @SerializedName("max_turn")
    var maxTurn: Int = 0,
    @SerializedName("background_img")
    var bgCoverUrl: String = "",
    @SerializedName("background_audio")
    var bgAudio: String = "",
    @SerializedName("preview_page")
    var preview: AiStoryPreviewInfo? = null,
    @SerializedName("first_enter")
    var firstComeIn: Int = 0,
    @SerializedName("generate_status")
    var storyGenerateStatus: Int = 0,
    @SerializedName("finished")
    var finished: Int = 0
) : Parcelable {
    /**
     * True for status 1 or 2, so it overlaps isOtherSaying at 1; 0 or any other value gives false.
     */
    fun isOtherSayOk(): Boolean {
        return storyGenerateStatus == 1 || storyGenerateStatus == 2
    }

    /**
     * firstComeIn must be 1 and the status must not be 1. For example, firstComeIn 1 with status 2
     * returns true, but with status 1 returns false.
     */
    fun isFirstCome(): Boolean {
        return firstComeIn == 1 && !isOtherSaying()
    }

    fun isOtherNoTalk() = storyGenerateStatus == 0

    fun isOtherSaying() = storyGenerateStatus == 1

    /**
     * The property getter would take the JVM name isGameSuccess, the same as the function, so it
     * is renamed; both yield finished == 1.
     */
    val isGameSuccess @JvmName("gameSuccessValue") get() = isGameSuccess()
    fun isGameSuccess() = finished == 1

    /**
     * finished 2 means failed; 0 makes both this and isGameSuccess false.
     */
    val isGameFailed @JvmName("gameFailedValue") get() = isGameFailed()
    fun isGameFailed() = finished == 2

    /**
     * Turn and cover are replaced only by a positive turn or a non-empty URL, while finished is
     * always copied. For example, curTurn null, bgCoverUrl "" and finished 2 leave turn and cover
     * unchanged and set finished to 2.
     */
    fun mergeStatusInfo(info: AiStoryStatusInfo) {
        if ((info.curTurn ?: 0) > 0) {
            currentTurn = info.curTurn!!
        }
        if ((info.bgCoverUrl?.length ?: 0) > 0) {
            bgCoverUrl = info.bgCoverUrl!!
        }
        finished = info.finished
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(this.storyId)
        dest.writeString(this.sessionId)
        dest.writeInt(this.currentTurn)
        dest.writeInt(this.maxTurn)
        dest.writeString(this.bgCoverUrl)
        dest.writeString(this.bgAudio)
        // After a 1 flag, the preview writes its own fields inline, and the CREATOR reads the flag
        // before deciding whether to read them.
        if (this.preview == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            preview!!.writeToParcel(dest, flags)
        }
        dest.writeInt(firstComeIn)
        dest.writeInt(storyGenerateStatus)
        dest.writeInt(finished)
    }

    companion object CREATOR : Parcelable.Creator<AiStoryConfig> {
        /**
         * Null strings read from the parcel become empty, matching the non-null property types.
         */
        override fun createFromParcel(source: Parcel): AiStoryConfig {
            return AiStoryConfig(
                source.readLong(),
                source.readString() ?: "",
                source.readInt(),
                source.readInt(),
                source.readString() ?: "",
                source.readString() ?: "",
                (if (source.readInt() == 0) null else AiStoryPreviewInfo.CREATOR.createFromParcel(source)),
                source.readInt(),
                source.readInt(),
                source.readInt()
            )
        }

        override fun newArray(size: Int): Array<AiStoryConfig?> {
            return arrayOfNulls(size)
        }
    }
}
