/*
 * Rebuilds a TokenBalanceRet from a Parcel by reading the sequence its writeToParcel produced: a
 * presence flag and the total, then a presence flag, a count and that many TokenBalanceMode
 * records.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable

class TokenBalanceRetCreator : Parcelable.Creator<TokenBalanceRet> {
    override fun createFromParcel(source: Parcel): TokenBalanceRet {
        // A flag of 0 restores null rather than the default 0, so a null total survives the round
        // trip.
        val tokenBalance = if (source.readInt() == 0) {
            null
        } else {
            source.readInt()
        }
        val tmpChatPerRoundTokens =
            if (source.readInt() == 0) {
                null
            } else {
                val n = source.readInt()
                mutableListOf<TokenBalanceMode>().also { list ->
                    for (i in 0 until n) {
                        list.add(TokenBalanceMode.CREATOR.createFromParcel(source))
                    }
                }
            }

        return TokenBalanceRet(tokenBalance, tmpChatPerRoundTokens)
    }

    override fun newArray(size: Int): Array<TokenBalanceRet?> {
        return arrayOfNulls(size)
    }
}
