/*
 * Draws one role on the discover map as a floating avatar with a name tag and a bubble slot, and
 * runs that role's turn in a round of bubble animations. bindDataAndView must come first: it
 * stores the node, fills the views, moves this view into the given map parent at a spot taken from
 * the node position, and sets the start height. After that, startWaveAnimation bobs the view along
 * a sine curve without end, and startBubbleAnima plays a bubble followed by avatar pulses and
 * lottie runs. At the end it hands this view back through the stored callback so the caller can
 * start the next role.
 */
package com.garnenix.us.maga.ui.tabs.newhome.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.view.isVisible

import cn.melbezo.frodo.ktx.setThrottleClickListener

import com.garnenix.us.maga.api.entity.AiDiscoverBigNode
import com.garnenix.us.maga.ui.member.airole.AiRoleMemberActivity
import com.garnenix.us.maga.ui.tabs.newhome.widget.bubble.AvatarBubbleView

import kotlin.math.sin

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import unnamed.ImageLoader
import unnamed.ViewMapBigRoleBinding

/**
 * A horizontal LinearLayout that inflates its own binding, so the avatar, name, bubble and lottie
 * views are all present once construction finishes.
 */
class MapBigRoleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Set only in bindDataAndView; while it is null, startWaveAnimation and startBubbleAnima do
     * nothing.
     */
    var data: AiDiscoverBigNode? = null

    /**
     * Holds the latest wave animator so it can be cancelled before a new one starts or when the
     * map stops the role.
     */
    var currentAnima: ValueAnimator? = null

    var clickCnt = 0

    /**
     * Inflated with attachToRoot set to true, so the layout's views become children of this
     * LinearLayout.
     */
    val binding: ViewMapBigRoleBinding =
        ViewMapBigRoleBinding.inflate(LayoutInflater.from(context), this, true)

    val rectView: RelativeLayout
        get() = binding.rectView

    /**
     * True from the moment a bubble is added until triggerNextNodePlay runs.
     */
    var isPlayingBubbleAnima = false

    // The forms the map holder calls.
    @JvmName("rectViewOf")
    fun getRectView(): RelativeLayout = rectView

    fun isBubblePlaying(): Boolean = isPlayingBubbleAnima

    /** Shows the role on the map; [hide] keeps its place but takes it out of sight. */
    fun show() {
        // VISIBLE and INVISIBLE both keep the view's layout space, so showing or hiding a role
        // never moves the others.
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.INVISIBLE
    }

    /**
     * 正弦函数的振幅
     */
    val amplitude = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        20f,
        Resources.getSystem().displayMetrics

    )

    /**
     * 计算y偏移量，这里使用的是一个正弦函数
     */
    private fun offsetDown(value: Float): Float {
        // sin gives -1..1, so mapped lies between -amplitude and +amplitude. Adding amplitude
        // shifts this to 0..2A. With 20dp at density 3 (A = 60px), value 0 gives 60 and π/2 gives
        // 120.
        val mapped = sin(value.toDouble()) * amplitude
        return mapped.toFloat() + amplitude
    }

    fun bindDataAndView(data: AiDiscoverBigNode, density: Float, parent: RelativeLayout) {
        // addView throws when a view already has a parent, so the view is first detached from any
        // earlier map.
        if (this.parent != null) {
            (this.parent as ViewGroup).removeView(this)
        }
        this.data = data
        // The node's phase is normalized before it is used for the start height below and by the
        // later wave animators.
        data.normalizeProcess()
        updateViewsFromNode(data)
        // The avatar and the name tag both open the same role page. The role is read at click
        // time, so a node with no role does nothing.
        listOf((binding.avatar), binding.nameWrap).forEach {
            it.setThrottleClickListener {
                data.role?.let { role ->
                    AiRoleMemberActivity.openWithAiRoleMember(
                        context,
                        role,
                        AiRoleMemberActivity.SOURCE_DISCOVER
                    )
                }
            }
        }
        binding.bubbleContainer.run {
            (layoutParams as ViewGroup.LayoutParams).apply {
                // The bubble container gets a fixed width of 200dp, which matches the width used
                // when centring in buildBubbleLayoutParams.
                width = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    200f,
                    Resources.getSystem().displayMetrics
                ).toInt()
                layoutParams = this
            }
        }
        // The margins are worked out here, after updateViewsFromNode has set the name text,
        // because the name tag must be measured with its final text.
        parent.addView(this, buildBubbleLayoutParams(data, density))

        // The start height uses the same formula the wave animator will apply, so the view does
        // not jump when the animation begins.
        if (data.isDirectionUp) {
            translationY = offsetUp(data.process.toFloat())
        } else {
            translationY = offsetDown(data.process.toFloat())
        }
    }

    /**
     * Stored by startBubbleAnima and called with this view when the bubble sequence ends.
     */
    var callBackNextRoundBubbleAnima: ((MapBigRoleView) -> Unit)? = null

    private fun offsetUp(value: Float): Float {
        // Mirrors offsetDown but shifts to the range -2A..0, so up-moving roles float above their
        // anchor. For example, value 0 gives -A and π/2 gives 0.
        val mapped = sin(value.toDouble()) * amplitude
        return mapped.toFloat() - amplitude
    }

    private fun buildBubbleLayoutParams(
        data: AiDiscoverBigNode,
        density: Float
    ): ViewGroup.LayoutParams {
        // 测量下名称区域的宽度，根据这个调整下气泡的位置
        binding.nameWrap.measure(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val maxWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            200f,
            Resources.getSystem().displayMetrics
        ).toInt()
        // Takes half of the larger of the measured name width and 200dp, so the node x falls at
        // the centre of the wider element. At system density 2 with a 300px name, 400px is used
        // and the result is 200.
        val fixElementWidth =
            (if (binding.nameWrap.measuredWidth > maxWidth) {
                binding.nameWrap.measuredWidth
            } else {
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    200f,
                    Resources.getSystem().displayMetrics
                ).toInt()
            } * 1.0f / 2).toInt()

        val moveHeight = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            52f,
            Resources.getSystem().displayMetrics
        ).toInt() // 气泡上移的距离
        //从node设置的位置信息平移到我们布局的偏移量
        val nodeX = ((data.pos?.x ?: 200) * density).toInt()
        val nodeY = ((data.pos?.y ?: 200) * density).toInt()

        return RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            leftMargin = nodeX - fixElementWidth
            // The top is lifted by 52dp plus 70dp above the node y. For pos y 150 at density 2
            // this gives 300 - 104 - 140 = 56.
            topMargin = nodeY - moveHeight - TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                70f,
                Resources.getSystem().displayMetrics
            ).toInt()
        }
    }

    private fun onAnimateDownUpdate(
        view: MapBigRoleView,
        data: AiDiscoverBigNode,
        anima: ValueAnimator
    ) {
        val value = anima.animatedValue as Float
        view.translationY = view.offsetDown(value)
        // The current angle is written back into the node, so a later startWaveAnimation resumes
        // from here instead of from the start.
        data.updateProcess(value)
    }

    private fun onAnimateUpUpdate(
        view: MapBigRoleView,
        data: AiDiscoverBigNode,
        anima: ValueAnimator
    ) {
        val value = anima.animatedValue as Float
        view.translationY = view.offsetUp(value)
        data.updateProcess(value)
    }

    fun cancelCurrentAnima() {
        // Only the wave animator is stopped; bubble and scale animations keep running.
        currentAnima?.cancel()
    }

    /**
     * First pulse: the avatar shrinks to 0.86 in 220ms and grows back in 210ms. The grow step is
     * chained after the shrink through the AnimatorSet.
     */
    private fun playScaleAnimaOnce() {
        val leftScaleXAnima = ObjectAnimator.ofFloat(binding.avatar, "scaleX", 1f, 0.86f).apply {
            duration = 220
        }
        val leftScaleYAnima = ObjectAnimator.ofFloat(binding.avatar, "scaleY", 1f, 0.86f).apply {
            duration = 220
        }
        val leftScaleXResetAnima =
            ObjectAnimator.ofFloat(binding.avatar, "scaleX", 0.86f, 1f).apply {
                duration = 210
            }
        val leftScaleYResetAnima =
            ObjectAnimator.ofFloat(binding.avatar, "scaleY", 0.86f, 1f).apply {
                duration = 210
            }
        var leftPlaySet = AnimatorSet()
        leftPlaySet.play(leftScaleXAnima).with(leftScaleYAnima)
        leftPlaySet.play(leftScaleXResetAnima).with(leftScaleYResetAnima).after(leftScaleXAnima)
        // Only the X grow animator has the listener, so the follow-up runs once and not twice. It
        // plays the lottie, waits 200ms, then starts the second pulse.
        leftScaleXResetAnima.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                playAvatarLottie {
                    binding.root.postDelayed({
                        playScaleAnimaTwice()
                    }, 200)
                }
            }
        })
        leftPlaySet.start()
    }

    // 在动画结束的时候，触发下一个节点的播放
    private fun playScaleAnimaTwice() {
        val rightScaleXAnima =
            ObjectAnimator.ofFloat(binding.avatar, "scaleX", 1f, 0.86f).apply {
                duration = 220
            }
        val rightScaleYAnima =
            ObjectAnimator.ofFloat(binding.avatar, "scaleY", 1f, 0.86f).apply {
                duration = 220
            }
        val rightScaleXResetAnima =
            ObjectAnimator.ofFloat(binding.avatar, "scaleX", 0.86f, 1f).apply {
                duration = 210
            }
        val rightScaleYResetAnima =
            ObjectAnimator.ofFloat(binding.avatar, "scaleY", 0.86f, 1f).apply {
                duration = 210
            }
        val set =
            AnimatorSet()
        set.play(rightScaleXAnima).with(rightScaleYAnima)
        set.play(rightScaleXResetAnima).with(rightScaleYResetAnima).after(rightScaleXAnima)
        rightScaleXResetAnima.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                //触发下一个
                playAvatarLottie {
                    // A 20ms wait on the main dispatcher comes before the next role is signalled.
                    MainScope().launch {
                        delay(20)
                        triggerNextNodePlay()
                    }
                }
            }
        })
        set.start()

    }

    // 播放头像的 lottie 动画，结束时回调
    private fun playAvatarLottie(callback: () -> Unit) {
        binding.avatarLottie.apply {
            isVisible = true
            // The lottie is rewound to frame 0 and played only once, so each pulse shows one full
            // run.
            setFrame(0)
            repeatCount = 0
            playAnimation()
            // Old listeners are removed first. Without this, callbacks from earlier runs would
            // fire again and start their steps a second time.
            removeAllAnimatorListeners()
            addAnimatorListener(EndCallbackListener(callback))
        }
    }

    /**
     * Only onAnimationEnd passes control on; the start, cancel and repeat events are ignored.
     */
    class EndCallbackListener(private val callback: () -> Unit) :
        Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) = Unit

        override fun onAnimationEnd(animation: Animator) {
            callback.invoke()
        }

        override fun onAnimationCancel(animation: Animator) = Unit

        override fun onAnimationRepeat(animation: Animator) = Unit

    }

    /**
     * Both attach and detach only log and leave the animations and callback untouched.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Log.d(
            "复杂动画",
            "${hashCode()}" + "onDetachedFromWindow ---------> callBackNextRoundBubbleAnimas-----> onAttachedToWindow"
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Log.d(
            "复杂动画",
            "${hashCode()}" + "onDetachedFromWindow ---------> callBackNextRoundBubbleAnimas-----> 被清空"
        )
    }

    // 气泡动画，每一次播放都使用一个全新的气泡 view
    fun startBubbleAnima(callback: ((MapBigRoleView) -> Unit)?) {
        data?.let { nodeData ->
            this.callBackNextRoundBubbleAnima = callback
            //起一个新的气泡动画前，清空所有的气泡
            binding.bubbleWrap.removeAllViews()
            AvatarBubbleView(context).apply {
                // A bubble click opens the same role page as the avatar, but with the
                // character-line source.
                setThrottleClickListener {
                    this@MapBigRoleView.data?.role?.let {
                        AiRoleMemberActivity.openWithAiRoleMember(
                            context,
                            it,
                            AiRoleMemberActivity.SOURCE_CHARACTER_LINE
                        )
                    }
                }
                this@MapBigRoleView.binding.bubbleWrap.addView(this)
                isPlayingBubbleAnima = true
                // The bubble gets the node, a step that starts the avatar pulses, and a step that
                // ends this role's turn directly. Either path ends by calling triggerNextNodePlay.
                bindData(
                    nodeData,
                    onPlayRight = {
                        playScaleAnimaOnce()
                    },
                    {
                        triggerNextNodePlay()
                    }
                )
            }
        }
    }

    private fun animateDown(node: AiDiscoverBigNode) {
        Log.d("正弦曲线", "--------》开始动画取值 ${node.process}   ${sin(node.process)}")

        // The animation runs one full sine period, from process to process + 2π, in 8s with a
        // linear pace. Because sin repeats every 2π, each infinite repeat joins smoothly with the
        // one before.
        val anima = ValueAnimator.ofFloat(
            node.process.toFloat(),
            (node.process + Math.PI * 2).toFloat()
        ).apply {
            duration = 8000
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener {
                onAnimateDownUpdate(this@MapBigRoleView, node, it)
            }
        }
        // Stored so that cancelCurrentAnima and the next startWaveAnimation can stop it.
        currentAnima = anima
        anima.start()
    }

    private fun animateUp(node: AiDiscoverBigNode) {
        Log.d("正弦曲线", "--------》开始动画取值 ${node.process}   ${sin(node.process)}")

        val anima = ValueAnimator.ofFloat(
            node.process.toFloat(),
            (node.process + Math.PI * 2).toFloat()
        ).apply {
            duration = 8000
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener {
                onAnimateUpUpdate(this@MapBigRoleView, node, it)
            }
        }
        currentAnima = anima
        anima.start()
    }

    /**
     * 开始执行角色上下浮动动画
     */
    fun startWaveAnimation() {
        data?.let {
            // The old animator is cancelled first, so two animators never write translationY at
            // the same time.
            cancelCurrentAnima()
            if (it.isDirectionUp) {
                Log.d("复杂动画", "--------------> 开始调用------》向上动画")
                animateUp(it)
            } else {
                Log.d("复杂动画", "--------------> 开始调用------》向下动画")
                animateDown(it)
            }
        }
    }

    /**
     * 气泡播放结束，回调下一轮
     */
    private fun triggerNextNodePlay() {
        // The flag is cleared before the callback runs, so the caller already sees this role as
        // idle.
        isPlayingBubbleAnima = false
        Log.d(
            "复杂动画",
            "triggerNextNodePlay ---------> call 下一轮   callback is-----> $callBackNextRoundBubbleAnima"
        )
        // With a null callback the round simply stops here.
        callBackNextRoundBubbleAnima?.invoke(this)
    }

    private fun updateViewsFromNode(node: AiDiscoverBigNode) {

        // The avatar border uses the node colour at a width of 4.
        binding.avatar.updateAiRoleAvatar(node.role, false)

        binding.avatar.setAvatarBorder(node.avatarColorInt, 4)

        binding.name.text = node.role?.name

        // A null arrow URL is passed on as an empty string.
        ImageLoader.instance
            .loadUrl(
                binding.imgArrow,
                node.iconArrowUrl ?: ""
            )

        // The name tag background is built by the node.
        binding.nameWrap.background = node.createTranslucentBackground()
        val wave = node.lottieName ?: ""
        // A lottie asset is set only for names in waveAnimNames. Any other name leaves the lottie
        // that was set before unchanged.
        if (waveAnimNames.indexOf(wave) >= 0) {
            binding.avatarLottie.setAnimation("discover_node/$wave.json")
        }
    }

    companion object {
        /**
         * The lottie file names accepted from nodes. Each one is loaded as
         * discover_node/<name>.json from the assets.
         */
        val waveAnimNames = listOf(
            "map_index_wave_chm",
            "map_index_wave_wlsb",
            "map_index_wave_dxc",
            "map_index_wave_ppdt",
            "map_index_wave_lagc",
            "map_index_wave_haz",
            "map_index_wave_jh",
            "map_index_wave_jhq",
            "map_index_wave_default",
            "map_index_wave_nkj",
            "map_index_wave_qwjt",
            "map_index_wave_wg",
            "map_index_wave_cbd"

        )
    }

}
