/*
 * Holds one large map node's data, parsed from JSON by Gson and passed between Android components
 * as a Parcelable. The color helpers turn the hex string in avatarColor into a color int or a
 * rounded-rectangle drawable. Each helper falls back to an app color resource when parsing fails.
 * process holds a wave phase, which updateProcess sets and normalizeProcess maps to an angle based
 * on direction. writeToParcel and BigNodeCreator must keep the same field order, with a 0/1 int
 * before each nullable object.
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
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlin.math.PI

/**
 * Big Node
 */
class AiDiscoverBigNode(
    @SerializedName("role")
    var role: AiRoleMember? = null,
    @SerializedName("pos")
    var pos: Pos? = null,
    @SerializedName("icon_arrow_url")
    var icArrowUrl: String? = null,
    @SerializedName("avatar_color")
    var avatarColor: String? = null,
    @SerializedName("direction")
    var direction: String = "down",
    @SerializedName("process")
    var process: Double = 2000.0,
    @SerializedName("lottie_name")
    var lottieName: String = "",
    @Expose(serialize = false, deserialize = false)
    var twoLineData: TwoLineData? = null// 需要两行展示时的备用数据
) : Parcelable {
    val iconArrowUrl get() = icArrowUrl


    /** Keeps the wave's phase, so the next animation starts where this one is. */
    fun updateProcess(value: Float) {
        process = value.toDouble()
    }

    /**
     * Values above 1000 are not angles, so they are replaced by an angle chosen from direction.
     * The default 2000 always takes this path: with direction "down" it becomes 3π/2 ≈ 4.712, and
     * with "up" it becomes π/2. Values up to 1000 are left unchanged.
     */
    fun normalizeProcess() {
        if (process > 1000) {
            // 大于1000时不是角度值，按方向换算成角度值
            if (isDirectionUp()) {
                process = PI / 2.0
            } else {
                process = 3 * PI / 2.0
            }
        }
    }

    /**
     * JvmName is needed because this property's default JVM getter would be named isDirectionUp
     * and clash with the function below. The other renamed getters in this class avoid the same
     * kind of clash.
     */
    val isDirectionUp @JvmName("directionUpValue") get() = isDirectionUp()
    /**
     * Only the exact lowercase string "up" counts as up; anything else, including "UP" or an empty
     * string, is treated as down.
     */
    fun isDirectionUp(): Boolean {
        return direction == "up"
    }

    val avatarColorInt @JvmName("avatarColorIntValue") get() = getAvatarColorInt()
    fun getAvatarColorInt(): Int {
        return try {
            // A null avatarColor yields "#null", which parseColor rejects, so a null value and a
            // malformed value both fall back to the resource color.
            Color.parseColor("#$avatarColor")
        } catch (e: Throwable) {
            getColorRes(R.color.color_main)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    fun createAvatarBackground(): Drawable {
        val c: Int = try {
            // The FF prefix makes a six-digit RGB value fully opaque. A value that already has
            // eight digits becomes ten digits, fails to parse and falls back to the resource
            // color.
            Color.parseColor("#FF$avatarColor")
        } catch (e: Throwable) {
            getColorRes(R.color.color_main)
        }

        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(c)
            // The radius is 12dp converted with the system display metrics and truncated to whole
            // pixels, so a density of 2.75 gives 33px.
            cornerRadius = (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                12f,
                Resources.getSystem().displayMetrics
            )).toInt() * 1f
        }
    }

    fun createTranslucentBackground(): Drawable {
        val c = try {
            // The B3 alpha byte is 179 of 255, about 70% opaque, placed in front of a six-digit
            // RGB value.
            Color.parseColor("#B3$avatarColor")
        } catch (e: Throwable) {
            getColorRes(R.color.color_main_13)
        }

        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(c)
            cornerRadius = (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                22f,
                Resources.getSystem().displayMetrics
            )).toInt() * 1f
        }
    }

    val descAudioContent @JvmName("descAudioContentValue") get() = getDescAudioContent()
    fun getDescAudioContent(): String {
        return role?.descAudio?.content ?: ""
    }

    fun hasDescAudioText(): Boolean {
        return getDescAudioContent().isNotEmpty()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Copying each property to a local lets the smart cast work on the mutable property. Each
        // nullable object is preceded by 0 for null or 1 for present, and createFromParcel reads
        // these back in the same order.
        val role = role
        if (role == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            role.writeToParcel(out, flags)
        }
        val pos = pos
        if (pos == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            pos.writeToParcel(out, flags)
        }
        out.writeString(icArrowUrl)
        out.writeString(avatarColor)
        out.writeString(direction)
        out.writeDouble(process)
        out.writeString(lottieName)
        val twoLine = twoLineData
        if (twoLine == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            twoLine.writeToParcel(out, flags)
        }
    }

    class BigNodeCreator : Parcelable.Creator<AiDiscoverBigNode> {
        override fun createFromParcel(parcel: Parcel): AiDiscoverBigNode {
            // direction and lottieName use !! because they are non-nullable properties, so
            // writeToParcel always wrote a non-null string for them.
            return AiDiscoverBigNode(
                role = if (parcel.readInt() == 0) null else AiRoleMember.CREATOR.createFromParcel(
                    parcel
                ),
                pos = if (parcel.readInt() == 0) null else Pos.CREATOR.createFromParcel(
                    parcel
                ),
                icArrowUrl = parcel.readString(),
                avatarColor = parcel.readString(),
                direction = parcel.readString()!!,
                process = parcel.readDouble(),
                lottieName = parcel.readString()!!,
                twoLineData = if (parcel.readInt() == 0) null else TwoLineData.CREATOR.createFromParcel(
                    parcel
                )
            )
        }

        override fun newArray(size: Int): Array<AiDiscoverBigNode?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AiDiscoverBigNode> = BigNodeCreator()
    }
}
