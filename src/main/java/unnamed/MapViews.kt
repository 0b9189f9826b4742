package unnamed

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.garnenix.us.maga.api.entity.AiDiscoverArea
import com.garnenix.us.maga.api.entity.AiDiscoverSmallNode

/**
 * The height the home map is laid out at: the screen height. Positions on the map cover are
 * scaled by this height over the cover's height.
 */
object MapLayoutSize {
    fun height(): Int = Resources.getSystem().displayMetrics.heightPixels
}

/**
 * An area's picture on the home map, placed at the area's position (cover pixels times the
 * scale) at its image's size.
 */
class MapAreaView(context: Context) : AppCompatImageView(context) {

    fun bind(area: AiDiscoverArea, scale: Float, parent: RelativeLayout) {
        val image = area.areaImg
        val width = image?.width ?: 0
        val height = image?.height ?: 0
        val lp = RelativeLayout.LayoutParams(
            if (width > 0) (width * scale).toInt() else RelativeLayout.LayoutParams.WRAP_CONTENT,
            if (height > 0) (height * scale).toInt() else RelativeLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            leftMargin = ((area.pos?.x ?: 0) * scale).toInt()
            topMargin = ((area.pos?.y ?: 0) * scale).toInt()
        }
        scaleType = ImageView.ScaleType.FIT_XY
        MagaImageLoader.loadUrl(this, image?.url ?: "")
        parent.addView(this, lp)
    }
}

/**
 * The small label of an area on the home map: the area's name on the node's background, placed
 * at the node's position (cover pixels times the scale).
 */
class MapSmallNodeView(context: Context) : TextView(context) {

    fun bind(node: AiDiscoverSmallNode, scale: Float, parent: RelativeLayout) {
        val padH = dp(10f)
        val padV = dp(4f)
        setPadding(padH, padV, padH, padV)
        gravity = Gravity.CENTER
        textSize = 12f
        maxLines = 1
        text = node.areaName
        setTextColor(node.getTextColorInt())
        background = node.createBackground()
        val lp = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            leftMargin = ((node.pos?.x ?: 0) * scale).toInt()
            topMargin = ((node.pos?.y ?: 0) * scale).toInt()
        }
        parent.addView(this, lp)
    }

    private fun dp(value: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, Resources.getSystem().displayMetrics).toInt()
}
