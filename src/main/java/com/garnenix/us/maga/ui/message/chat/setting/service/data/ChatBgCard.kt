/*
 * Holds one chat background card as parsed by Gson from the named JSON keys, and also implements
 * Parcelable so it can be passed between Android components. writeToParcel and
 * CREATOR.createFromParcel must handle the same twelve values in the same order, with booleans
 * stored as ints 1 and 0. The selected flag travels through the parcel but is excluded from Gson.
 * The card is usable only when unlock_status is 1, and a type of 3 marks the pure mode card.
 */
package com.garnenix.us.maga.ui.message.chat.setting.service.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName


/**
 * Keep stops the shrinker from removing or renaming this class and its members.
 */
@Keep
data class ChatBgCard(
    // 小屏显示的图片
    @SerializedName("cover")
    var coverSmallItem: String? = "",
    // 背景大图
    @SerializedName("background_img")
    var coverUrl: String? = "",
    // 夜间模式背景大图
    @SerializedName("background_img_night")
    var coverUrlNight: String? = "",
    @SerializedName("background_shadow_color")
    var bgShadow: String? = "",
    @SerializedName("background_shadow_color_night")
    var bgShadowNight: String? = "",
    // 名称
    @SerializedName("title")
    var title: String? = "",
    @SerializedName("in_use")
    var isInUse: Boolean = false,
    @SerializedName("type")
    var type: Int = 0,
    // 提示
    @SerializedName("hint")
    var hint: String = "",
    // 卡片是否解锁。0：未解锁。1：已解锁
    @SerializedName("unlock_status")
    var unlock: Int = 0,
    // 文案
    @SerializedName("unlock_conditions")
    var unlockConditions: String = "",
    // 是否选中，不参与序列化
    @Expose(deserialize = false, serialize = false)
    var selected: Boolean = false,
) : Parcelable {

    /**
     * Only the value 1 unlocks the card; 0 or any other number returns false.
     */
    fun canUse(): Boolean {
        return unlock == 1
    }

    /**
     * For example, a card with type 3 returns true and one with type 0 returns false.
     */
    fun isDefaultPureMode(): Boolean{
        return type == CHAT_UI_MODE_PURE
    }
    companion object {
        // 纯净模式
        const val CHAT_UI_MODE_PURE = 3

        /**
         * JvmField exposes CREATOR as a static Java field, which Android requires when it looks up
         * a Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ChatBgCard> = object : Parcelable.Creator<ChatBgCard> {
            override fun createFromParcel(parcel: Parcel): ChatBgCard {
                // Arguments are positional and follow the writeToParcel order; hint and
                // unlockConditions are non-null types, so they use !!, and each int read back as 0
                // becomes false.
                return ChatBgCard(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<ChatBgCard?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Adding or reordering a field here requires the same change in createFromParcel, or every
     * later value is read into the wrong field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(coverSmallItem)
        parcel.writeString(coverUrl)
        parcel.writeString(coverUrlNight)
        parcel.writeString(bgShadow)
        parcel.writeString(bgShadowNight)
        parcel.writeString(title)
        parcel.writeInt(if (isInUse) 1 else 0)
        parcel.writeInt(type)
        parcel.writeString(hint)
        parcel.writeInt(unlock)
        parcel.writeString(unlockConditions)
        parcel.writeInt(if(selected) 1 else 0)
    }

    /**
     * Returns 0 because the card holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}
