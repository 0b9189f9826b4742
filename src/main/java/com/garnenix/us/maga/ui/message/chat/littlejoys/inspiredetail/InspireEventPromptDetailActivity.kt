/*
 * Shows the full details of one InspireEventPromptItem as an overlay-style page and hands the item
 * back when the user chooses to use it. The item arrives as the "__intent_data" extra written by
 * createIntent; if it is missing or of another type, onCreate shows an error and finishes before
 * anything is inflated. Otherwise it inflates the layout, sets up the system bars, caps the
 * content height, binds text, avatar and tags, wires the clicks, reports the page as shown and
 * fades the root container in after a delay. Tapping outside the content closes the page, while
 * the use button returns the item as "__intent_extra" with RESULT_OK.
 */
package com.garnenix.us.maga.ui.message.chat.littlejoys.inspiredetail

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.gyf.immersionbar.ImmersionBar
import com.garnenix.us.maga.R
import com.garnenix.us.maga.dpToPx
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.getDrawableRes
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.ui.message.chat.littlejoys.entity.InspireEventPromptItem
import com.garnenix.us.maga.ui.widget.flow.FlowLayout
import com.garnenix.us.maga.ui.widget.flow.LabelFlowlayout
import unnamed.BaseActivity
import unnamed.FlowAdapter
import unnamed.ImageLoader
import unnamed.InspireEventPromptContentBinding
import unnamed.InspireEventPromptDetailBinding
import unnamed.InspirePromptTracker
import unnamed.NightModeManager

class InspireEventPromptDetailActivity : BaseActivity() {
    private lateinit var activityBinding: InspireEventPromptDetailBinding
    private lateinit var contentBinding: InspireEventPromptContentBinding
    /**
     * Read lazily from the extras; the safe cast gives null for a missing extra or a value of
     * another type, which onCreate treats as an error.
     */
    private val item by lazy {
        intent?.extras?.get("__intent_data") as? InspireEventPromptItem
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.anim_little_joys_info_dialog_enter, R.anim.stay)
        val item = item
        if (item == null) {
            showMessage(getString(R.string.chat_create_joys_param_error))
            finish()
            return
        }
        activityBinding = InspireEventPromptDetailBinding.inflate(layoutInflater)
        setContentView(activityBinding.root)
        contentBinding = activityBinding.contentPanel
        // Light status-bar icons, content drawn behind the system bars, and a translucent white
        // navigation bar.
        val bar = ImmersionBar.with(this, false)
        bar.statusBarDarkFont(false)
        bar.fitsSystemWindows(false)
        bar.navigationBarColor(R.color.white_alpha_75)
        bar.init()
        setContentMaxHeight()
        bindContent(item)
        initClick(item)

        // Reached only once the item is bound, so the error path never reports a shown event.
        InspirePromptTracker.onDetailShown(item.title)

        startEnterAnimation()
    }

    /**
     * Alpha is zeroed first so the content vanishes at once while the exit transition plays; this
     * also runs on the error path, where hideContainer returns early.
     */
    override fun finish() {
        hideContainer()
        super.finish()
        overridePendingTransition(R.anim.stay, R.anim.anim_little_joys_info_dialog_exit)
    }

    private fun startEnterAnimation() {
        // Fades in 300 ms after creation; the isFinishing check skips the fade when the page was
        // already closed within that time.
        activityBinding.rootContainer.postDelayed({
            if (!isFinishing) fadeInContainer(this@InspireEventPromptDetailActivity)
        }, 300L)
    }

    private fun setContentMaxHeight() {
        // If dpToPx(222) comes to 666 px on a 2400 px tall screen, the panel is capped at 1734 px.
        val maxHeight = resources.displayMetrics.heightPixels - dpToPx(222)
        contentBinding.srCommonLayout.setMaxHeight(maxHeight)
    }


    private fun bindContent(item: InspireEventPromptItem) {
        contentBinding.tvTitle.text = item.title
        contentBinding.tvAuthorName.text = item.authorName
        // Same fallback as the list row: a blank useCountText shows the numeric useCount instead.
        contentBinding.tvUseCount.text = item.
        useCountText
            .let { if (it.isBlank().not()) it else item.useCount.toString() }
        ImageLoader.loadCircleAvatar(contentBinding.authorAvatar, item.authorAvatar)
        contentBinding.authorWordsSection.setContent(item.authorWords)
        // The author words section is hidden when its text is blank.
        contentBinding.authorWordsSection.visibility =
            if (item.authorWords.isBlank().not()) View.VISIBLE else View.GONE
        contentBinding.tvContentText.setContent(item.content)
        bindTags(item.tags ?: emptyList())
    }

    private fun bindTags(tagList: List<String>) {
        if (tagList.isEmpty()) {
            contentBinding.layoutTags.visibility = View.GONE
            return
        }
        contentBinding.layoutTags.visibility = View.VISIBLE
        val tagLayout = contentBinding.layoutTags
        // Unlike the list row, both gaps here are 4 dp.
        tagLayout.horizontalMargin = dpToPx(4).toInt()
        tagLayout.verticalMargin = dpToPx(4).toInt()
        tagLayout.layoutGravity = FlowLayout.LayoutGravity.GRAVITY_LEFT
        tagLayout.clickFunc = {}
        tagLayout.adapter = TagAdapter(tagLayout, tagList.toMutableList())
    }

    /**
     * Builds chips styled the same way as the list row's tags: wrap_content, 6 dp by 2 dp padding
     * and 10 sp text.
     */
    class TagAdapter(private val flowlayout: LabelFlowlayout, list: MutableList<String>) :
        FlowAdapter<String>(list) {
        override fun getView(parent: LabelFlowlayout?, position: Int, item: Any?): View {
            val view = TextView(flowlayout.context)
            view.layoutParams = ViewGroup.MarginLayoutParams(-2, -2)
            view.includeFontPadding = false
            view.setPadding(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 6.0F,
                    Resources.getSystem().displayMetrics
                ).toInt(),
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 2.0F,
                    Resources.getSystem().displayMetrics
                ).toInt(),
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 6.0F,
                    Resources.getSystem().displayMetrics
                ).toInt(),
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 2.0F,
                    Resources.getSystem().displayMetrics
                ).toInt()
            )
            view.textSize = 10.0F
            view.background = getDrawableRes(R.drawable.inspire_prompt_tag_bg, view.context)
            view.setTextColor(getColorRes(R.color.lj_text_black, view.context))
            view.text = item as? String
            return view
        }
    }

    private fun initClick(item: InspireEventPromptItem) {
        activityBinding.rootContainer.setThrottleClickListener {
            finish()
        }
        // Consume clicks so taps on the content do not close the page
        contentBinding.contentRootWrap.setThrottleClickListener { }
        // The result has to be set before finish so the caller receives the item under
        // "__intent_extra" together with RESULT_OK.
        contentBinding.useInspirationBtn.setThrottleClickListener {
            InspirePromptTracker.onPromptUsed(item.title)
            setResult(Activity.RESULT_OK, Intent().putExtra("__intent_extra", item))
            finish()
        }
    }

    /**
     * The local night mode is fixed from NightModeManager before the base context is attached, so
     * this page's resources resolve in that mode.
     */
    override fun attachBaseContext(newBase: Context) {
        if (NightModeManager.isNightMode()) {
            delegate.setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else {
            delegate.setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
        super.attachBaseContext(newBase)
    }

    private fun hideContainer() {
        // When finish runs from the error path in onCreate the binding was never assigned, and
        // reading it would throw UninitializedPropertyAccessException.
        if (!::activityBinding.isInitialized) {
            return
        }
        activityBinding.rootContainer.alpha = 0f
    }


    companion object {
        /**
         * The key written here must match the one the item property reads back.
         */
        fun createIntent(context: Context, item: InspireEventPromptItem): Intent {
            return Intent(
                context,
                InspireEventPromptDetailActivity::class.java,
            ).putExtra("__intent_data", item)
        }

        /**
         * Animates the root container's alpha from 0 to 1 over 250 ms; as a companion member it
         * can still reach the activity's private binding.
         */
        private fun fadeInContainer(activity: InspireEventPromptDetailActivity) {
            ObjectAnimator.ofFloat(
                activity.activityBinding.rootContainer,
                "alpha",
                0f, 1f
            ).apply {
                duration = 250L
            }.start()

        }
    }
}
