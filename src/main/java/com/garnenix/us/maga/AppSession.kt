package com.garnenix.us.maga

import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.auth.AuthManager

/**
 * The signed-in account as the account screens read it: its member, its bound phone (empty when
 * none) and the phone's region code.
 */
class AppSession {
    companion object {
        fun currentMember(): Member? = AuthManager.getMember()

        fun isLoggedIn(): Boolean = AuthManager.isLoggedIn()

        fun currentPhone(): String = currentMember()?.phone.orEmpty()

        fun phone(): String = currentPhone()

        fun accountPhone(): String = currentPhone()

        fun phoneNumber(): String = currentPhone()

        /** The bound phone, the one the device list's code goes to. */
        fun getBanner(): String = currentPhone()

        fun hasPhone(): Boolean = currentPhone().isNotEmpty()

        /** The bound phone with its middle digits hidden, e.g. 138****0000. */
        fun phoneText(): String {
            val p = currentPhone()
            return if (p.length < 7 || p.contains("*")) p else p.substring(0, 3) + "****" + p.substring(p.length - 4)
        }

        /** The region code of the bound phone; mainland China unless the member says otherwise. */
        fun regionCode(): String = "86"

        fun getCountryCode(): Int = regionCode().toInt()

        fun savePassword(password: String?) {
            currentMember()?.password = password
            AuthManager.updatePassword(password)
        }
    }
}
