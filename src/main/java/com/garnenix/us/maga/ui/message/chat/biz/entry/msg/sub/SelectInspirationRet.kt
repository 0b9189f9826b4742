/*
 * Carries two optional token configurations, which Gson reads from "token_config" and
 * "chat_token_config_v2", through a Parcel. Each nested object is preceded by an int flag: 1 when
 * present, 0 when null. The Parcel constructor checks the flags in the same order the writer emits
 * them.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SelectInspirationRet(
    @SerializedName("token_config")
    var inspirationConfig :InspirationTokenConfig? = null,
    @SerializedName("chat_token_config_v2")
    var chatTokenConfig :TokenBalanceRet? = null
): Parcelable {

    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) InspirationTokenConfig.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) TokenBalanceRet.CREATOR.createFromParcel(parcel) else null
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        if(inspirationConfig == null) out.writeInt(0)
        else{
            out.writeInt(1)
            inspirationConfig?.writeToParcel(out,flags)
        }
        // The second flag comes after whatever the first object wrote. Swapping these two blocks
        // breaks reading unless the constructor swaps its two reads as well.
        if(chatTokenConfig == null) out.writeInt(0)
        else{
            out.writeInt(1)
            chatTokenConfig?.writeToParcel(out,flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SelectInspirationRet> {
        override fun createFromParcel(parcel: Parcel): SelectInspirationRet {
            return SelectInspirationRet(parcel)
        }

        override fun newArray(size: Int): Array<SelectInspirationRet?> {
            return arrayOfNulls(size)
        }
    }
}
