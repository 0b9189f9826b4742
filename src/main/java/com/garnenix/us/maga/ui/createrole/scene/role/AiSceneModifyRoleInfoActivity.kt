/*
 * Lets the user edit one scene role's fields and hands the edited role back to the caller.
 * onCreate reads the role from the launching intent and keeps two copy() results: an untouched
 * baseline and a working copy. It fills the views from the working copy, then attaches listeners
 * that write each edit straight back into it. Saving checks the working copy, closes without
 * setting a result when nothing changed, and otherwise returns it with RESULT_OK. Back navigation
 * asks for confirmation only when the two copies differ, and binding and both copies are lateinit,
 * so every listener relies on onCreate having passed its null check.
 */
package com.garnenix.us.maga.ui.createrole.scene.role

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.updateLayoutParams

import cn.melbezo.frodo.ktx.setThrottleClickListener
import cn.melbezo.frodo.extra

import com.garnenix.us.maga.R
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.hideKeyboard
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.ui.createrole.service.SceneRoleInfo

import unnamed.AiSceneModifyRoleInfoBinding
import unnamed.BaseActivity
import unnamed.ConfirmDialog
import unnamed.EventTracker
import unnamed.MagaDialogListener
import unnamed.MaxLengthInputFilter
import unnamed.NightModeManager
import unnamed.ScrollHelper
import unnamed.TimePickerHelper
import unnamed.TooltipContentView
import unnamed.TooltipPopup

class AiSceneModifyRoleInfoActivity : BaseActivity() {

    /**
     * Read through the extra delegate under EXTRA_SCENE_ROLE_INFO; onCreate treats null as a
     * missing role and closes the screen.
     */
    private val sceneRoleInfo by extra<SceneRoleInfo?>(EXTRA_SCENE_ROLE_INFO)
    /**
     * Nullable, so callers compare it with == true, which makes a null extra count as false.
     */
    private val isNewCreate by extra<Boolean?>(EXTRA_SCENE_IS_NEW_CREATE, false)

    private lateinit var binding: AiSceneModifyRoleInfoBinding
    /**
     * Baseline for change detection in finishEditing and onBackPressed; it is assigned only in
     * onCreate.
     */
    private lateinit var backupRoleInfo: SceneRoleInfo    // 修改前的信息
    /**
     * clearRoleInfo replaces this whole object, so the listeners read the property each time
     * instead of holding an old reference.
     */
    private lateinit var editingRoleInfo: SceneRoleInfo   // 正在编辑的信息

    /**
     * Local night mode is set on the delegate before super.attachBaseContext and applies to this
     * activity only, following NightModeManager rather than the system setting.
     */
    override fun attachBaseContext(newBase: Context) {
        // 按应用的夜间模式设置本页面的夜间模式
        if (NightModeManager.isNightMode()) {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
        } else {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
        }
        super.attachBaseContext(newBase)
    }

    /**
     * Scrolls only when the field gains focus; losing focus does nothing.
     */
    private fun scrollToAgeField(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            ScrollHelper.scrollToChild(binding.scrollView, binding.ageEdit)
        }
    }

    private fun scrollToMbtiField(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            ScrollHelper.scrollToChild(binding.scrollView, binding.mbtiTextView)
        }
    }

    /**
     * Checks fields in a fixed order and reports only the first empty one; e.g. with name and
     * persona both empty the result is (false, "名字不能为空", nameInput). Success is detected by an
     * empty message, and every failing branch sets a non-empty one. Height, age, mbti and birth
     * are never checked.
     */
    private fun validateRoleInfo(data: SceneRoleInfo): Triple<Boolean, String, View?> {
        var message = ""
        var errorView: View? = null
        when {
            data.name.isEmpty() -> {
                errorView = binding.nameInput
                message = "名字不能为空"
            }

            data.persona.isEmpty() -> {
                errorView = binding.extraInput
                message = "请填写身份"
            }

            data.appearance.isEmpty() -> {
                errorView = binding.descInput
                message = "请填写外貌"
            }

            data.onWord.isEmpty() -> {
                errorView = binding.introInput
                message = "请填写一句话台词"
            }

            data.privateSetting.isEmpty() -> {
                errorView = binding.tagInput
                message = "请填写详细人设"
            }

            data.personality.isEmpty() -> {
                errorView = binding.promptInput
                message = "请填写性格特质"
            }

            data.chatStyle.isEmpty() -> {
                errorView = binding.chatStyleInput
                message = "请填写语气风格"
            }
        }

        return if (message.isNotEmpty()) {
            Triple(false, message, errorView)
        } else {
            Triple(true, "", null)
        }
    }

    /**
     * Only the working copy is reset and the baseline is kept, so back navigation still compares
     * against the role as it was opened.
     */
    private fun clearRoleInfo() {
        editingRoleInfo = SceneRoleInfo()
        bindRoleInfoToViews()
    }

    /**
     * Every close path, whether saving, discarding or going back, passes through here, so the
     * keyboard is hidden first.
     */
    override fun finish() {
        hideKeyboard(this)
        super.finish()
    }

    private fun initClick() {
        binding.back.setThrottleClickListener {
            onBackPressed()
        }

        binding.delete.setThrottleClickListener {
            // In this dialog only the negative callback clears the working copy; the positive and
            // cancel callbacks leave it untouched.
            val dialog = ConfirmDialog(this)
            dialog.setup(
                messageId = R.drawable.maga_create_ic_alert,
                messageContent = "仅清空当前界面的内容",
                leftText = "取消",
                rightText = "确认",
                listener = object : MagaDialogListener {
                    override fun onNegativeClick(dialog: DialogInterface) {
                        this@AiSceneModifyRoleInfoActivity.clearRoleInfo()
                    }

                    override fun onPositiveClick(dialog: DialogInterface) {
                        // do nothing
                    }

                    override fun onCancel(dialog: DialogInterface) {
                        // do nothing
                    }
                },
                markCancelOnTouch = true
            )
            dialog.show()
        }


        // 名字
        binding.nameInput.filters = arrayOf(MaxLengthInputFilter(7, "最多输入7个字"))
        // Each text change writes the name immediately; the filter above caps it at 7 characters.
        binding.nameInput.bindTextChange { editingRoleInfo.name = it }

        // 身高
        binding.heightEdit.textChangeNotZero { editingRoleInfo.height = it }
        // Height and age go through textChangeNotZero, so a leading 0 empties the field instead of
        // being stored; height is capped at 3 characters, e.g. "180".
        binding.heightEdit.filters = arrayOf(MaxLengthInputFilter(3, "最多输入3位"))

        // 年龄
        binding.ageEdit.textChangeNotZero { editingRoleInfo.age = it }
        // Age allows up to 5 characters.
        binding.ageEdit.filters = arrayOf(MaxLengthInputFilter(5, "最多输入5位"))
        // Scrolls the age field into view when it gains focus.
        binding.ageEdit.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            scrollToAgeField(view, hasFocus)
        }

        // mbti
        binding.mbtiTextView.bindTextChange { editingRoleInfo.mbti = it }
        binding.mbtiTextView.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            scrollToMbtiField(view, hasFocus)
        }

        // 生日
        binding.birthWrap.setThrottleClickListener {
            // The picked date is handled by BirthSelectedListener, which is given this activity.
            TimePickerHelper.showDatePicker(
                this,
                true,
                BirthSelectedListener(this),
                false
            )
        }


        // 身份
        binding.extraInput.setInputCallback(binding.scrollView) {
            // Each multi-line input writes into its matching field; validateRoleInfo maps failures
            // back to these same views, e.g. persona to extraInput.
            editingRoleInfo.persona = it
        }

        // 外貌
        binding.descInput.setInputCallback(binding.scrollView) {
            editingRoleInfo.appearance = it
        }

        // 一句话台词
        binding.introInput.setInputCallback(binding.scrollView) {
            editingRoleInfo.onWord = it
        }

        // 语气风格
        binding.chatStyleInput.setInputCallback(binding.scrollView) {
            editingRoleInfo.chatStyle = it
        }
        binding.chatStyleInput.setAskClickCallBack {
            // The keyboard is hidden before the tooltip is anchored to the tapped ask view.
            hideKeyboard(this)

            val tipsView = TooltipContentView(it.context)
            tipsView.setTexts(
                getString2(R.string.create_role_emotion_title),
                getString2(R.string.create_role_emotion_content)
            )
            TooltipPopup(it.context, tipsView).showAnchored(it)
        }

        // 性格特质
        binding.promptInput.setInputCallback(binding.scrollView) {
            editingRoleInfo.personality = it
        }
        binding.promptInput.setAskClickCallBack {
            hideKeyboard(this)
            val tipsView = TooltipContentView(it.context)
            tipsView.setTexts(
                getString2(R.string.create_role_personality_title),
                getString2(R.string.create_role_personality_content)
            )
            TooltipPopup(it.context, tipsView).showAnchored(it)
        }

        // 详细人设
        binding.tagInput.setInputCallback(binding.scrollView) {
            editingRoleInfo.privateSetting = it
        }


        // 保存
        binding.goNext.setThrottleClickListener {
            // "save_button" tells tracking apart from the "save_popup" path in onBackPressed.
            finishEditing("save_button")
        }
    }

    /**
     * Pushes the working copy into every view. onCreate calls this before initClick, so the first
     * fill happens before any text watcher is attached.
     */
    private fun bindRoleInfoToViews() {
        val data = editingRoleInfo
        binding.nameInput.setText(data.name)
        binding.heightEdit.setText(data.height)
        binding.ageEdit.setText(data.age)
        binding.mbtiTextView.setText(data.mbti)
        binding.extraInput.setInputText(data.persona)
        binding.descInput.setInputText(data.appearance)
        binding.introInput.setInputText(data.onWord)
        binding.chatStyleInput.setInputText(data.chatStyle)
        binding.promptInput.setInputText(data.personality)
        binding.tagInput.setInputText(data.privateSetting)
        binding.tagInput.hideDescWrap()
        if (data.birth.isNotEmpty()) {
            // E.g. birth "1月15日" shows as "1月15日 / " followed by the stored constellation.
            binding.hintText.text = "${data.birth} / ${data.constellation}"
        } else {
            binding.hintText.text = "请选择生日/星座"
        }
        // The hint color depends only on whether a birthday is set.
        val cid = if (data.birth.isNotEmpty()) {
            R.color.create_role_edited_photo
        } else {
            R.color.text_subtitle_hint
        }
        binding.hintText.setTextColor(cid.getColorRes(this))
    }

    private fun initTopBarTexts() {
        binding.bottomTitle.text = "编辑角色信息"
        binding.delete.text = "清空"
    }

    /**
     * Runs three steps in order: validate, detect no change, then track and return the result. A
     * failed check shows the message, scrolls to the failing view and keeps the screen open.
     */
    private fun finishEditing(source: String) {

        // 1,校验
        val validationResult = validateRoleInfo(editingRoleInfo)
        if (!validationResult.first) {
            showMessage(validationResult.second)
            validationResult.third?.let {
                ScrollHelper.scrollToChild(binding.scrollView, it, true)
            }
            return
        }

        // 2. 如果数据没有任何更改，那么直接返回
        if (editingRoleInfo == backupRoleInfo) {
            showMessage("已保存")
            finish()
            return
        }

        // Tracking happens only when there is a real change to return.
        EventTracker.trackSaveRoleInfo(isNewCreate == true, source)
        val intent = Intent()
        // The caller reads the edited role under the "__intent_data" key.
        intent.putExtra("__intent_data", editingRoleInfo)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Stores the birthday as "1月15日" with its zodiac sign (the year is not kept) and shows it.
     */
    internal fun onBirthSelected(selectCalendar: java.util.Calendar) {
        // Calendar.MONTH is zero-based, so January 0 becomes 1.
        val month = selectCalendar.get(java.util.Calendar.MONTH) + 1
        val day = selectCalendar.get(java.util.Calendar.DAY_OF_MONTH)
        editingRoleInfo.birth = "${month}月${day}日"
        // The sign is worked out from month and day alone, matching the stored text that has no
        // year.
        editingRoleInfo.constellation = TimePickerHelper.getZodiacSign(month, day)
        bindRoleInfoToViews()
    }

    /**
     * Wraps the callback in TextChangeWatcher so each text change reports the new string.
     */
    private fun EditText.bindTextChange(onChange: (String) -> Unit) {
        addTextChangedListener(TextChangeWatcher(onChange))
    }


    /**
     * Typing "0" or pasting "05" empties the field instead of passing the value on.
     */
    private fun EditText.textChangeNotZero(onChange: (String) -> Unit) {
        // 不允许以0开头
        bindTextChange { text ->
            if (text.startsWith("0")) {
                setText("")
            } else {
                onChange(text)
            }
        }
    }


    /**
     * When nothing changed, the screen closes at once with no prompt.
     */
    override fun onBackPressed() {
        if (editingRoleInfo == backupRoleInfo) {
            hideKeyboard(this)
            super.onBackPressed()
            return
        }
        val dialog = ConfirmDialog(this)
        dialog.setup(
            messageId = 2131232269,
            messageContent = "退出后将不保存修改并回到编辑故事",
            leftText = "保存",
            rightText = "退出",
            listener = object : MagaDialogListener {
                // This callback discards the edits and closes without a result.
                override fun onNegativeClick(dialog: DialogInterface) {
                    dialog.dismiss()
                    hideKeyboard(this@AiSceneModifyRoleInfoActivity)
                    finish()
                }

                override fun onPositiveClick(dialog: DialogInterface) {
                    dialog.dismiss()
                    // Saving from the prompt still validates, so an empty required field keeps the
                    // screen open.
                    finishEditing("save_popup")
                }

                override fun onCancel(dialog: DialogInterface) {
                    // do nothing
                }
            })
        dialog.show()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must exist before initStatusBar, because its callback adjusts topBar.
        binding = AiSceneModifyRoleInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        this.initStatusBar(!NightModeManager.isNightMode()) {
            binding.topBar.updateLayoutParams<RelativeLayout.LayoutParams> {
                // Pushes the top bar below the status bar inset.
                topMargin = it.topInset()
            }
        }

        // 从intent中获取角色信息，如果为空，那么直接返回
        val roleInfo = sceneRoleInfo
        // Checked before the lateinit copies are assigned, so returning here leaves them unset,
        // and nothing that reads them is set up.
        if (roleInfo == null) {
            showMessage("角色信息为空")
            finish()
            return
        }

        // Two separate copies let edits change only editingRoleInfo while the baseline stays fixed
        // for comparison.
        backupRoleInfo = roleInfo.copy()
        editingRoleInfo = roleInfo.copy()

        // 初始化文案
        initTopBarTexts()
        // 绑定角色信息到views
        bindRoleInfoToViews()
        // 初始化点击事件
        initClick()
    }

    override fun onResume() {
        super.onResume()
        // Fires on every resume, not just the first time the page is shown.
        EventTracker.trackPageShow(isNewCreate == true)
    }

    companion object {

        private const val EXTRA_SCENE_ROLE_INFO = "extra_scene_role_info"

        private const val EXTRA_SCENE_IS_NEW_CREATE = "extra_scene_is_new_create"

        /**
         * Builds the launch intent with the same extra keys the delegates read.
         */
        fun createIntent(context: Context, sceneRoleInfo: SceneRoleInfo, isNewCreate: Boolean): Intent {
            val intent = Intent(context, AiSceneModifyRoleInfoActivity::class.java)
            intent.putExtra(EXTRA_SCENE_ROLE_INFO, sceneRoleInfo)
            intent.putExtra(EXTRA_SCENE_IS_NEW_CREATE, isNewCreate)
            return intent
        }

    }

}
