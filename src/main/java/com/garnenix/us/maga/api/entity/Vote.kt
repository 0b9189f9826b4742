/*
 * Models a poll from JSON: a description, the item voted for, a total, and the option list, each
 * option a VoteItem. isInvalid decides whether the poll is usable. totalVotes sums option counts,
 * and calculatePercents writes each option's share into its percent field, so it must run before
 * percents are read. The parcel holds id, desc, a 0/1 marker and votedItem, total, then a 0/1
 * marker, count and each option, and CREATOR reads them back in that order.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.annotations.SerializedName

class Vote(
        @SerializedName("id")
        val id: Long = 0,
        @SerializedName("desc")
        val desc: String? = null,
        @SerializedName("voted")
        val votedItem: VoteItem? = null,
        @SerializedName("total")
        val total: Int = 0,
        @SerializedName("opts")
        val list: List<VoteItem>? = null
) : Parcelable {
    /**
     * Invalid when desc is null or empty, when there are fewer than two options, or when either of
     * the first two names is empty. For example, desc "Q" with names "a" and "" is invalid, while
     * "a" and "b" make it valid even if a third name is empty.
     */
    val isInvalid: Boolean
        get() {
            var options = true
            if (TextUtils.isEmpty(desc)) {
                return true
            }
            if (!list.isNullOrEmpty() && list.size >= 2 && !TextUtils.isEmpty(list[0].name) && !TextUtils.isEmpty(list[1].name)) {
                options = false
            }
            return options
        }

    fun calculatePercents() {
        if (list.isNullOrEmpty()) {
            return
        }
        // Shares come from the sum of option counts, not from the total field; counts 1 and 3 give
        // 4, so percents 0.25 and 0.75.
        val totalVotes = totalVotes
        for (item in list) {
            item.percent = item.count * 1f / totalVotes
        }
    }

    val totalVotes: Int
        get() {
            if (list.isNullOrEmpty()) {
                return 0
            }
            var votes = 0
            for (item in list) {
                votes += item.count
            }
            return votes
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(desc)
        if (votedItem == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            votedItem.writeToParcel(dest, flags)
        }
        dest.writeInt(total)
        if (list == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(list.size)
            for (elem in list) {
                elem.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Vote> = object : Parcelable.Creator<Vote> {
            override fun createFromParcel(source: Parcel): Vote {
                val id = source.readLong()
                val desc = source.readString()
                var voted: VoteItem? = null
                if (source.readInt() != 0) {
                    voted = VoteItem.CREATOR.createFromParcel(source)
                }
                val total = source.readInt()
                var options: MutableList<VoteItem>? = null
                if (source.readInt() != 0) {
                    options = mutableListOf<VoteItem>()
                    for (i in 0 until source.readInt()) {
                        options.add(VoteItem.CREATOR.createFromParcel(source))
                    }
                }
                return Vote(id, desc, voted, total, options)
            }

            override fun newArray(size: Int): Array<Vote?> {
                return arrayOfNulls(size)
            }
        }
    }
}
