/*
 * Carries the regenerate settings that Gson reads from the JSON keys common_problems and
 * max_instruction_len, and lets them travel as a Parcelable. writeToParcel writes a presence flag,
 * then the list size and each problem, then maxInstructionLen. createFromParcel reads these back
 * in the same order, so any change to one side must be matched on the other.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.resay

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RegenerateConfigData(
    @SerializedName("common_problems")
    val commonProblems: List<RegenerateCommonProblem>? = null,
    @SerializedName("max_instruction_len")
    val maxInstructionLen: Int = 200
) : Parcelable {

    /**
     * True only when the list is non-null and has at least one entry; a null list and an empty
     * list both give false.
     */
    fun isValid(): Boolean = (commonProblems?.size ?: 0) > 0

    fun snapshot(): RegenerateConfigData {
        // Copies every problem with isSelected set to false, so the snapshot always starts with no
        // choice selected; a null list stays null.
        return copy(commonProblems = commonProblems?.map { it.copy(isSelected = false) }?.toMutableList())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RegenerateConfigData> = object : Parcelable.Creator<RegenerateConfigData> {
            override fun createFromParcel(parcel: Parcel): RegenerateConfigData {
                // A zero flag means the list was null when written and nothing else of it follows;
                // any other value means a size and that many problems follow.
                val hasList = parcel.readInt()
                val list = if (hasList == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val tmpList = ArrayList<RegenerateCommonProblem>(size)
                    repeat(size) {
                        tmpList.add(RegenerateCommonProblem.CREATOR.createFromParcel(parcel))
                    }
                    tmpList
                }
                // maxInstructionLen is read last because writeToParcel writes it after the list.
                return RegenerateConfigData(
                    commonProblems = list,
                    maxInstructionLen = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<RegenerateConfigData?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val list = commonProblems
        if (list == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            list.forEach { it.writeToParcel(parcel, flags) }
        }
        parcel.writeInt(maxInstructionLen)
    }
}
