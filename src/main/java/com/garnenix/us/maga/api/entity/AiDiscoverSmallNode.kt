/*
 * Holds a small map node: a list of role entries, a position, an area name and three hex color
 * strings. The drawing helpers turn those strings into a vertical gradient background, an oval dot
 * drawable and a text color int. Each helper falls back to an app color resource when its string
 * is null or cannot be parsed. The node is parcelled with a 0/1 presence flag before each nullable
 * object and a size before the role list, and SmallNodeCreator reads them back in the same order.
 */
package com.garnenix.us.maga.api.entity

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.os.Parcel
import android.os.Parcelable
import android.util.TypedValue
import com.garnenix.us.maga.R
import com.garnenix.us.maga.getColorRes
import com.google.gson.annotations.SerializedName

class AiDiscoverSmallNode(
    @SerializedName("small_list")
    var roleList: MutableList<AiDiscoverSmallRoleNode>? = null,
    @SerializedName("pos")
    var pos: Pos? = null,
    @SerializedName("area_name")
    var areaName: String? = null,
    @SerializedName("bg_color")
    var bgColor: String? = null,// 背景色
    @SerializedName("text_color")
    var textColor: String? = null,
    @SerializedName("more_color")
    var moreColor: String? = null// 省略号 3个点 颜色
) : Parcelable {

    /**
     * The background runs from bgColor at the top to white at the bottom. Its 20dp corner radius
     * is converted with the system display metrics and truncated to whole pixels, so a density of
     * 3.0 gives 60px.
     */
    fun createBackground(): Drawable {
        val bc: Int = try {
            Color.parseColor("#$bgColor")
        } catch (e: Throwable) {
            getColorRes(R.color.color_main)
        }

        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                20f,
                Resources.getSystem().displayMetrics
            )).toInt() * 1f
            colors = intArrayOf(bc, getColorRes(R.color.white))
            orientation = GradientDrawable.Orientation.TOP_BOTTOM
            gradientType = GradientDrawable.LINEAR_GRADIENT
        }
    }

    fun createMoreDotDrawable(): Drawable {
        return ShapeDrawable(OvalShape()).apply {
            // A null moreColor produces "#null", which fails to parse and takes the fallback
            // color.
            paint.color = try {
                Color.parseColor("#$moreColor")
            } catch (e: Throwable) {
                getColorRes(R.color.color_main_too)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    fun getTextColorInt(): Int {
        return try {
            // The string is prefixed only with "#", so both six-digit RGB and eight-digit ARGB
            // values parse.
            Color.parseColor("#$textColor")
        } catch (e: Throwable) {
            getColorRes(R.color.color_main_text_primary)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        val roleNodes = roleList
        if (roleNodes == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(roleNodes.size)
            for (node in roleNodes) {
                node.writeToParcel(out, flags)
            }
        }
        val pos = pos
        if (pos == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            pos.writeToParcel(out, flags)
        }
        // The four strings may be null. writeString and readString carry null through on their
        // own, so these fields need no presence flags.
        out.writeString(areaName)
        out.writeString(bgColor)
        out.writeString(textColor)
        out.writeString(moreColor)
    }

    class SmallNodeCreator : Parcelable.Creator<AiDiscoverSmallNode> {
        override fun createFromParcel(parcel: Parcel): AiDiscoverSmallNode {
            return AiDiscoverSmallNode(
                roleList = if (parcel.readInt() == 0) null else mutableListOf<AiDiscoverSmallRoleNode>().apply {
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        add(AiDiscoverSmallRoleNode.CREATOR.createFromParcel(parcel))
                    }
                },
                pos = if (parcel.readInt() == 0) null else Pos.CREATOR.createFromParcel(
                    parcel
                ),
                areaName = parcel.readString(),
                bgColor = parcel.readString(),
                textColor = parcel.readString(),
                moreColor = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AiDiscoverSmallNode?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AiDiscoverSmallNode> = SmallNodeCreator()
    }
}
