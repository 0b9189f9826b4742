/*
 * Describes a circle within an area, with its author, description, day, night and small background
 * URLs, and its role members. It is filled from JSON through the Gson field names and moved
 * between components as a Parcelable whose constructor mirrors writeToParcel field by field. It
 * also builds two rounded GradientDrawable backgrounds from the hex shadow color, falling back to
 * a white resource color when that value cannot be parsed.
 */
package com.garnenix.us.maga.api.entity

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Parcel
import android.os.Parcelable
import android.util.TypedValue
import com.garnenix.us.maga.R
import com.garnenix.us.maga.getColorRes
import com.google.gson.annotations.SerializedName

class AiCircle(
    @SerializedName("id")
    val circleId: Long = 0,
    @SerializedName("area_id")
    private val areaId: Long = 0,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("background_shadow_color")
    private val bgColor: String? = "",
    @SerializedName("author")
    val author: String = "",
    @SerializedName("description")
    val desc: String = "",
    @SerializedName("background_url_big")
    val bgBigUrl: String = "",
    @SerializedName("background_url_big_night")
    val bgBigUrlNight: String = "",
    @SerializedName("background_url_small")
    val bgSmallUrl: String = "",
    @SerializedName("character_len")
    val roleCnt: Int = 0,
    @SerializedName("character")
    val roleList: MutableList<AiRoleMember>? = mutableListOf()
) : Parcelable {
    // The area list reads these as properties, the circle page as getters.
    val circleName get() = name
    val backgroundUrlSmall get() = bgSmallUrl
    val roleCount get() = roleCnt
    @JvmName("circleIdCall") fun getCircleId() = circleId
    @JvmName("circleNameCall") fun getCircleName() = name
    @JvmName("authorCall") fun getAuthor() = author
    @JvmName("roleListCall") fun getRoleList() = roleList
    fun getDescription() = desc
    fun getBackgroundUrlBig() = bgBigUrl
    /**
     * Without the rename, this property's generated getter would share the JVM signature
     * getBackgroundUrlBig with the function above it, and the class would not compile.
     */
    @get:JvmName("backgroundUrlBigValue") val backgroundUrlBig get() = bgBigUrl
    fun getBackgroundUrlBigNight() = bgBigUrlNight

    /**
     * Reads values in exactly the order writeToParcel writes them. The !! calls throw if a
     * non-null string field comes back null, while bgColor may stay null. The role list reads a
     * flag, where 0 gives null; otherwise it reads a count and then that many members, so an empty
     * list comes back empty rather than null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt().takeIf { it != 0 }?.let {
            (0 until parcel.readInt()).mapTo(mutableListOf()) {
                AiRoleMember.CREATOR.createFromParcel(parcel)
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(circleId)
        parcel.writeLong(areaId)
        parcel.writeString(name)
        parcel.writeString(bgColor)
        parcel.writeString(author)
        parcel.writeString(desc)
        parcel.writeString(bgBigUrl)
        parcel.writeString(bgBigUrlNight)
        parcel.writeString(bgSmallUrl)
        parcel.writeInt(roleCnt)
        // A non-null role list is written as 1, then its size, then each member in order, so a
        // list of 3 writes 1, 3 and three members. A null list is written as a single 0.
        roleList?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for (member in it) {
                member.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Prefixes the stored color with '#' before parsing, so "FF8800" becomes #FF8800. A null or
     * empty value, or any text that is not 6 or 8 hex digits, throws and falls back to the white
     * color resource.
     */
    fun buildGradientBackground(): Drawable {
        val shadowColor = try {
            Color.parseColor("#${this.bgColor}")
        } catch (e: Throwable) {
            getColorRes(R.color.color_FFFFFF)
        }

        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE

            // Converts 20dp to pixels using the system display metrics, for example 60px at a
            // density of 3.0. The same radius applies to all four corners.
            cornerRadius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 20F, Resources.getSystem().displayMetrics
            )

            // Both gradient stops use the same color, so the drawable is a flat fill rather than a
            // visible fade.
            colors = intArrayOf(shadowColor, shadowColor)

            orientation = GradientDrawable.Orientation.TOP_BOTTOM
            gradientType = GradientDrawable.LINEAR_GRADIENT
        }
    }

    /**
     * Uses the same color parsing and white fallback as buildGradientBackground. This drawable
     * fades from the white resource color at the top to the shadow color at the bottom, and only
     * the top corners are rounded.
     */
    fun buildTopRoundedBackground(): Drawable {
        val shadowColor = try {
            Color.parseColor("#${this.bgColor}")
        } catch (e: Throwable) {
            getColorRes(R.color.color_FFFFFF)
        }

        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // cornerRadii takes eight values as x/y pairs for top-left, top-right, bottom-right
            // and bottom-left. The first four values give the top corners a 20dp radius, and the
            // four zeros keep the bottom corners square.
            cornerRadii = floatArrayOf(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 20F, Resources.getSystem().displayMetrics
                ),
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 20F, Resources.getSystem().displayMetrics
                ),
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 20F, Resources.getSystem().displayMetrics
                ),
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 20F, Resources.getSystem().displayMetrics
                ),
                0F, 0F, 0F, 0F
            )
            colors = intArrayOf(getColorRes(R.color.new_color_white), shadowColor)
            orientation = GradientDrawable.Orientation.TOP_BOTTOM
            gradientType = GradientDrawable.LINEAR_GRADIENT
        }
    }

    companion object CREATOR : Parcelable.Creator<AiCircle> {
        override fun createFromParcel(parcel: Parcel): AiCircle {
            return AiCircle(parcel)
        }

        override fun newArray(size: Int): Array<AiCircle?> {
            return arrayOfNulls(size)
        }
    }
}
