/*
 * Holds the status of an AI story game, filled by Gson from JSON and passable through an Android
 * Parcel. The finished code is read by isGameSuccess and isGameFailed, and writeToParcel and
 * CREATOR must stay in step field by field.
 */
package com.garnenix.us.maga.api.entity.story

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * ai剧情状态info
 *
 */
@Keep
data class AiStoryStatusInfo(
    @SerializedName("cur_turn")
    var curTurn: Int? = 0,
    @SerializedName("background_img")
    var bgCoverUrl: String? = null,
    @SerializedName("finished")
    var finished: Int = 0 //  1：胜利，2：失败
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, type: Int) {
        // presence flag followed by the value when curTurn is set
        val curTurn = this.curTurn
        if (curTurn == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(curTurn)
        }
        parcel.writeString(bgCoverUrl)
        parcel.writeInt(finished)
    }

    /**
     * Only code 2 counts as lost, and the default 0 makes both this and isGameSuccess false.
     */
    fun isGameFailed(): Boolean {
        return finished == 2
    }


    fun isGameSuccess(): Boolean {
        return finished == 1
    }

    companion object CREATOR : Parcelable.Creator<AiStoryStatusInfo> {
        override fun createFromParcel(parcel: Parcel): AiStoryStatusInfo {
            // Reads the presence flag first. A turn of 3 was written as 1 then 3 and comes back as
            // 3, while null was written as a lone 0, so no second int is read.
            val curTurn = if (parcel.readInt() == 0) null else parcel.readInt()
            val bgCoverUrl = parcel.readString()
            val finished = parcel.readInt()
            return AiStoryStatusInfo(curTurn, bgCoverUrl, finished)
        }

        override fun newArray(size: Int): Array<AiStoryStatusInfo?> {
            return arrayOfNulls(size)
        }
    }
}
