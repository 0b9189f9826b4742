package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ScoreChangeMsgData(
    @SerializedName("content")
    var content: String? = "",
    /**
     * 好感度变化：
     * 1增加
     */
    @SerializedName("favor_status")
    var andScore: Int = 0,
    @SerializedName("score_up_self_msg_id")
    var myAddScoreMsgId: Long = 0
) : Parcelable {
    /**
     * Reads in the same order as writeToParcel: content, andScore, myAddScoreMsgId. content may
     * come back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readLong(),
    )



    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(content)
        out.writeInt(andScore)
        out.writeLong(myAddScoreMsgId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only favor_status 1 counts as an increase. Any other value, including the default 0, gives
     * false.
     */
    // Callers also read these checks as properties; the JVM names keep them apart.
    val isScoreAdd: Boolean @JvmName("scoreAddValue") get() = isScoreAdd()

    fun isScoreAdd(): Boolean = andScore == STATUS_SCORE_ADD

    companion object CREATOR : Parcelable.Creator<ScoreChangeMsgData> {
        override fun createFromParcel(parcel: Parcel): ScoreChangeMsgData {
            return ScoreChangeMsgData(parcel)
        }

        override fun newArray(size: Int): Array<ScoreChangeMsgData?> {
            return arrayOfNulls(size)
        }

        const val STATUS_SCORE_ADD = 1
    }
}
