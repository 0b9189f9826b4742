/*
 * Wraps one page of recharge records with a paging cursor, a more flag and a local refresh marker.
 * Gson fills list, cursor and more. Parcelling writes the list behind a presence flag and a size,
 * then cursor, more and refresh. The CREATOR reads them back in that same order and hands each
 * record to RechargeData's creator.
 */
package com.garnenix.us.maga.api.entity.recharge

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class RechargeDataRet(
    @SerializedName("list")
    val list: List<RechargeData>? = null,
    @SerializedName("cursor")
    val cursor: String = "",
    @SerializedName("more")
    val more: Int = 0,
    @Expose(deserialize = false, serialize = false)
    var isRefresh: Boolean = true
) : Parcelable {
    /**
     * The isRefresh property getter already has the JVM name isRefresh, so this function is
     * renamed.
     */
    @JvmName("refreshCall") fun isRefresh() = isRefresh
    // The record view models set the page kind under this name.
    var refresh: Boolean
        get() = isRefresh
        /**
         * The setter of isRefresh already has the JVM name setRefresh, so this setter needs
         * another name.
         */
        @JvmName("setRefreshKind") set(value) {
            isRefresh = value
        }

    @JvmName("listCall") fun getList() = list
    /**
     * True only when more equals 1; 0 or any other value means there is no further page.
     */
    fun hasMore() = more == 1
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null list writes only 0. Two records write 1, 2 and then each record's fields inline,
        // with no class name before them.
        val size = list?.size ?: 0
        if (list == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(size)
            list.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        dest.writeString(this.cursor)
        dest.writeInt(this.more)
        // Stored as 1 or 0; on reading, any nonzero int counts as true.
        dest.writeInt(if (this.isRefresh) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<RechargeDataRet> {
        override fun createFromParcel(source: Parcel): RechargeDataRet {
            var list: ArrayList<RechargeData>? = null
            // Reads the flag, then the size, then that many records; a null cursor string becomes
            // empty.
            if (source.readInt() != 0) {
                val size = source.readInt()
                list = ArrayList(size)
                for (i in 0 until size) {
                    list.add(RechargeData.createFromParcel(source))
                }
            }
            return RechargeDataRet(
                list,
                source.readString() ?: "",
                source.readInt(),
                source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<RechargeDataRet?> {
            return arrayOfNulls(size)
        }
    }
}
