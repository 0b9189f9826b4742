/*
 * Wraps two optional dialog settings, one for identity authentication and one for guardian
 * authentication, and turns them into yes/no checks. A dialog counts as enabled only when it is
 * present and its status equals 1; a missing dialog or any other status reads as disabled. The
 * parcel form writes a presence flag before each dialog, authentication first and guardian second,
 * and the creator reads them back in that order.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class UnderAgeGlobalRet(
    @SerializedName("authentication_dialog")
    private val authenticationDialog: UnderAgeDlg? = null,

    @SerializedName("guardian_authentication_dialog")
    private val guardianDialog: UnderAgeDlg? = null
) : Parcelable {

    /**
     * True when either check holds; for example, authentication status 0 with guardian status 1
     * gives true.
     */
    val isAnyDialogEnabled: Boolean
        get() = isAuthenticationDialogEnabled || isGuardianDialogEnabled

    val isAuthenticationDialogEnabled: Boolean
        get() = authenticationDialog != null && authenticationDialog.status == 1

    val isGuardianDialogEnabled: Boolean
        get() = guardianDialog != null && guardianDialog.status == 1

    // The forms the home page asks.
    fun isUnderAge(): Boolean = isAnyDialogEnabled

    fun needIdentityAuth(): Boolean = isAuthenticationDialogEnabled

    fun needGuardianVerify(): Boolean = isGuardianDialogEnabled

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A 0 marks a null dialog with nothing after it; a 1 is followed by the dialog's own
        // status int.
        if (this.authenticationDialog == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.authenticationDialog.writeToParcel(out, flags)
        }
        if (this.guardianDialog == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.guardianDialog.writeToParcel(out, flags)
        }
    }
    override fun describeContents(): Int {
        return 0
    }

    internal class UnderAgeGlobalRetCreator : Parcelable.Creator<UnderAgeGlobalRet> {
        override fun createFromParcel(parcel: Parcel): UnderAgeGlobalRet {
            // The flag is read first to decide whether an UnderAgeDlg follows, mirroring
            // writeToParcel.
            val _authenticationDialog: UnderAgeDlg? = if ((parcel.readInt() == 0)) 
                    null
                else 
                    UnderAgeDlg.CREATOR.createFromParcel(parcel)
            val _guardianDialog: UnderAgeDlg? = if ((parcel.readInt() == 0)) 
                    null
                else 
                    UnderAgeDlg.CREATOR.createFromParcel(parcel)
            return UnderAgeGlobalRet(_authenticationDialog,_guardianDialog)
        }
        override fun newArray(size: Int): Array<UnderAgeGlobalRet?> = arrayOfNulls(size)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UnderAgeGlobalRet> = UnderAgeGlobalRetCreator()
    }
}
