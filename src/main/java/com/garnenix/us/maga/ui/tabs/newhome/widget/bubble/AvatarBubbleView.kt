/*
 * Shows an animated speech bubble for an AiDiscoverBigNode. bindData fits the node's
 * descAudioContent into at most two lines of a 133dp-wide text view and sizes the view to match.
 * It then chains five animations through callbacks: grow in, type the text, pop the content, fade
 * out upward, then notify and remove itself. measureTwoLines stores its result in the node's
 * twoLineData, so later binds of the same node skip measuring. callAnimaFinish holds the finish
 * callback until the chain ends.
 */
package com.garnenix.us.maga.ui.tabs.newhome.widget.bubble

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.PorterDuff
import android.os.Build
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.garnenix.us.maga.api.entity.AiDiscoverBigNode
import com.garnenix.us.maga.api.entity.TwoLineData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AvatarBubbleBinding

class AvatarBubbleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the bubble layout becomes a child of this
     * LinearLayout.
     */
    val binding: AvatarBubbleBinding = AvatarBubbleBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Set by bindData and run only at the end of the animation chain; the empty-text path calls
     * callField instead.
     */
    var callAnimaFinish: (() -> Unit)? = null

    init {
        binding.textView.layoutParams.apply {
            // The same 133dp width is passed to measureTwoLines as widthPx, so measured line
            // breaks match what the TextView renders.
            width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 133f, Resources.getSystem().displayMetrics).toInt()
            binding.textView.layoutParams = this
        }
        // 设置 ViewGroup 不裁剪子 View
        clipChildren = false
    }

    /**
     * Has two outcomes: empty text calls callField and detaches at once; otherwise it sizes the
     * text view and starts the animation chain 20ms later.
     */
    fun bindData(data: AiDiscoverBigNode, onPlayRight: () -> Unit, callField: () -> Unit) {
        this.callAnimaFinish = onPlayRight

        var subStr = data.descAudioContent
        if (subStr.isEmpty()) {
            // descAudioContent 为空表示这个气泡不需要显示
            callField()
            try {
                (this@AvatarBubbleView.parent as ViewGroup).removeView(this@AvatarBubbleView)
            } catch (e: Throwable) {}
            return
        }
        var measureTextheight = 0
        // StaticLayout.Builder needs API 23; older devices get a fixed 32dp height and the full,
        // unmeasured text.
        if (Build.VERSION.SDK_INT >= 23) {
            // 设置气泡内容和尺寸
            val textPaint = binding.textView.paint
            // 需要重新计算文本高度和宽度
            val twoLineData =
                measureTwoLines(data, subStr, textPaint, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 133f, Resources.getSystem().displayMetrics).toInt())
            measureTextheight = twoLineData.height
            // A zero height keeps the layout's own height for the text view.
            if (measureTextheight > 0) {
                binding.textView.layoutParams.apply {
                    height = measureTextheight
                    binding.textView.layoutParams = this
                }
            }
            // For a single line the width shrinks to the measured text width (at least 60dp), so
            // short text is not padded out to 133dp.
            if (twoLineData.lineCnt == 1) {
                if (twoLineData.width > 0) {
                    binding.textView.layoutParams.apply {
                        width = twoLineData.width
                        binding.textView.layoutParams = this
                    }
                }
            }
            // The text to type becomes the fitted, possibly shortened, prefix.
            subStr = twoLineData.subText
        } else {
            binding.textView.layoutParams.apply {
                height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32f, Resources.getSystem().displayMetrics).toInt()
                binding.textView.layoutParams = this
            }
        }

        // 设置气泡样式
        binding.bubbleBackground.background = data.createAvatarBackground()
        // 设置图标颜色
        binding.avatarImage.setColorFilter(
            data.getAvatarColorInt(),
            PorterDuff.Mode.SRC_IN
        )

        // 初始状态：隐藏
        alpha = 0f
        // Matches the 0.2 start value of showBubble's scale animators.
        scaleX = 0.2f
        scaleY = 0.2f

        // 初始状态
        binding.bubbleContent.alpha = 0f

        // The chain runs in this order. showBubble calls back when its 330ms growth phase ends, so
        // typing starts while the bubble is still shrinking back. Typing calls playPopAnimation
        // after the last character. That waits 1500ms, then calls hideBubble, which ends with
        // removal.
        this@AvatarBubbleView.postDelayed({
            showBubble(measureTextheight) {
                playSecondStreamingTextCoroutine(binding.textView, subStr.toString(), 50) {
                    playPopAnimation {
                        hideBubble {
                            // 所有动画执行完后，通知上层结束，并把自己从父 View 中移除
                            callAnimaFinish?.invoke()
                            // If the view is already detached, parent is null and the cast throws;
                            // the catch swallows it.
                            try {
                                (this@AvatarBubbleView.parent as ViewGroup)
                                    .removeView(this@AvatarBubbleView)
                            } catch (e: Throwable) {}
                        }
                    }
                }
            }
        }, 20)
    }

    /**
     * Uses a binary search to find the longest prefix of text that lays out in at most two lines
     * at widthPx. After the first call the result is cached on data, so later calls return that
     * object whatever text or width is passed.
     */
    fun measureTwoLines(
        data: AiDiscoverBigNode,
        text: String,
        textPaint: TextPaint,
        widthPx: Int
    ): TwoLineData {
        if (text.isEmpty() || widthPx <= 0)
            return TwoLineData()
        if (data.twoLineData != null) {
            return data.twoLineData!!
        }
        // Created before the search because the loop writes its fields on each fitting prefix.
        data.twoLineData = TwoLineData()
        var left = 0
        var right = text.length
        var validSubText = ""

        val staticLayout =
            StaticLayout.Builder.obtain(text, 0, text.length, textPaint, widthPx).setLineSpacing(0f, 1f)
                .setIncludePad(false)
                .build()
        val originalLineCount = staticLayout.lineCount

        // The successful values of mid only grow, so the last recorded height, width and lineCnt
        // belong to the longest fitting prefix. Example: length 10 gives mid 5; if that fits, left
        // becomes 6 and the next mid is 8.
        while (left <= right) {
            val mid = (left + right) / 2
            val substr = text.substring(0, mid)

            val staticLayout =
                StaticLayout.Builder.obtain(substr, 0, substr.length, textPaint, widthPx).setLineSpacing(0f, 1f)
                    .setIncludePad(false).build()
            // A one-line layout counts as fitting too.
            val isTwoLine = staticLayout.lineCount <= 2

            if (isTwoLine) {
                validSubText = substr
                left = mid + 1
                data.twoLineData!!.height = staticLayout.height
                data.twoLineData!!.width = staticLayout.width
                data.twoLineData!!.lineCnt = staticLayout.lineCount
            } else {
                right = mid - 1
            }
        }
        // Truncation applies only when the full text needs more than two lines and the fitting
        // prefix is over 18 characters. Example: a 30-character prefix loses 2 characters and
        // gains "...", giving 31 characters.
        if (originalLineCount > 2) {
            val max = 18
            if (validSubText.length > max) {
                validSubText = validSubText.substring(0, validSubText.length - 2)
                val compliedStr = validSubText + "..."
                validSubText = compliedStr
            }
        }
        // When the whole text fits on one line, the search width is replaced by the measured text
        // width plus 1, with a floor of 60dp. Example: 80.6px becomes 81px, raised to 180px at a
        // density of 3.
        if (originalLineCount == 1) {
            val measureText = textPaint.measureText(validSubText)
            // 单行时宽度至少 60dp
            val width = (measureText.toInt() + 1).coerceAtLeast(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60f, Resources.getSystem().displayMetrics).toInt()
            )
            data.twoLineData!!.width = width
        }
        data.twoLineData!!.subText = validSubText
        return data.twoLineData!!
    }

    fun showBubble(textHeight: Int, ct: () -> Unit) {
        // 第一步：透明度从0到1
        ObjectAnimator.ofFloat(this, "alpha", 0f, 1f).apply {
            // This fade runs on its own, alongside the scale set.
            duration = 500
            start()
        }

        // 第二步：先膨胀后收缩
        // 设置缩放中心点
        pivotY = (if (textHeight == 0) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32f, Resources.getSystem().displayMetrics).toInt() else textHeight) + 22.toFloat()

        // 第一阶段：膨胀
        val scale1 = ObjectAnimator.ofFloat(this, "scaleX", 0.2f, 1.1f).apply {
            duration = 330 // 总时长的60%
        }
        val scale2 = ObjectAnimator.ofFloat(this, "scaleY", 0.2f, 1.1f).apply {
            duration = 330 // 总时长的60%
        }

        // 第二阶段：收缩
        val scale3 = ObjectAnimator.ofFloat(this, "scaleX", 1.1f, 1.0f).apply {
            duration = 220 // 总时长的40%
        }
        val scale4 = ObjectAnimator.ofFloat(this, "scaleY", 1.1f, 1.0f).apply {
            duration = 220 // 总时长的40%
        }

        // 设置监听器，在膨胀阶段结束时回调
        scale1.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                ct()
            }
        })

        // 创建动画集合
        val animatorSet = AnimatorSet()
        animatorSet.play(scale1).with(scale2)
        // The shrink pair starts only after scale1 ends.
        animatorSet.play(scale3).with(scale4).after(scale1)
        animatorSet.start()
    }

    fun hideBubble(ct: () -> Unit) {
        // Fades out and moves up by 8dp from the current translationY over 330ms; ct runs when the
        // translation ends.
        val fadeOut = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f)
        val translateY = ObjectAnimator.ofFloat(
            this,
            "translationY",
            this.translationY,
            this.translationY - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics).toInt()
        )

        val set = AnimatorSet().apply {
            duration = 330
            playTogether(fadeOut, translateY)
        }
        translateY.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                ct()
            }
        })
        set.start()
    }

    fun playSecondStreamingTextCoroutine(
        textView: TextView,
        fullText: String,
        delayPerChar: Long,  // 每个字符出现间隔（毫秒）
        okCallBack: () -> Unit
    ) {
        // Runs on the main thread so textView can be changed. Example: 20 characters at 50ms take
        // about 1s. Empty text skips the loop and calls back at once.
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch {
            var text = ""
            for (i in 1..fullText.length) {
                text = fullText.substring(0, i)
                textView.text = text
                delay(delayPerChar)
            }
            okCallBack()
        }
    }

    fun playPopAnimation(okCallBack: () -> Unit) {
        // 1. 透明度从 0 到 1
        ObjectAnimator.ofFloat(binding.bubbleContent, "alpha", 0f, 1f).apply {
            duration = 330
            start()
        }

        // 2. 先膨胀后收缩
        // 设置缩放中心点为右下角
        binding.bubbleContent.pivotX = binding.bubbleContent.width.toFloat()
        binding.bubbleContent.pivotY = binding.bubbleContent.height.toFloat()

        // 第一阶段：膨胀（0.85 到 1.15）
        val scaleUp1 = ObjectAnimator.ofFloat(binding.bubbleContent, "scaleX", 0.85f, 1.15f).apply {
            duration = 330
        }
        val scaleUp2 = ObjectAnimator.ofFloat(binding.bubbleContent, "scaleY", 0.85f, 1.15f).apply {
            duration = 330
        }

        // 第二阶段：收缩（1.15 到 1.0）
        val scaleDown1 = ObjectAnimator.ofFloat(binding.bubbleContent, "scaleX", 1.15f, 1f).apply {
            duration = 170
        }
        val scaleDown2 = ObjectAnimator.ofFloat(binding.bubbleContent, "scaleY", 1.15f, 1f).apply {
            duration = 170
        }

        // 设置监听器，在动画结束后延迟回调
        scaleDown2.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // 所有动画完成后通知上层
                binding.root.postDelayed(
                    { okCallBack() },
                    1500 // 展示文本停留时间，即等待消耗时间
                )
            }
        })

        // 创建动画集合
        AnimatorSet().apply {
            // The shrink pair starts when scaleUp1 ends.
            play(scaleUp1).with(scaleUp2)
            play(scaleDown1).with(scaleDown2).after(scaleUp1)
            start()
        }
    }
}
