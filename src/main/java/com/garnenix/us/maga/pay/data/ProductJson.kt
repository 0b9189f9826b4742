/*
 * Describes a purchasable product with an id, name, price and coin count, mapped from JSON by Gson
 * names and passed as a Parcelable. The nullable id is written after a presence flag, and
 * createFromParcel reads the fields in exactly the order writeToParcel writes them.
 */
package com.garnenix.us.maga.pay.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ProductJson(
    @SerializedName("goods_id")
    var id: Long? = 0,
    @SerializedName("goods_name")
    var name: String?,
    @SerializedName("goods_price")
    var price: Long = 0,
    @SerializedName("token_count")
    var coins: Long = 0
) : Parcelable {

    fun isValid(): Boolean {
        // Only the id is checked: null or 0 is invalid, so a product left with the default id of 0
        // fails, whatever its name, price or coins.
        return id != null && id != 0L
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A leading int flags whether the nullable id follows
        val id = this.id
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(id)
        }
        out.writeString(name)
        out.writeLong(price)
        out.writeLong(coins)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductJson> {
        override fun createFromParcel(parcel: Parcel): ProductJson {
            return ProductJson(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<ProductJson?> {
            return arrayOfNulls(size)
        }
    }
}
