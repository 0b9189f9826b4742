/*
 * Holds an order from the server, with Alipay data, WeChat Pay data and an order id, mapped from
 * JSON through Gson names. It is passed between Android components as a Parcelable, written and
 * read as three strings in one fixed order.
 */
package com.garnenix.us.maga.pay.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OrderJson(
    @SerializedName("alipay_info")
    var alipayInfo: String?,
    @SerializedName("wxpay_info")
    var wxpayInfo: String?,
    @SerializedName("order_id")
    var orderId: String?
) : Parcelable {

    fun isValid(): Boolean{
        // Valid needs at least one non-empty payment string and a non-empty order id. Example:
        // alipayInfo "x", wxpayInfo null and orderId "1" gives true, while an empty orderId gives
        // false.
        if (alipayInfo.isNullOrEmpty() && wxpayInfo.isNullOrEmpty())
            return false
        if (orderId.isNullOrEmpty())
            return false
        return true
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(alipayInfo)
        out.writeString(wxpayInfo)
        out.writeString(orderId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderJson> {
        override fun createFromParcel(parcel: Parcel): OrderJson {
            // Fields are read back in the order writeToParcel wrote them: alipay, then wxpay, then
            // order id. Changing either side alone would shift the values into the wrong fields.
            return OrderJson(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<OrderJson?> {
            return arrayOfNulls(size)
        }
    }
}
