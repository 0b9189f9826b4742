/*
 * Holds a list of role members with an index, a guide flag, a cursor and a more flag. Gson fills
 * it from JSON, where the list may also arrive under the "character" key, and it is passed between
 * Android components as a Parcelable. writeToParcel and createFromParcel must use the same field
 * order: list presence flag, list size and members, then index, needMapGuide, cursor and more.
 */
package com.garnenix.us.maga.ui.tabs.newhome.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.garnenix.us.maga.api.entity.AiRoleMember
import com.google.gson.annotations.SerializedName

@Keep
data class AgiHomeRecommend(
    @SerializedName(value = "list", alternate = ["character"]) val list: List<AiRoleMember>? = null,
    @SerializedName("index") val index: Int = 0,
    @SerializedName("need_map_guidance") val needMapGuide: Int = 0,//1=需要弹引导,0=不需要弹引导
    @SerializedName("cursor") val cursor: String = "",
    @SerializedName("more") val more: Int = 0,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = RecommendParcelCreator()
    }

    class RecommendParcelCreator : Parcelable.Creator<AgiHomeRecommend> {
        override fun createFromParcel(source: Parcel): AgiHomeRecommend {
            // A leading 0 means the list was null. Otherwise the next int is the count, so 3 means
            // three members are read in order.
            val list = if (source.readInt() == 0) null else {
                val size = source.readInt()
                List<AiRoleMember>(size) {
                    return@List AiRoleMember.CREATOR.createFromParcel(source)
                }
            }
            val index = source.readInt()
            val needMapGuide = source.readInt()
            // This is non-null because writeToParcel always writes the non-null cursor field.
            val cursor = source.readString()!!
            val more = source.readInt()

            return AgiHomeRecommend(list, index, needMapGuide, cursor, more)
        }

        override fun newArray(size: Int): Array<AgiHomeRecommend?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (list != null) {
            dest.writeInt(1)
            dest.writeInt(list.size)
            list.forEach { it.writeToParcel(dest, flags) }
        } else {
            dest.writeInt(0)
        }
        dest.writeInt(index)
        dest.writeInt(needMapGuide)
        dest.writeString(cursor)
        dest.writeInt(more)
    }
}
