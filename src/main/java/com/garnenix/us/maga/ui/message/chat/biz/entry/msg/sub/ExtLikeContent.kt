/*
 * Holds per-message feedback and input-limit settings that Gson maps from JSON: like state,
 * collect and score-up flags, word limits, turn data and two optional nested objects. Boolean
 * checks compare raw ints against the companion constants, and the limit getters replace
 * non-positive values with 1000. Parceling writes ten ints in constructor order, then a presence
 * flag and body for inspirationData, then isFirstTurn as an int, then a flag and body for
 * receiveTraceInfo. CREATOR rebuilds the object positionally in that same order, so reordering the
 * fields, writeToParcel or the constructor parameters breaks the round trip.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ExtLikeContent(
    @SerializedName("feedback_type") var likeStatus: Int = 0,
    @SerializedName("edit_type") var editType: Int = 0,
    @SerializedName("max_word_cnt") var maxWordCnt: Int = 1000,
    @SerializedName("max_word_wx_cnt") var maxPhoneWordCnt: Int = 0,
    @SerializedName("pre_state_max_word_cnt") var preMaxTopStateWordCnt: Int = 1000,
    @SerializedName("cur_turn") var turn: Int = 0,
    @SerializedName("favorite_type") var isCollected: Int = 0,
    @SerializedName("favor_status") var scoreUpStatus: Int = 0,
    @SerializedName("turn_end") var turnEnd: Int = 0,
    @SerializedName("turn_msg_bg_type") var turnMsgBgType: Int = 0,
    @SerializedName("recommend_detail") var inspirationData: InspirationData? = null,
    @SerializedName("is_first_turn") var isFirstTurn: Boolean = false,
    @SerializedName("time_consuming_conf") var receiveTraceInfo: ChatReceiveTraceInfo? = null,
) : Parcelable {

    override fun describeContents(): Int = 0


    /**
     * STATE_CANCEL_LIKE (3) and STATE_CANCEL_DIS_LIKE (4) make both isLike and isDisLike false.
     */
    // Callers also read these checks as properties; the JVM names keep them apart.
    val isLike: Boolean @JvmName("likeValue") get() = isLike()
    val isDisLike: Boolean @JvmName("disLikeValue") get() = isDisLike()
    val isScoreUp: Boolean @JvmName("scoreUpValue") get() = isScoreUp()
    val isCollect: Boolean @JvmName("collectValue") get() = isCollect()

    fun isLike(): Boolean = likeStatus == STATE_LIKE
    fun isDisLike(): Boolean = likeStatus == STATE_DIS_LIKE
    /**
     * Only editType 1 counts as re-edit; the default 0 and any other value do not.
     */
    fun isReEdit(): Boolean = editType == 1


    /**
     * Zero or negative falls back to 1000, e.g. 0 or -5 gives 1000.
     */
    // Callers also read these as properties; the JVM names keep them apart from the functions.
    val maxCount: Int @JvmName("maxCountValue") get() = getMaxCount()

    val maxPreStateCount: Int @JvmName("maxPreStateCountValue") get() = getMaxPreStateCount()

    fun getMaxCount(): Int {
        if (maxWordCnt > 0) {
            return maxWordCnt
        }
        return 1000
    }

    /**
     * 接龙前置状态回车的总字数限制
     */
    fun getMaxPreStateCount(): Int {
        // This is the same fallback rule as getMaxCount, applied to preMaxTopStateWordCnt. For
        // example, 300 stays 300 and 0 gives 1000.
        if (preMaxTopStateWordCnt > 0) {
            return preMaxTopStateWordCnt
        }
        return 1000
    }

    /**
     * Only scoreUpStatus 1 counts. It shares the number 1 with STATE_LIKE but is read from a
     * separate field.
     */
    fun isScoreUp(): Boolean = scoreUpStatus == STATE_SCORE_UP

    /**
     * STATE_NOT_COLLECT and any value other than 1 read as not collected.
     */
    fun isCollect(): Boolean = isCollected == STATE_COLLECT

    /**
     * 手机端 是否显示接龙轮次结束
     */
    fun isPhoneMsgTurnEnd(): Boolean = 1 == turnEnd

    /**
     * 手机端接龙对话气泡描边
     */
    fun showPhoneMsgBgBorder(): Boolean =
        1 == turnMsgBgType


    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(likeStatus)
        out.writeInt(editType)
        out.writeInt(maxWordCnt)
        // maxPhoneWordCnt is written raw and has no fallback getter, so its default of 0 survives
        // the round trip.
        out.writeInt(maxPhoneWordCnt)
        out.writeInt(preMaxTopStateWordCnt)
        out.writeInt(turn)
        out.writeInt(isCollected)
        out.writeInt(scoreUpStatus)
        out.writeInt(turnEnd)
        out.writeInt(turnMsgBgType)
        // The flag tells createFromParcel whether nested bytes follow; without it the reader could
        // not skip a missing object.
        if (null == inspirationData) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            inspirationData?.writeToParcel(out, flags)
        }
        // The reader treats any nonzero int as true.
        out.writeInt(if (isFirstTurn) 1 else 0)
        if (null == receiveTraceInfo) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            receiveTraceInfo?.writeToParcel(out, flags)
        }
    }

    companion object {
        const val STATE_NOT_COLLECT = 0
        const val STATE_COLLECT = 1

        const val STATE_SCORE_UP = 1

        /**
         * The default likeStatus of 0 matches none of these, so it also leaves both isLike and
         * isDisLike false.
         */
        const val STATE_LIKE = 1
        const val STATE_DIS_LIKE = 2
        const val STATE_CANCEL_LIKE = 3
        const val STATE_CANCEL_DIS_LIKE = 4

        @JvmField
        val CREATOR = object : Parcelable.Creator<ExtLikeContent> {
            override fun createFromParcel(parcel: Parcel): ExtLikeContent {
                // Kotlin evaluates arguments left to right, so each readInt takes the next slot in
                // writeToParcel's order. Each nested conditional reads its flag first and reads a
                // body only when the flag is nonzero.
                return ExtLikeContent(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    if (parcel.readInt() == 0) null else InspirationData.CREATOR.createFromParcel(parcel),
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else ChatReceiveTraceInfo.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<ExtLikeContent?> {
                return arrayOfNulls(size)
            }
        }
    }
}
