/*
 * Holds the title and content of a normal-upgrade announcement, mapped by Gson from the "title"
 * and "content" keys, and moved between Android components as a Parcelable through CREATOR.
 */
package com.garnenix.us.maga.upgrade.new_.service

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class VersionNormalUpgradeData(
    @SerializedName("title") var title: String? = "",

    @SerializedName("content") var content: String? = ""
) :

    Parcelable {
    /**
     * Only content decides validity: null or "" gives false, while an empty title is allowed.
     */
    fun isValidData(): Boolean {
        return content?.isNotEmpty() == true
    }

    override fun describeContents() = 0

    /**
     * Title is written before content, and createFromParcel reads them in that same order, so both
     * sides must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeString(content)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VersionNormalUpgradeData> = VersionNormalUpgradeDataCreator()
    }

    class VersionNormalUpgradeDataCreator : Parcelable.Creator<VersionNormalUpgradeData> {
        override fun createFromParcel(source: Parcel): VersionNormalUpgradeData {
            return VersionNormalUpgradeData(source.readString(), source.readString())
        }

        override fun newArray(size: Int): Array<VersionNormalUpgradeData?> {
            return arrayOfNulls(size)
        }
    }
}
