/*
 * Wraps the optional "announcement" object of the normal-upgrade response and makes it Parcelable
 * by writing a 0/1 presence flag, followed by the announcement's own fields when it is present.
 */
package com.garnenix.us.maga.upgrade.new_.service

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class VersionNormalUpgradeRet(
    @SerializedName("announcement") var upgradeData: VersionNormalUpgradeData? = null
) :
    Parcelable {
    /**
     * False when upgradeData is null or its content is null or empty; for example,
     * {"announcement":{"title":"t","content":""}} gives false.
     */
    fun isValid(): Boolean {
        return upgradeData?.isValidData() == true
    }


    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {


        // The flag tells createFromParcel whether announcement fields follow; without it the
        // reader could not tell a missing announcement from present fields, and later reads would
        // misalign.
        if (upgradeData == null) {
            writeInt(0)
        } else {
            writeInt(1)
            upgradeData!!.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VersionNormalUpgradeRet> = VersionNormalUpgradeRetCreator()
    }

    class VersionNormalUpgradeRetCreator : Parcelable.Creator<VersionNormalUpgradeRet> {
        override fun createFromParcel(source: Parcel): VersionNormalUpgradeRet {
            return VersionNormalUpgradeRet(
                source.readInt().let { if (it == 0) null else VersionNormalUpgradeData.CREATOR.createFromParcel(source) }
            )
        }

        override fun newArray(size: Int): Array<VersionNormalUpgradeRet?> {
            return arrayOfNulls(size)
        }
    }
}
