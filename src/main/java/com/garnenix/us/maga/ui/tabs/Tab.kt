/*
 * Describes the app's top-level tabs as immutable id, name and icon triples, and exposes a fixed
 * list of four. They can be passed between Android components through Parcelable. writeToParcel
 * and TabCreator must agree on field order, and equals and hashCode use the same three fields.
 */
package com.garnenix.us.maga.ui.tabs

import android.os.Parcel
import android.os.Parcelable

class Tab(val tabId: TabId, val name: String, val icon: Int) : Parcelable {
    enum class TabId(val id: Long) {
        TabIndex(0),
        TabMap(1),
        TabMessage(2),
        TabProfile(3);
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Tab> = TabCreator()

        fun getTabs(): List<Tab> {
            return tabs
        }

        /**
         * All four icons are 0.
         */
        private val tabs = listOf(
            Tab(TabId.TabIndex, "首页", 0),
            Tab(TabId.TabMap, "林舟", 0),
            Tab(TabId.TabMessage, "消息", 0),
            Tab(TabId.TabProfile, "我", 0),
        )

    }

    class TabCreator: Parcelable.Creator<Tab> {
        /**
         * Reads fields in the same order writeToParcel writes them: enum name, name, icon.
         * TabId.valueOf throws IllegalArgumentException for an unknown name, and a null string
         * fails at !!.
         */
        override fun createFromParcel(parcel: Parcel): Tab {
            return Tab(
                TabId.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<out Tab?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Tab) return false

        if (tabId != other.tabId) return false
        if (name != other.name) return false
        if (icon != other.icon) return false

        return true
    }

    /**
     * Combines the three fields compared in equals with a multiplier of 31, so equal tabs hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = tabId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + icon
        return result
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(tabId.name)
        out.writeString(name)
        out.writeInt(icon)
    }

    override fun toString(): String {
        return "Tab(tabId=$tabId, name=$name, icon=$icon)"
    }
}
