/*
 * Describes one suggestion generation bound to an output message: a status code, a wait time, the
 * resulting InspirationItem list, an optional token config and several tip strings. The companion
 * holds the status codes that isOK, isFailed and isGenerating compare against, plus tip display
 * codes, and also serves as the Parcelable creator. writeToParcel and createFromParcel share one
 * fixed field order, with a 0/1 flag before each nullable list or object.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 *{
"generating_status": 1,
"waiting_time": 3,
"bind_output_msgid": "7394931726414332678",
"result": null
 }
 */
@Keep
data class InspirationData(
    // 哪条消息id 生成的公屏推荐消息
    @SerializedName("bind_output_msgid") var bindMsgId: Long = 0,
    @SerializedName("is_first_turn") var isFirstTurn: Boolean = false,
    @SerializedName("waiting_time") var waitingTime: Int = 3,
    @SerializedName("generating_status") var generatingStatus: Int = 1,
    @SerializedName("result") var inspirationList: MutableList<InspirationItem>? = null,
    @SerializedName("token_config") var tokenConfig: InspirationTokenConfig? = null,
    @SerializedName("tip") var faqTip: String = "",
    @SerializedName("generating_error_tip")  var generateErrTip: String = "",
    @SerializedName("record_error_msg") var recordErrorMsg: String = "",
): Parcelable {

    companion object CREATOR : Parcelable.Creator<InspirationData> {

        /**
         * STATUS_ING is also the default generatingStatus, so an instance built with the defaults
         * counts as generating until another code is set.
         */
        const val STATUS_ING = 1
        const val STATUS_OK = 0
        const val STATUS_FAILED = -1

        // 0隐藏灵感引导；1显示灵感引导；3灵感引导气泡自动关闭；2灵感引导气泡点击关闭
        const val HIDE_INSPIRATION_TIP = 0
        const val SHOW_INSPIRATION_TIP = 1
        const val SHOWN_INSPIRATION_TIP = 2
        const val SHOWN_INSPIRATION_CLOSE = 3

        /**
         * Booleans travel as ints, so isFirstTurn is true for any nonzero value; the three strings
         * are read with !! because writeToParcel writes the non-null String fields.
         */
        override fun createFromParcel(parcel: Parcel): InspirationData {
            return InspirationData(
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) {
                    InspirationItem.CREATOR.createFromParcel(
                        parcel
                    )
                },
                if (parcel.readInt() == 0) null else InspirationTokenConfig.CREATOR.createFromParcel(
                    parcel
                ),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<InspirationData?> {
            return arrayOfNulls(size)
        }
    }



    override fun describeContents(): Int {
        return 0
    }

    /**
     * Status 0 with a null or empty list is not OK. It is also neither generating nor failed.
     */
    // Callers also read these checks as properties; the JVM names keep them apart.
    val isOK: Boolean @JvmName("oKValue") get() = isOK()
    val isFailed: Boolean @JvmName("failedValue") get() = isFailed()
    val isGenerating: Boolean @JvmName("generatingValue") get() = isGenerating()

    fun isOK(): Boolean {
        return generatingStatus == STATUS_OK && !inspirationList.isNullOrEmpty()
    }

    fun isFailed(): Boolean {
        // Any code other than 0 or 1 counts as failed, not only STATUS_FAILED; for example a
        // status of 2 returns true here.
        return when(generatingStatus) {
            STATUS_OK, STATUS_ING -> false
            else -> true
        }
    }

    fun isGenerating(): Boolean {
        return generatingStatus == STATUS_ING
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(bindMsgId)
        parcel.writeInt(if(isFirstTurn) 1 else 0)
        parcel.writeInt(waitingTime)
        parcel.writeInt(generatingStatus)
        // A null list and an empty list stay distinct across the parcel: null writes only flag 0,
        // while an empty list writes flag 1 and size 0.
        if (inspirationList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(inspirationList!!.size)
            for (i in inspirationList!!) {
                i.writeToParcel(parcel, flags)
            }
        }
        if (tokenConfig == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            tokenConfig!!.writeToParcel(parcel, flags)
        }
        parcel.writeString(faqTip)
        parcel.writeString(generateErrTip)
        parcel.writeString(recordErrorMsg)
    }
}
