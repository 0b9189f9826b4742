/*
 * Holds a list of alternative reply texts plus a selected position. Gson fills it from "index" and
 * "msg_list", and it travels between Android components as a Parcelable. The cursor readers clamp
 * the stored index into the list's range, but the first/last checks compare the raw index. The
 * parcel layout is index, a null flag, the size, then each item, and createFromParcel must read it
 * back in exactly that order.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ReSayHistory(
    @SerializedName("index")
    var index: Int = 0,
    @SerializedName("msg_list")
    var reSayList: List<SubReSayTextMsg>? = null,
) : Parcelable {

    // Index clamped into the list's range, or -1 when there is no list entry
    fun getCurIndex(): Int {
        val list = reSayList
        if (list != null && list.isNotEmpty()) {
            val max = list.size - 1
            // For example, with 3 items an index of 5 becomes 2, and an index of -4 becomes 0.
            return index.coerceAtMost(max).coerceAtLeast(0)
        } else {
            return -1
        }
    }

    /**
     * Returns the entry at the clamped index, or null when the list is null or empty.
     */
    fun getCurSubReSayMsg(): SubReSayTextMsg? {
        reSayList?.run {
            return if (isNotEmpty() && getCurIndex() != -1) {
                val curIndex = getCurIndex()
                if (curIndex < 0 || curIndex > lastIndex) null
                else get(getCurIndex())
            } else null
        } ?: return null
    }

    fun getReSaySize() = reSayList?.size ?: 0

    /**
     * The JvmName annotations keep these property getters from clashing on the JVM with the
     * explicit get... functions of the same names.
     */
    val reSaySize: Int @JvmName("reSaySizeValue") get() = getReSaySize()

    val curIndex: Int @JvmName("curIndexValue") get() = getCurIndex()

    val curSubReSayMsg: SubReSayTextMsg? @JvmName("curSubReSayMsgValue") get() = getCurSubReSayMsg()

    /**
     * Uses the raw index rather than the clamped one, so an index of 7 with 3 items counts as
     * neither first nor last.
     */
    fun isSelectFirst() = getReSaySize() > 0 && index == 0

    fun isSelectLast() = getReSaySize() > 0 && index == getReSaySize() - 1

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, p1: Int) {
        parcel.writeInt(index)
        reSayList.let {
            // Writing 0 for null and 1 otherwise lets the reader tell a null list apart from an
            // empty one.
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                // Items are written back to back with no per-item flag, so every element must be
                // non-null.
                it.forEach { item ->
                    item.writeToParcel(parcel, p1)
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ReSayHistory> {
        override fun createFromParcel(parcel: Parcel): ReSayHistory {
            val result = ReSayHistory(
                index = parcel.readInt(),
                reSayList = if (parcel.readInt() == 0) null
                else {
                    // Reads the count written after the flag, then that many items in order.
                    val size = parcel.readInt()
                    val list = ArrayList<SubReSayTextMsg>(size).apply {
                        for (i in 0 until size) {
                            add(SubReSayTextMsg.createFromParcel(parcel))
                        }
                    }
                    list
                }
            )
            return result
        }

        override fun newArray(size: Int): Array<ReSayHistory?> {
            return arrayOfNulls(size)
        }

    }
}
