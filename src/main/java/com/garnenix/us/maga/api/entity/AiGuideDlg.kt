/*
 * Holds one guide entry that Gson fills from the JSON keys unlock_info_id, tip and
 * unlock_info_type, and passes it between Android components as a Parcelable. writeToParcel and
 * ParcelCreator.createFromParcel must use the same field order: id, tip, type. The isSupport
 * predicates compare the entry against private constant codes, so callers never handle the raw
 * numbers.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AiGuideDlg(
    @SerializedName("unlock_info_id")
    var guideId: Int = 0,
    @SerializedName("tip")
    var guideTip: String = "",
    @SerializedName("unlock_info_type")
    var guideType: Int = 0
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AiGuideDlg> = ParcelCreator()

        /**
         * This code is matched against guideType, while the codes below are matched against
         * guideId. An unlock_info_id of 1 on its own does not make isSupportChatBottomTips true.
         */
        private const val GUIDE_CHAT_BOTTOM_TIPS = 1  //类型为1，为聊天框下面展示的Tips

        private const val GUIDE_CHAT_SET_BG = 100  //设置背景引导
        private const val GUIDE_CHAT_SET_EXTRA = 101 //设置 独占 引导
        private const val GUIDE_CHAT_ARCHIVE = 102 //刻印 引导
        private const val GUIDE_CHAT_PRIVATE_ARCHIVE_TIP = 104 //回忆刻印单元格内的对话 引导
        private const val GUIDE_CHAT_INSPIRATION_TIP = 106 //灵感 引导
        private const val GUIDE_CHAT_SEND_IMG = 108 //聊天中生成图片引导

    }

    override fun describeContents(): Int {
        return 0
    }

    class ParcelCreator : Parcelable.Creator<AiGuideDlg> {
        /**
         * Reads the fields in the order writeToParcel writes them. The tip comes back as a
         * non-null String to fit the property type.
         */
        override fun createFromParcel(source: Parcel) = AiGuideDlg(
            source.readInt(),
            source.readString()!!,
            source.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<AiGuideDlg>(size)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(guideId)
        dest.writeString(guideTip)
        dest.writeInt(guideType)
    }

    fun isSupportChatBottomTips(): Boolean {
        return guideType == GUIDE_CHAT_BOTTOM_TIPS
    }

    fun isSupportGuideBg(): Boolean {
        return guideId == GUIDE_CHAT_SET_BG
    }

    fun isSupportGuideExtra(): Boolean {
        return guideId == GUIDE_CHAT_SET_EXTRA
    }

    fun isSupportGuideArchive(): Boolean {
        return guideId == GUIDE_CHAT_ARCHIVE
    }

    fun isSupportGuideInspiration(): Boolean {
        return guideId == GUIDE_CHAT_INSPIRATION_TIP
    }

    fun isSupportGuideSendImg(): Boolean {
        return guideId == GUIDE_CHAT_SEND_IMG
    }

}
