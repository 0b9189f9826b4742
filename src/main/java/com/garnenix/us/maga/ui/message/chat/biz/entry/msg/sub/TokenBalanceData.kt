/*
 * Holds a token balance and a per-round token cost, read from JSON by the Gson field names and
 * passed between Android components as a Parcel. Each nullable Int is written as a presence marker
 * followed by its value, and createFromParcel reads them back in the same order.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TokenBalanceData(
    @SerializedName("token_balance") var tokenAll: Int? = 0,
    @SerializedName("chat_per_tokens") var chatPerRoundTokens: Int? = 0,
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A 1 or 0 marker goes before each value so null survives the round trip; a null field
        // writes only the 0 and no value.
        parcel.writeInt(if (tokenAll != null) 1 else 0)
        tokenAll?.let { parcel.writeInt(it) }
        parcel.writeInt(if (chatPerRoundTokens != null) 1 else 0)
        chatPerRoundTokens?.let { parcel.writeInt(it) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TokenBalanceData> {
        override fun createFromParcel(parcel: Parcel): TokenBalanceData {
            // Arguments are evaluated left to right, so each marker is read just before its value;
            // changing the order on either side breaks the pairing.
            return TokenBalanceData(
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() }
            )
        }

        override fun newArray(size: Int): Array<TokenBalanceData?> {
            return arrayOfNulls(size)
        }
    }

}
