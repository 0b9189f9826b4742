/*
 * Holds one poll result: the chat task status, an updated strategy score and the returned
 * messages. The status decides whether another poll is needed and whether the result counts as a
 * failure. The Parcelable form writes the message list as a presence flag, then its size, then
 * each message inline through StoryChatMessage's own writer and CREATOR.
 */
package com.garnenix.us.maga.api.entity.story

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 轮询接口返回的结果
 */
@Keep
data class StoryChatMessageRet(
    // 聊天任务状态
    @SerializedName("status")
    var status: Int = 0,
    // 更新的策略分
    @SerializedName("strategy_score")
    var strategyScore: Int = 0,
    @SerializedName("messages")
    var messageList: MutableList<StoryChatMessage>? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoryChatMessageRet> = object : Parcelable.Creator<StoryChatMessageRet> {
            override fun newArray(size: Int): Array<StoryChatMessageRet?> = arrayOfNulls(size)

            override fun createFromParcel(source: Parcel): StoryChatMessageRet {
                val status = source.readInt()
                val strategyScore = source.readInt()
                // A flag of 0 restores null rather than an empty list, which keeps failed() and
                // hasMsg() giving the same answers after a round trip.
                val dataList: ArrayList<StoryChatMessage>? = if (source.readInt() == 0) {
                    null
                } else {
                    val size = source.readInt()
                    val list: ArrayList<StoryChatMessage> = ArrayList(size)
                    // No class names are written per message, so each one is rebuilt directly with
                    // StoryChatMessage.CREATOR.
                    repeat(size) {
                        list.add(StoryChatMessage.CREATOR.createFromParcel(source))
                    }
                    list
                }
                return StoryChatMessageRet(status, strategyScore, dataList)
            }
        }
    }

    fun needNextQuery(): Boolean {
        // Only status 1 asks the caller to poll again.
        return status == 1
    }

    /**
     * 失败
     * 1：状态为0或3
     * 2：状态为2，但是无消息
     */
    fun failed(): Boolean {
        // For status 2, only a list that is present but empty fails, because a null list makes the
        // safe call yield null rather than true; for example, status 2 with no "messages" key does
        // not fail.
        return status == 0 || status == 3 || (status == 2 && messageList?.isEmpty() == true)
    }

    /**
     * 是否是AI消息失败
     */
    fun aiFailed(): Boolean {
        return status == 3
    }

    /**
     * 是否有消息
     */
    fun hasMsg(): Boolean {
        // Both a null list and an empty list give false.
        return messageList?.isNotEmpty() == true
    }

    /**
     * 请展示分数动画
     */
    fun showStrategyScoreAnim(): Boolean {
        // A score of zero or a negative score shows no animation.
        return strategyScore > 0
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(status)
        dest.writeInt(strategyScore)
        // The layout here must match createFromParcel: a flag, the size, then each message.
        if (messageList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(messageList!!.size)
            messageList!!.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }

}
