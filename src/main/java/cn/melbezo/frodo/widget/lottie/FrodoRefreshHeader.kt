/*
 * Works as a SmartRefreshLayout header that shows a Lottie animation while the user pulls or a
 * refresh runs, and hides it when the refresh ends. Playback starts once at construction, and the
 * callbacks only switch the view's visibility. The drag, move and release callbacks do nothing, so
 * the header does not change with drag distance.
 */
package cn.melbezo.frodo.widget.lottie

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.garnenix.us.maga.getSimpleClassName
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import unnamed.FrodoRefreshHeaderBinding
import unnamed.Logger3

class FrodoRefreshHeader(context: Context) : FrameLayout(context), RefreshHeader {
    /**
     * Although lazy, the init block reads it first, so the layout is inflated and attached to this
     * frame during construction.
     */
    private val binding: FrodoRefreshHeaderBinding by lazy { FrodoRefreshHeaderBinding.inflate(LayoutInflater.from(context), this) }

    init {
        binding.playingLottie.playAnimation()
    }

    override fun getView(): View {
        return this
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        // Translate makes the header move along with the content as it is pulled.
        return SpinnerStyle.Translate
    }

    override fun setPrimaryColors(vararg colors: Int) {

    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {

    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {

    }

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {

    }

    /**
     * Returning 0 gives the layout no extra time to wait before it closes the header.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        hideLottie()
        return 0
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, headHeight: Int, maxDragHeight: Int) {
        showLottie()
    }


    override fun onReleased(refreshLayout: RefreshLayout, headHeight: Int, maxDragHeight: Int) {

    }

    /** The header never opens by itself. */
    override fun autoOpen(duration: Int, dragRate: Float, animationOnly: Boolean): Boolean = false

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    /**
     * None hides the view, and pulling, release-ready and refreshing show it. Other states, such
     * as RefreshFinish, leave visibility as it is, so onFinish does the hiding at the end.
     */
    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        Logger3.d(getSimpleClassName(), "oldState=$oldState   newState=$newState")
        when(newState) {
            RefreshState.None -> hideLottie()
            RefreshState.PullDownToRefresh -> showLottie()
            RefreshState.ReleaseToRefresh -> showLottie()
            RefreshState.Refreshing -> showLottie()
            else -> {}
        }
    }

    /**
     * Both helpers change only visibility and never start or stop playback.
     */
    fun showLottie() {
        binding.playingLottie.visibility = VISIBLE
    }

    fun hideLottie() {
        binding.playingLottie.visibility = GONE
    }
}
