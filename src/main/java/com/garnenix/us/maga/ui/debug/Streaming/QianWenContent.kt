/*
 * Holds one text fragment that Gson maps from the JSON key "content", and parcels it as a single
 * string; ContentCreator reads that string back.
 */
package com.garnenix.us.maga.ui.debug.Streaming

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class QianWenContent(
    @SerializedName("content") val content: String = ""
) : Parcelable {

    override fun describeContents(): Int = 0
    /*将对象中的成员变量（属性）转换为可以在Intent和IBinder之类的数据通道中传递的形式。*/
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(content)
    }

    companion object {
        /* 该对象主成员是@JvmField、@JvmStatic修饰的或顶层const 属性，编译后会生成类的静态变量*/
        @JvmField
        val CREATOR: Parcelable.Creator<QianWenContent> = ContentCreator()
    }
    /*添加一个实现了Parcelable.Creator接口的类，用于从Parcelable对象中创建需要的对象。*/
    class ContentCreator : Parcelable.Creator<QianWenContent> {
        /**
         * Reads exactly the one string that writeToParcel wrote, and turns a null read into "" to
         * match the constructor default.
         */
        override fun createFromParcel(parcel: Parcel) = QianWenContent(
            parcel.readString() ?: ""
        )

        override fun newArray(size: Int): Array<QianWenContent?> = arrayOfNulls(size)
    }
}
