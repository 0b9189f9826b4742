/*
 * Full-screen view of one AiStoryMoment, passed in as the Intent extra "__intent_data". It shows a
 * 20dp-rounded cover over a blurred copy of the same image. onCreate must inflate binding before
 * setupStatusBar and initUI, because both use the lateinit field. The status bar callback sizes
 * the card from the top margin it reports. A tap on the close button or the blurred backdrop
 * finishes the activity.
 */
package com.garnenix.us.maga.ui.story.page.moment

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import com.bumptech.glide.Glide
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.entity.story.AiStoryMoment
import unnamed.AiStoryMomentDetailBinding
import unnamed.BaseActivity
import unnamed.ImageLoader
import unnamed.UIUtils

class AiStoryMomentDetailActivity : BaseActivity() {

    companion object {

        fun Context.openAiStoryMomentPage(
            moment: AiStoryMoment
        ) {
            val intent = Intent(this, AiStoryMomentDetailActivity::class.java)
                .apply {
                    putExtra("__intent_data", moment)
                }
            // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context outside an
            // Activity, so it is added when findActivity returns null.
            if (UiConfig.uiHelper.findActivity(this) == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            startActivity(intent, null)
        }

        /**
         * The extension and this function would both compile to a static method taking (Context,
         * AiStoryMoment). The JvmName keeps their JVM signatures apart.
         */
        @JvmName("openAiStoryMomentPageFrom")
        fun openAiStoryMomentPage(context: Context, moment: AiStoryMoment) = context.openAiStoryMomentPage(moment)
    }

    private lateinit var binding: AiStoryMomentDetailBinding

    /**
     * Reads the extra once. It is null when the extra is missing or of another type, and then
     * coverUrl resolves to null.
     */
    private val momentLazy: AiStoryMoment? by lazy {
        intent?.extras?.get("__intent_data") as? AiStoryMoment
    }

    private fun loadBlurCover() {
        // The blurred result is kept out of Glide's memory cache, and a black placeholder shows
        // while it loads.
        Glide.with(this)
            .asDrawable()
            .skipMemoryCache(true)
            .load(momentLazy?.coverUrl)
            .placeholder(R.color.color_000000)
            .transform(ImageLoader.instance.blurTransformation)
            .into(binding.blurCover)
    }

    private fun initUI() {
        binding.blurCover.setThrottleClickListener {
            finish()
        }
        binding.close.setThrottleClickListener {
            finish()
        }
        ImageLoader.instance.loadImageWithRadius(
            binding.sEndCover,
            momentLazy?.coverUrl ?: "",
            radius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                20f,
                Resources.getSystem().displayMetrics
            ).toInt()
        )
        loadBlurCover()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AiStoryMomentDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupStatusBar {
            applyTopMargin(it.topMargin)
        }
        initUI()
    }

    private fun applyTopMargin(topMargin: Int) {
        // Worked example: screen height 2400 px, topMargin 100, density 3 (so 172dp is 516 px).
        // width = 2400 - 100 - 516 = 1784 and height = 1784 × 0.57 = 1016.88. The card then gets
        // height 1784 + 192 = 1976 and width 1016 + 192 = 1208.
        val t = 0.57

        val width = UIUtils.getScreenHeight(this) - topMargin - TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            172f,
            Resources.getSystem().displayMetrics
        ).toInt()
        val height = width * t
        // The value named width, taken from the screen height, becomes the card's height, and
        // height becomes its width.
        binding.sCardForeground.updateLayoutParams<ViewGroup.LayoutParams> {
            this.height = width + TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                64f,
                Resources.getSystem().displayMetrics
            ).toInt()
            this.width = height.toInt() + TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                64f,
                Resources.getSystem().displayMetrics
            ).toInt()
        }

        // Pushes the top bar below the status bar by the reported margin.
        binding.topBar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            this.topMargin = topMargin
        }
    }
}
