/*
 * Holds one page of audit results, filled by Gson from the total and list keys, and passes it
 * between Android components as a Parcelable. The write side and the read side must keep the same
 * order: total, then the item count, then each post.
 */
package com.garnenix.us.maga.ui.setting.audit

import android.os.Parcel
import android.os.Parcelable
import com.garnenix.us.maga.api.entity.Post
import com.google.gson.annotations.SerializedName

class AuditResultList(
    @SerializedName("total") private var total: Int,
    @SerializedName("list") private var list: List<Post>
) : Parcelable {

    fun getList(): List<Post> = list

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(total)
        parcel.writeInt(list.size)
        list.forEach {
            parcel.writeParcelable(it, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AuditResultList> {
        override fun createFromParcel(parcel: Parcel): AuditResultList {
            val total = parcel.readInt()
            val size = parcel.readInt()
            // This list is typed nullable because readParcelable may return null. The cast below
            // assumes every entry was written non-null.
            val list = ArrayList<Post?>(size)
            for (i in 0 until size) {
                list.add(parcel.readParcelable(AuditResultList::class.java.classLoader))
            }
            @Suppress("UNCHECKED_CAST")
            return AuditResultList(total, list as List<Post>)
        }

        override fun newArray(size: Int): Array<AuditResultList?> {
            return arrayOfNulls(size)
        }
    }
}
