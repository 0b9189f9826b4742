/*
 * Wraps the optional dialog content found under switch_confirm_dialog and parcels it as a presence
 * int followed by the nested SelectIdentityInStoryDlgContent fields.
 */
package com.garnenix.us.maga.ui.identity.service

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SelectIdentityInStoryDlgContentRet(
    @SerializedName("switch_confirm_dialog")
    var dlgContent: SelectIdentityInStoryDlgContent? = null
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // 1 marks that nested fields follow; 0 means the reader stops after this int and yields a
        // null dlgContent.
        parcel.writeInt(if (dlgContent == null) 0 else 1)
        dlgContent?.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectIdentityInStoryDlgContentRet> = SelectIdentityInStoryDlgContentRetCreator()
    }

    class SelectIdentityInStoryDlgContentRetCreator: Parcelable.Creator<SelectIdentityInStoryDlgContentRet> {
        /**
         * Hands off to the nested CREATOR only after a non-zero flag, keeping the read position
         * aligned with what writeToParcel wrote.
         */
        override fun createFromParcel(parcel: Parcel): SelectIdentityInStoryDlgContentRet = SelectIdentityInStoryDlgContentRet(if (parcel.readInt() == 0) null else SelectIdentityInStoryDlgContent.CREATOR.createFromParcel(parcel))

        override fun newArray(size: Int): Array<SelectIdentityInStoryDlgContentRet?> {
            return arrayOfNulls(size)
        }
    }
}
