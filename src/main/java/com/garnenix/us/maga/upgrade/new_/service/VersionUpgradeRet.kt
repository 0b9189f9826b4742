/*
 * Carries the result of the force-upgrade check, with the status code from "force_upgrade_status"
 * and the message from "hint", and writes it to a Parcel as an int followed by a string.
 */
package com.garnenix.us.maga.upgrade.new_.service

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class VersionUpgradeRet(
    @SerializedName("force_upgrade_status") var forceStatus: Int = 0,
    @SerializedName("hint") var desc: String = ""
) : Parcelable {
    /**
     * Only a status of exactly 1 counts as forced; 0, 2 or any other value gives false.
     */
    fun isForceUpdate(): Boolean {
        return forceStatus == 1
    }


    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(forceStatus)
        writeString(desc)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VersionUpgradeRet> = VersionUpgradeRetCreator()
    }

    class VersionUpgradeRetCreator : Parcelable.Creator<VersionUpgradeRet> {
        override fun createFromParcel(source: Parcel): VersionUpgradeRet {
            // Reads in the order writeToParcel wrote; desc is a non-null String, so the string
            // read back is non-null.
            return VersionUpgradeRet(source.readInt(), source.readString()!!)
        }

        override fun newArray(size: Int): Array<VersionUpgradeRet?> {
            return arrayOfNulls(size)
        }
    }
}
