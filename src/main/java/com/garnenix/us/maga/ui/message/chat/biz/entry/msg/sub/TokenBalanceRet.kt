/*
 * Carries a token total and a list of TokenBalanceMode entries, mapped from JSON by Gson and
 * passed between Android components as a Parcelable. TokenBalanceRetCreator must read the fields
 * back in exactly the order writeToParcel writes them.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TokenBalanceRet(
    @SerializedName("token_balance") var tokenAll: Int? = 0,
    @SerializedName("list") var chatPerRoundTokens: MutableList<TokenBalanceMode>? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each nullable value is preceded by a presence flag (0 = null, 1 = present)
        if (tokenAll == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(tokenAll!!)
        }

        if (chatPerRoundTokens == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The count comes before the items so the reader knows how many TokenBalanceMode
            // records follow; an empty list writes flag 1, then 0.
            dest.writeInt(chatPerRoundTokens!!.size)
            for (item in chatPerRoundTokens!!) {
                item.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = TokenBalanceRetCreator()
    }
}
