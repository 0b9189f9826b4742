/*
 * Bundles the optional questionnaire popup and the optional chat token config from one JSON
 * payload, and tells callers which of the two to show. Each nested object is parceled as a 0/1
 * presence int followed, only when the int is 1, by that object's own parcel data.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LingxiPopup(
    @SerializedName("questionnaire_config")
    var lingxiFreeQADlg: LingxiFreeQuestionPopup? =null,

    @SerializedName("chat_token_config")
    val tokenData: TokenBalanceRet? = null
):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns false when the questionnaire config is absent or has no jump link.
     */
    fun shouldShowGetFreePop():Boolean{
        return lingxiFreeQADlg?.isValid() ?: false
    }

    fun shouldShowReSelectChatMode(): Boolean{
        return tokenData != null
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        val lingxiFreeQADlg = this.lingxiFreeQADlg
        if (lingxiFreeQADlg == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            lingxiFreeQADlg.writeToParcel(out, flags)
        }
        val tokenData = this.tokenData
        if (tokenData == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            tokenData.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<LingxiPopup> {
        override fun createFromParcel(p: Parcel): LingxiPopup {
            // The two presence checks are written as == 0 and != 0 but mean the same thing; the
            // reads must stay in the order writeToParcel writes.
            return LingxiPopup(
                if (p.readInt() == 0) null else LingxiFreeQuestionPopup.CREATOR.createFromParcel(p),
                if (p.readInt() != 0) TokenBalanceRet.CREATOR.createFromParcel(p) else null
            )
        }

        override fun newArray(size: Int): Array<LingxiPopup?> {
            return arrayOfNulls(size)
        }
    }
}
