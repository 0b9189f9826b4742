/*
 * Shows one member's experience in an editable bottom sheet, where its title and content can be
 * edited and saved, the experience deleted, or its important flag toggled. The member and
 * experience come from intent extras, and if either is missing the screen closes at once. Each
 * edit refreshes the character counters and decides whether saving is allowed. Save, delete and
 * toggle go through AiExpOpHelper. The close controls, back, and a successful save or delete all
 * run the root view's click handler, which posts an ExpUpdateEvent carrying the experience object
 * before finishing.
 */
package com.garnenix.us.maga.ui.experience.edit

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.updateLayoutParams
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.gyf.immersionbar.ImmersionBar
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.ui.dialog.MagaDialog
import com.garnenix.us.maga.ui.experience.AiExpOpHelper
import com.garnenix.us.maga.ui.experience.service.AiExperience
import com.garnenix.us.maga.ui.experience.service.ExpUpdateRet
import unnamed.AiExpEditBinding
import unnamed.BaseActivity
import unnamed.Event2
import unnamed.ExpUpdateEvent
import unnamed.KeyboardUtils
import unnamed.LoadingDialog
import unnamed.MagaDialogListener
import unnamed.MaxLengthInputFilter
import unnamed.NightModeManager

class AiExpEditActivity : BaseActivity() {

    /**
     * Both extras are read lazily with safe casts, so a missing extra or one of another type gives
     * null rather than throwing; onCreate treats null as a reason to close.
     */
    private val member by lazy { intent?.extras?.get("__intent_data") as? Member }
    private val experience by lazy { intent?.extras?.get("__intent_extra") as? AiExperience }

    private lateinit var binding: AiExpEditBinding

    override fun attachBaseContext(newBase: Context) {
        // The delegate's night mode is set before super.attachBaseContext runs, and it follows
        // NightModeManager rather than the system setting.
        if (NightModeManager.isNightMode()) delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
        else delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
        super.attachBaseContext(newBase)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflation happens before the null check because the overridden finish() touches
        // binding.contentLayout, and reading an uninitialized lateinit binding there would throw.
        binding = AiExpEditBinding.inflate(layoutInflater)
        if (member == null || experience == null) {
            finish()
            return
        }
        setContentView(binding.root)
        overridePendingTransition(com.garnenix.us.maga.R.anim.member_anim_in_bottom, com.garnenix.us.maga.R.anim.member_anim_stay)
        ImmersionBar.with(this, false).apply {
            statusBarDarkFont(true)
            fitsSystemWindows(false)
            navigationBarColor(2131099649)
            init()
        }
        // The content layout fades from alpha 0 to 1 over 250 ms, starting 300 ms after onCreate
        // posts this, so it appears after the slide-in transition has begun.
        binding.root.postDelayed({
            ObjectAnimator.ofFloat(binding.contentLayout, "alpha", 0f, 1f).apply {
                duration = 250
                start()
            }
        }, 300)
        setupListeners()
        renderExperience()
    }

    private fun setupListeners() {
        // Tapping the root or the close button posts the current experience, which already holds
        // any import toggle or saved text, then hides the keyboard and finishes.
        listOf(binding.root, binding.close).forEach {
            it.setThrottleClickListener {
                experience?.let {
                    Event2.post(ExpUpdateEvent(ExpUpdateRet(it)))
                }
                KeyboardUtils.hideKeyboard(this)
                finish()
            }
        }
        // This handler does nothing, but it consumes taps on the container so they do not reach
        // the root's closing handler.
        binding.container.setThrottleClickListener { }
        binding.icDel.setThrottleClickListener {
            MagaDialog(this).apply {
                setCancelable(false)
                setDialogListener(
                    title = "确认删除本条经历？", message = "（删除后无法恢复）",
                    negativeText = "取消", positiveText = "确认",
                    listener = object : MagaDialogListener {
                        override fun onNegative(dialog: DialogInterface) {
                            dialog.dismiss()
                        }

                        override fun onPositive(dialog: DialogInterface) {
                            dialog.dismiss()
                            LoadingDialog.show(this@AiExpEditActivity)
                            // A null member id falls back to 0. On success the screen leaves
                            // through onBackPressed, which reuses the root close path. On failure
                            // only the loading dialog is hidden and the screen stays open.
                            AiExpOpHelper.deleteExp(member?.id ?: 0, experience!!) {
                                LoadingDialog.hide(this@AiExpEditActivity)
                                if (it) {
                                    showMessage("删除成功")
                                    this@AiExpEditActivity.onBackPressed()
                                }
                            }
                        }

                        override fun onCancel(dialog: DialogInterface) {

                        }

                    }
                )
                messageView.setTextColor(getColorRes(2131099798))
                titleView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    // 10 dp is converted to pixels with the system display metrics, for example 20
                    // px at density 2.0.
                    bottomMargin = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        10f,
                        Resources.getSystem().displayMetrics
                    ).toInt()
                }
                show()
            }
        }
        binding.impIc.setThrottleClickListener {
            // The callback redraws the icon and label from experience.isImport(), so the view
            // follows whatever state the helper left.
            AiExpOpHelper.toggleImport(member?.id ?: 0L, experience!!) {
                renderImpView()
            }
        }
        binding.saveIc.setThrottleClickListener {
            // The edited text is written into experience before the request, so the event posted
            // on close carries it.
            // If the request fails, the stored values are put back so the close event carries them.
            val oldContent = experience!!.content
            val oldTitle = experience!!.title
            experience?.content = binding.contentInput.text.toString()
            experience?.title = binding.titleInput.text.toString()
            LoadingDialog.show(this)
            AiExpOpHelper.modifyExp(member?.id ?: 0, experience!!) {
                LoadingDialog.hide(this@AiExpEditActivity)
                if (it) {
                    showMessage("经历保存成功")
                    onBackPressed()
                } else {
                    experience?.content = oldContent
                    experience?.title = oldTitle
                }
            }
        }
        // The 500 and 20 limits here must match the totals shown by updateCountView.
        binding.contentInput.filters = arrayOf(MaxLengthInputFilter(500, "最多编辑500字"))
        binding.contentInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateCountView()
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        binding.titleInput.filters = arrayOf(MaxLengthInputFilter(20, "最多编辑20字"))
        binding.titleInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateCountView()
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
    }

    @SuppressLint("SetTextI18n")
    private fun renderExperience() {
        // setText also fires the text watchers, so each field refreshes the counters once before
        // the explicit call below.
        binding.contentInput.setText(experience?.content ?: "")
        binding.titleInput.setText(experience?.title ?: "")
        renderImpView()
        updateCountView()
    }

    @SuppressLint("SetTextI18n")
    private fun updateCountView() {
        binding.contentCountText.text = "${binding.contentInput.text.toString().length}/500"
        binding.titleCountText.text = "${binding.titleInput.text.toString().length}/20"
        // Saving is allowed only when neither field is empty and at least one field differs from
        // the experience's stored value. Example: with a stored title "Trip" and unchanged
        // content, editing the title to "Trip 2" enables save. Clearing the content disables it
        // again, and so does typing "Trip" back.
        val titleChanged = binding.titleInput.text.toString() != (experience?.title ?: "")
        val contentChanged = binding.contentInput.text.toString() != (experience?.content ?: "")
        val emptyTitle = binding.titleInput.text.toString().isEmpty()
        val emptyContent = binding.contentInput.text.toString().isEmpty()
        binding.saveIc.isEnabled = !emptyTitle && !emptyContent && (contentChanged || titleChanged)
    }

    private fun renderImpView() {
        // A null experience shows as not important.
        binding.impIc.isSelected = experience?.isImport() ?: false
        binding.impText.text = if (experience?.isImport() == true) "取消重要经历" else "设为重要经历"
    }

    override fun onBackPressed() {
        // Back is routed through the root's click handler, so it posts the update event and
        // finishes the same way as tapping outside.
        binding.root.callOnClick()
    }

    private fun hideContent() {
        binding.contentLayout.alpha = 0f
    }

    override fun finish() {
        // The content is hidden before finishing so it is not visible while the exit transition,
        // set after super.finish, plays.
        hideContent()
        super.finish()
        overridePendingTransition(com.garnenix.us.maga.R.anim.member_anim_stay, com.garnenix.us.maga.R.anim.member_anim_out_bottom)
    }
}
