/*
 * Tilts each ViewPager2 page about its bottom center by an angle proportional to the page's
 * position.
 */
package unnamed

import android.view.View
import androidx.viewpager2.widget.ViewPager2

class RotatePageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val width = page.width
        val height = page.height

        // 设置页面的轴点（pivot）为底部中心
        page.pivotX = width * 0.5f
        page.pivotY = height.toFloat()

        // 根据位置值变换页面的旋转角度
        val rotation = position * -ROTATION_ANGLE * -ROTATE_SPEED
        page.rotation = rotation
    }

    companion object {
        private const val ROTATION_ANGLE = 15f // 页面旋转角度
        private const val ROTATE_SPEED = 1.25f // 旋转速度
    }
}
