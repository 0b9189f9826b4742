/*
 * Describes one JSON-mapped item with an id, title, content, a kind and an interaction status, and
 * serializes it to Parcels. The kind and status are nullable Ints that the helper predicates
 * compare against the companion constants, and each predicate returns false when its field is
 * null. For those two fields the parcel writes a presence flag before the value, and the creator
 * reads the flag and then the value in the same order.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PengMsgData(

    @SerializedName("peng_id")
    var id: Long = 0L,

    @SerializedName("title")
    var title: String? = "",

    @SerializedName("content")
    var content: String? = "",

    @SerializedName("peng_type")
    var pengType: Int? = PENG_TYPE_NORMAL,

    @SerializedName("status")
    var status: Int? = STATUS_NONE
) : Parcelable {

    /**
     * Returns true only for PENG_TYPE_RELATION; null and any other number return false.
     */
    fun isTypeRelation(): Boolean {
        return pengType?.let {
            it == PENG_TYPE_RELATION
        } ?: false
    }

    fun statusConfirm(): Boolean {
        return status?.let {
            it == STATUS_CONFIRM
        } ?: false
    }

    /**
     * A null status does not count as STATUS_NONE here, even though STATUS_NONE is the default
     * value.
     */
    fun statusNone(): Boolean {
        return status?.let {
            it == STATUS_NONE
        } ?: false
    }

    fun statusReject(): Boolean {
        return status?.let {
            it == STATUS_REJECT
        } ?: false
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeString(content)

        // For example, pengType 1 writes the ints 1, 1, while a null pengType writes a single 0
        // and no value.
        pengType?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run {
            parcel.writeInt(0)
        }

        status?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    companion object {
        /**
         * 预期通知种类
         */
        // 普通文案
        const val PENG_TYPE_NORMAL = 0

        // 通知关系
        const val PENG_TYPE_RELATION = 1

        /**
         * 互动结果
         */
        // 尚未互动
        const val STATUS_NONE = 0

        // 确认关系
        const val STATUS_CONFIRM = 1

        // 拒绝关系
        const val STATUS_REJECT = 2

        @JvmField
        val CREATOR: Parcelable.Creator<PengMsgData> = PengMsgDataCreator()
    }

    class PengMsgDataCreator : Parcelable.Creator<PengMsgData> {

        /**
         * Kotlin evaluates named arguments in the order they are written, so reads run id, title,
         * content, then the flag and value for pengType and then for status, matching
         * writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel) = PengMsgData(
            id = parcel.readLong(),
            title = parcel.readString(),
            content = parcel.readString(),
            pengType = if (parcel.readInt() == 0) null else parcel.readInt(),
            status = if (parcel.readInt() == 0) null else parcel.readInt(),
        )

        override fun newArray(size: Int): Array<PengMsgData?> {
            return arrayOfNulls<PengMsgData>(size)
        }
    }

}
