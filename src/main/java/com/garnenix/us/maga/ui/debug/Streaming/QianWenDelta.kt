/*
 * Wraps a choice's optional "delta" object and parcels it as an int flag: 0 for null, otherwise 1
 * followed by the QianWenContent string. DeltaCreator reads the flag first to decide whether any
 * content follows.
 */
package com.garnenix.us.maga.ui.debug.Streaming

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class QianWenDelta(
    @SerializedName("delta") val delta: QianWenContent? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        val content = delta
        if (content == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            content.writeToParcel(out, flags)
        }
    }

    companion object {
        /* 该对象主成员是@JvmField、@JvmStatic修饰的或顶层const 属性，编译后会生成类的静态变量*/
        @JvmField
        val CREATOR: Parcelable.Creator<QianWenDelta> = DeltaCreator()
    }

    /*添加一个实现了Parcelable.Creator接口的类，用于从Parcelable对象中创建需要的对象。*/
    class DeltaCreator : Parcelable.Creator<QianWenDelta> {
        override fun createFromParcel(parcel: Parcel) = QianWenDelta(
            if (parcel.readInt() == 0) null else QianWenContent.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<QianWenDelta?> = arrayOfNulls(size)
    }
}
