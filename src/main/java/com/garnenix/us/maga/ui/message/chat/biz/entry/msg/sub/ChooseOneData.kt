/*
 * Models one choice in a chat reply selection: an id, its text, a list of suggested lines, and an
 * optional inner voice and partner state that the choice brings in. Gson fills the fields from the
 * annotated keys. For parceling, the scalars and the string list are written directly, then each
 * nested Parcelable is written behind a 0/1 presence flag. ChooseOneDataCreator reads the same
 * sequence back, passing the parcel on to the nested creators. getOsBackGroundList gives callers a
 * filtered copy of the suggested lines, so empty strings never reach them.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 *<p>
 * className：com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.ChooseOneData
 * summary：聊天选择回复消息体
 *</p>
 */
@Keep
data class ChooseOneData(
    @SerializedName("content_id")
    var contentId: Long = 0L,//内容id
    @SerializedName("content")
    var content: String? = "",//内容
    @SerializedName("os")
    var osBackGround: List<String>? = null,//推荐台词
    @SerializedName("heart_voice_info")
    var innerVoice: InnerVoiceDataInMsg? = null,//选择后引入的心语
    @SerializedName("pre_state_info")
    var topStateWrap: TopStateWrap? = null//选择后引入的对方状态
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * JvmName is needed here because the default JVM getter name for this property would be
     * getOsBackGroundList, which would clash with the function below.
     */
    val osBackGroundList: List<String> @JvmName("osBackGroundListValue") get() = getOsBackGroundList()

    /**
     * Builds a new list on every call, keeping only entries that are non-null and non-empty. For
     * example ["hi", "", "ok"] gives ["hi", "ok"]. A null osBackGround gives an empty list rather
     * than null.
     */
    fun getOsBackGroundList(): List<String> {
        val list = mutableListOf<String>()
        osBackGround?.forEach {
            if (!it.isNullOrEmpty()) {
                list.add(it)
            }
        }
        return list
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeLong(contentId)
            writeString(content)
            // writeStringList records a null list with a marker, and createStringArrayList turns
            // that marker back into null, so a missing list survives the round trip as null.
            writeStringList(osBackGround)
            if (innerVoice == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // innerVoice writes its own fields into this same parcel, directly after the flag
                // 1. The reader must therefore call InnerVoiceDataInMsg.CREATOR at that exact
                // position.
                innerVoice!!.writeToParcel(out, flags)
            }
            if (topStateWrap == null) {
                writeInt(0)
            } else {
                writeInt(1)
                topStateWrap!!.writeToParcel(out, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ChooseOneData> {
        class ChooseOneDataCreator : Parcelable.Creator<ChooseOneData> {
            override fun createFromParcel(parcel: Parcel): ChooseOneData {

                // The arguments are read in the same order they were written: long, string, string
                // list, then a flag and optional value for innerVoice and for topStateWrap.
                // Reading the flags in any other order would misread the nested data.
                return ChooseOneData(
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.createStringArrayList(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        InnerVoiceDataInMsg.CREATOR.createFromParcel(parcel)
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        TopStateWrap.CREATOR.createFromParcel(parcel)
                    })
            }

            override fun newArray(size: Int): Array<ChooseOneData?> {
                return arrayOfNulls(size)
            }
        }

        override fun createFromParcel(parcel: Parcel): ChooseOneData {
            return ChooseOneDataCreator().createFromParcel(parcel)
        }

        override fun newArray(size: Int): Array<ChooseOneData?> {
            return ChooseOneDataCreator().newArray(size)
        }
    }
}
