package com.garnenix.us.maga.ui.tabs.newhome.widget.yhdlg.service

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.garnenix.us.maga.pay.data.ProductJson
import com.google.gson.annotations.SerializedName


@Keep
class DiscountGood(
    @SerializedName("goods_id") var productId: Long = 0L,
    @SerializedName("goods_name") var productName: String = "",
    @SerializedName("goods_desc") var productDesc: String = "",
    @SerializedName("goods_price") var price: Long = 0, // 价格
    @SerializedName("origin_token_count") var tokenCnt: Int = 0,
    @SerializedName("button_info") var posInfo: PosAndSize? = null
) : Parcelable {
    /**
     * Returns false when posInfo is null or lacks either its pos or its size.
     */
    fun isValid() = posInfo?.isValid() ?: false

    // The discount card's other fields: the goods' picture, the bonus tokens
    // on top of tokenCnt and an optional big image. The card shows the price in yuan; price is
    // in fen.
    @SerializedName("goods_img") var productImgUrl: String? = null
    @SerializedName("ext_token_count") var tokenExtCnt: Int = 0
    @SerializedName("great_img") var greatImage: DiscountGreatImage? = null
    val productPrice: String
        get() = java.math.BigDecimal.valueOf(price).movePointLeft(2).stripTrailingZeros().toPlainString()

    /**
     * productDesc and posInfo are not carried into ProductJson.
     */
    fun toProductJson() = ProductJson(productId, productName, price, tokenCnt.toLong())

    /**
     * The write order must match createFromParcel. Only posInfo and greatImage are preceded by a
     * 0/1 presence flag, and the non-null strings satisfy readString()!! on the read side.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(productId)
        parcel.writeString(productName)
        parcel.writeString(productDesc)
        parcel.writeLong(price)
        parcel.writeInt(tokenCnt)
        if (posInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            posInfo!!.writeToParcel(parcel, flags)
        }
        parcel.writeString(productImgUrl)
        parcel.writeInt(tokenExtCnt)
        if (greatImage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(greatImage!!.url())
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DiscountGood> {
        override fun createFromParcel(parcel: Parcel): DiscountGood {
            return DiscountGood(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else PosAndSize.CREATOR.createFromParcel(parcel)
            ).apply {
                productImgUrl = parcel.readString()
                tokenExtCnt = parcel.readInt()
                greatImage = if (parcel.readInt() == 0) null else DiscountGreatImage(parcel.readString())
            }
        }

        override fun newArray(size: Int): Array<DiscountGood?> {
            return arrayOfNulls(size)
        }
    }
}

/** The big image of a discount card. */
@Keep
class DiscountGreatImage(@SerializedName("url") private val imageUrl: String? = null) {
    fun url(): String? = imageUrl
}
