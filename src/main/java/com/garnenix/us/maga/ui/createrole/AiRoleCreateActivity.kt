/*
 * Runs the screen for creating a new AI role or editing an existing one, and picks the mode from
 * the launching intent's extras. initData fills draftData in one of two ways: from the stored
 * draft or a fresh object when creating, or from a JSON copy of the server detail when editing.
 * Only after that does it bind the views and attach the listeners. Each field edit writes into
 * draftData and calls onDataChanged, which debounces a draft save on a main-looper handler, but
 * only while creating. Images go from the picker to a crop written into avatarFile or bgFile, and
 * then onto draftData as a local path. Saving validates the draft, uploads the images and then
 * asks the view model to create or modify the role.
 */
package com.garnenix.us.maga.ui.createrole

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.net.toUri
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope

import cn.melbezo.frodo.ktx.onClick

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import com.garnenix.us.maga.R
import com.garnenix.us.maga.showToast
import com.garnenix.us.maga.closeActivity
import com.garnenix.us.maga.getResColor
import com.garnenix.us.maga.getResString
import com.garnenix.us.maga.ui.createrole.service.AiCreateRoleData
import com.garnenix.us.maga.ui.createrole.widget.dlg.CreateCopyRightDialog
import com.garnenix.us.maga.ui.dialog.MagaDialog
import com.garnenix.us.maga.ui.webview.BrowserActivity
import com.garnenix.us.maga.util.ImageUploader

import java.io.File

import kotlin.Triple

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import unnamed.ActivityAiRoleCreateBinding
import unnamed.AiRoleCreateReporter
import unnamed.AiRoleCreateViewModel
import unnamed.AiRoleDraftStore
import unnamed.AskTipsView
import unnamed.BaseActivity
import unnamed.BirthdayPickerHelper
import unnamed.CropHelper
import unnamed.DarkModeHelper
import unnamed.DialogActionListener
import unnamed.FileHelper
import unnamed.IconConfirmDialog
import unnamed.JsonHelper
import unnamed.LoadingHelper
import unnamed.LogHelper
import unnamed.MaxLengthFilter
import unnamed.MediaPickerHelper
import unnamed.ScrollHelper
import unnamed.SpanHelper
import unnamed.StorageHelper
import unnamed.StoragePermissionHelper
import unnamed.TipsPopupWindow

/**
 * Keeps one role's editable state in draftData for the activity's lifetime, and nearly every
 * branch below depends on isCreating.
 */
class AiRoleCreateActivity : BaseActivity() {

    private val TAG = "AiRoleCreator-Activity"

    private val viewModel: AiRoleCreateViewModel by viewModels()
    /**
     * Starts as true and is reassigned once in onCreate. Code that reads it before then sees
     * create mode.
     */
    private var isCreating = true
    /**
     * Read lazily from the extras, so the first use in onCreate fixes its value. Any missing or
     * non-Boolean extra gives null.
     */
    private val stateFlag: Boolean? by lazy {
        intent?.extras?.get("__state_is_bool") as? Boolean
    }
    /**
     * A missing or non-Long extra gives null. Later calls then pass 0 to the view model through
     * `roleId ?: 0`.
     */
    private val roleId: Long? by lazy {
        intent?.extras?.get("__intent_data") as? Long
    }
    internal lateinit var binding: ActivityAiRoleCreateBinding
    /**
     * Set once a role has been created, so that onPause and onBackPressed stop queuing saves for a
     * draft that has already been cleared.
     */
    internal var skipDraftSave = false

    /**
     * In edit mode this is the baseline that modifyAiRole and onBackPressed compare draftData
     * against, as JSON, to detect changes.
     */
    internal var originalData: AiCreateRoleData? = null //详情数据（创建时为空）

    companion object {
        /**
         * Request codes for the crop screens. onActivityResult routes on them to onAvatarCropped
         * and onBgCropped.
         */
        const val REQUEST_CODE_CROP_AVATAR = 1000001
        const val REQUEST_CODE_CROP_BG = 1000002

        /** Tells [activity] that its draft changed, so the save is queued. */
        fun onDataChanged(activity: AiRoleCreateActivity) = activity.onDataChanged()
    }

    /**
     * The night mode is set on the delegate before calling super, so it is already in place when
     * the base context is attached. It follows DarkModeHelper rather than the system setting.
     */
    override fun attachBaseContext(newBase: Context) {
        if (DarkModeHelper.isDarkMode()) {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
        } else {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
        }
        super.attachBaseContext(newBase)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAiRoleCreateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The lambda pushes the top bar down by the status bar height that setupStatusBar reports.
        setupStatusBar(!DarkModeHelper.isDarkMode()) {
            binding.topBar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = it.statusBarHeight()
            }
        }
        // Edit mode applies only when the extra is exactly true. Both false and a missing extra
        // mean create mode.
        isCreating = stateFlag != true
        // An edit launch whose role id is 0 ends at once, before any loading starts.
        if (!isCreating && roleId == 0L) {
            finish()
            return
        }
        if (!isCreating) {
            binding.titleText.text = "编辑角色"
            binding.save.text = "保存编辑"
        }
        AiRoleCreateReporter.reportEnter(isCreating)
        // Image targets, view binding and click wiring wait until the async load has produced
        // draftData. Listeners therefore never see a null draft on first bind.
        initData {
            resetImageFiles()
            bindDataToViews()
            initClicks()
            initImgSelect()
        }

    }

    /**
     * While creating, leaving the screen queues a save about 10 ms later unless a role was just
     * created. The leave report also goes out with the hint and crop flags gathered so far.
     */
    override fun onPause() {
        super.onPause()
        if (!skipDraftSave && isCreating) {
            scheduleDraftSave(true)
        }
        if (isCreating)
            AiRoleCreateReporter.reportLeave(
                nameHintShown,
                cropResultReady,
                personaHintShown,
                publicHintShown,
                privateHintShown
            )
    }

    /**
     * Create mode is purely local: it cancels any pending save, clears the stored draft, then
     * reloads and rebinds through initData, which checks the create permission again. Edit mode
     * deletes the role through the view model. The screen finishes only if that call returns true,
     * and the loading indicator is dismissed either way.
     */
    private fun deleteRole() {
        if (isCreating) {
            handler.removeCallbacks(saveDraftRunnable)
            AiRoleDraftStore.clear()

            initData {
                resetImageFiles()
                bindDataToViews()
            }
            showToast("删除草稿成功")
        } else {
            lifecycleScope.launch {
                LoadingHelper.show(this@AiRoleCreateActivity)
                if (viewModel.deleteRole(roleId ?: 0)) {
                    showToast("删除角色成功")
                    finish()
                }
                LoadingHelper.dismiss(this@AiRoleCreateActivity)
            }
        }

    }

    private fun initClicks() {
        binding.back.onClick {
            onBackPressed()
        }

        binding.delete.onClick {
            MagaDialog(this).apply {
                // Both the dialog text and the effect of confirming depend on the mode: clearing
                // the draft in create mode, deleting the role in edit mode.
                setup("", if (isCreating) "确认清空草稿？" else "确认删除该角色？", "取消", "确认", object : DialogActionListener {
                    override fun onPositive(dialog: DialogInterface) {
                        deleteRole()
                        dialog.dismiss()
                    }

                    override fun onNegative(dialog: DialogInterface) {
                        dialog.dismiss()
                    }

                    override fun onCancel(dialog: DialogInterface) {

                    }
                })
                getContentTextView().setTextColor(getResColor(R.color.maga_dlg_text_content, this@AiRoleCreateActivity))
            }.show()
        }
        binding.nameInput.filters = arrayOf(MaxLengthFilter(7, "最多输入7个字"))
        // The name, height, age and MBTI watchers only write into draftData. The watcher helpers
        // themselves call onDataChanged afterwards.
        addNameTextWatcher(binding.nameInput) {
            draftData?.name = it

            if (it.isNotEmpty() && !nameHintShown) {
                nameHintShown = true
            }
        }
        addTextWatcher(binding.heightEdit) {
            draftData?.height = it
        }
        binding.heightEdit.filters = arrayOf(MaxLengthFilter(3, "最多输入3位"))
        addTextWatcher(binding.ageEdit) {
            draftData?.age = it
        }
        binding.ageEdit.filters =
            arrayOf(MaxLengthFilter(5, "最多输入5位"))
        // Keeps the age field visible above the keyboard by scrolling it into view whenever it
        // gains focus.
        binding.ageEdit.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    //输入框获取焦点
                    ScrollHelper.scrollToView(binding.scrollView, binding.ageEdit)
                }
            }
        binding.birthWrap.onClick {
            BirthdayPickerHelper.show(this, true, BirthdaySelectListener(this))
        }

        addNameTextWatcher(binding.mbtiTextView) {
            draftData?.mbti = it
        }
        binding.mbtiTextView.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    //输入框获取焦点
                    ScrollHelper.scrollToView(binding.scrollView, binding.mbtiTextView)
                }
            }
        SpanHelper.setHighlightText(binding.genderTitle, "性别", listOf("*"), R.color.maga_scheme_red)

        // Gender is stored as 1 for male and 2 for female. validateRole rejects any other value,
        // including the state where neither button has been tapped.
        binding.maleBtn.onClick {
            binding.maleBtn.isSelected = true
            binding.femaleBtn.isSelected = false
            draftData?.gender = 1
            onDataChanged()
        }
        binding.femaleBtn.onClick {
            binding.femaleBtn.isSelected = true
            binding.maleBtn.isSelected = false
            draftData?.gender = 2
            onDataChanged()
        }
        // These custom inputs report each change to their lambda. Unlike the EditText watchers,
        // each lambda calls onDataChanged itself.
        binding.personaInput.setup(binding.scrollView) {
            draftData?.persona = it
            onDataChanged()
            // The hint flags only ever go from false to true, on the first non-empty value.
            // onPause reports them.
            if (it.isNotEmpty() && !personaHintShown) {
                personaHintShown = true
            }
        }
        binding.appearanceInput.setup(binding.scrollView) {
            draftData?.appearance = it
            onDataChanged()
        }
        binding.onWordInput.setup(binding.scrollView) {
            draftData?.onWord = it
            onDataChanged()
        }
        binding.chatStyleInput.setup(binding.scrollView) {
            draftData?.chatStyle = it
            onDataChanged()
        }
        binding.chatStyleInput.setAskClickCallBack {
            closeActivity(this)
            val context = it.context
            val tipsView = AskTipsView(it.context).apply {
                setContent(
                    getResString(R.string.maga_create_chat_ask_title),
                    getResString(R.string.maga_create_chat_ask_content)
                )
            }
            TipsPopupWindow(context, tipsView).show(it)
        }
        binding.personalityInput.setup(binding.scrollView) {
            draftData?.personality = it
            onDataChanged()
        }
        binding.personalityInput.setAskClickCallBack {
            closeActivity(this)
            val context = it.context
            val tipsView = AskTipsView(it.context).apply {
                setContent(
                    getResString(R.string.maga_create_char_ask_title),
                    getResString(R.string.maga_create_char_ask_content)
                )
            }
            TipsPopupWindow(context, tipsView).show(it)
        }
        binding.impressionInput.setup(binding.scrollView) {
            draftData?.impression = it
            onDataChanged()
        }
        binding.publicSettingInput.setup(binding.scrollView) {
            draftData?.publicSetting = it
            onDataChanged()
            if (it.isNotEmpty() && !publicHintShown) {
                publicHintShown = true
            }
        }
        binding.privateSettingInput.setup(binding.scrollView) {
            draftData?.privateSetting = it
            onDataChanged()
            if (it.isNotEmpty() && !privateHintShown) {
                privateHintShown = true
            }
        }
        binding.sceneSettingInput.setup(binding.scrollView) {
            draftData?.sceneSetting = it
            onDataChanged()
        }
        binding.greetingInput.setup(binding.scrollView) {
            draftData?.greetingSetting = it
            onDataChanged()
        }
        // The five relation-stage inputs do not write into draftData here; their callbacks only
        // queue a save. validateRole reads the stage objects that bindDataToViews passed to
        // setStage.
        binding.pengRanInput.setDefaultExpanded()
        binding.pengRanInput.setup(binding.scrollView) {
            onDataChanged()
        }
        binding.jiaoZhiInput.setup(binding.scrollView) {
            onDataChanged()
        }
        binding.mingTuInput.setup(binding.scrollView) {
            onDataChanged()
        }
        binding.tongZhouInput.setup(binding.scrollView) {
            onDataChanged()
        }
        binding.shiYanInput.setup(binding.scrollView) {
            onDataChanged()
        }

        // One button serves both modes, and isCreating decides which flow runs.
        binding.save.onClick {
            if (isCreating) {
                createAiRole()
            } else {
                modifyAiRole()
            }
        }

        binding.tagsView.setAddTagListener {
            lifecycleScope.launch {
            }
        }

        binding.relationGuide.onClick {
            val intent = Intent(this, BrowserActivity::class.java)
            startActivityForResult(intent, -1, null)
        }
        binding.protocolText.onClick {
            val intent = Intent(this, BrowserActivity::class.java)
            startActivityForResult(intent, -1, null)
        }
        // Toggles the agreement checkbox. Its selected state is what validateRole checks in create
        // mode.
        binding.protocolSelect.onClick {
            binding.protocolSelect.isSelected = !binding.protocolSelect.isSelected
        }
    }

    /**
     * Validation runs before anything else. On failure the user sees the message, the form scrolls
     * to the offending view and the failure is reported. Otherwise a confirmation dialog gates the
     * upload and create calls.
     */
    private fun createAiRole() {
        val data = draftData ?: return
        val ret = validateRole(data)
        if (!ret.first) {
            showToast(ret.second)
            ret.third?.let {
                ScrollHelper.scrollToView(binding.scrollView, it, true)
            }
            AiRoleCreateReporter.reportCheckFailed(ret.second)
            return
        }
        CreateCopyRightDialog(this).apply {
            setup(
                R.drawable.ic_create_success, getResString(R.string.create_success), "", "确认",
                object : DialogActionListener {
                    override fun onPositive(dialog: DialogInterface) {
                        dialog.dismiss()
                        LoadingHelper.show(this@AiRoleCreateActivity)
                        this@apply.lifecycleScope.launch {
                            // `&&` short-circuits, so createRole is never called if either image
                            // upload fails.
                            if (uploadImg(data) && viewModel.createRole(data)) {
                                // On success all later draft saving is stopped: the flag blocks
                                // onPause, removing the callback drops any queued save, and
                                // clearing the store removes the saved draft before the screen
                                // finishes.
                                skipDraftSave = true
                                handler.removeCallbacks(saveDraftRunnable)
                                AiRoleDraftStore.clear()
                                finish()
                            }
                            LoadingHelper.dismiss(this@AiRoleCreateActivity)
                        }
                    }

                    override fun onNegative(dialog: DialogInterface) {
                        dialog.dismiss()
                    }

                    override fun onCancel(dialog: DialogInterface) {

                    }

                }
            )
        }.show()
    }

    /**
     * The edit flow differs from create in three ways: image checks are skipped, nothing is
     * submitted unless the draft differs from the loaded detail, and only images with new local
     * files are uploaded.
     */
    private fun modifyAiRole() {
        val data = draftData ?: return
        val ret = validateRole(data, false)
        if (!ret.first) {
            showToast(ret.second)
            ret.third?.let {
                ScrollHelper.scrollToView(binding.scrollView, it, true)
            }
            return
        }
        LoadingHelper.show(this)
        lifecycleScope.launch {
            var canSubmit = false
            withContext(Dispatchers.Main) {
                // Any edit shows up as a difference, because draftData starts as a JSON round-trip
                // copy of the same detail that originalData holds. The comparison runs on the main
                // dispatcher.
                canSubmit = JsonHelper.toJson(originalData) != JsonHelper.toJson(draftData)
            }
            if (!canSubmit) {
                //拦截住
                showToast("请修改信息")
                LoadingHelper.dismiss(this@AiRoleCreateActivity)
                return@launch
            }
            // Image upload failure and a false result from modifyRole are handled differently.
            // Only the upload failure shows a toast here; in both cases the screen stays open.
            if (uploadModifyImg(data)) {
                if (viewModel.modifyRole(data)) {
                    showToast("修改角色成功")
                    finish()
                }
            } else {
                showToast("上传图片失败")
            }
            LoadingHelper.dismiss(this@AiRoleCreateActivity)
        }
    }

    /**
     * 校验角色信息并返回提示内容和焦点view
     */
    private fun validateRole(
        data: AiCreateRoleData,
        forceCheckImg: Boolean = true
    ): Triple<Boolean, String, View?> {
        // The first failing check wins, in the order the form is laid out. For example, a draft
        // with an empty name and gender 0 reports only the name message and focuses nameInput.
        var toastText = ""
        var toast: View? = null
        // Edit mode passes forceCheckImg = false, so existing roles can keep their remote images
        // without local files.
        if (data.avatarLocalPath.isEmpty() && forceCheckImg) {
            toastText = "头像需要上传一张图片"
            toast = binding.imageSection
        } else if (data.bgLocalPath.isEmpty() && forceCheckImg) {
            toastText = "背景需要上传一张图片"
            toast = binding.imageSection
        } else if (data.name.isEmpty()) {
            toastText = "名字不能为空"
            toast = binding.nameInput
        } else if (data.gender != 1 && data.gender != 2) {
            toastText = "请填写性别"
            toast = binding.genderTitle
        } else if (data.persona.isEmpty()) {
            toastText = "请填写身份"
            toast = binding.personaInput
        } else if (data.appearance.isEmpty()) {
            toastText = "请填写外貌"
            toast = binding.appearanceInput
        } else if (data.onWord.isEmpty()) {
            toastText = "请填写一句话台词"
            toast = binding.onWordInput
        } else if (data.chatStyle.isEmpty()) {
            toastText = "请填写说话特征"
            toast = binding.chatStyleInput
        } else if (data.personality.isEmpty()) {
            toastText = "请填写性格特征"
            toast = binding.personalityInput
        } else if (data.publicSetting.isEmpty()) {
            toastText = "请填写角色简介"
            toast = binding.publicSettingInput
        } else if (data.privateSetting.isEmpty()) {
            toastText = "请填写背景设定"
            toast = binding.privateSettingInput
        } else if (data.sceneSetting.isEmpty()) {
            toastText = "请填写场景描写"
            toast = binding.sceneSettingInput
        } else if (data.greetingSetting.isEmpty()) {
            toastText = "请填写开场白"
            toast = binding.greetingInput
        } else if (data.statePengRan?.isValid() != true) {
            toastText = "请填写关系阶段：怦然"
            toast = binding.pengRanInput.emptyEditView
        } else if (data.stateJiaoZhi?.isValid() != true) {
            toastText = "请填写关系阶段：交织"
            toast = binding.jiaoZhiInput.emptyEditView
        } else if (data.stateMingTu?.isValid() != true) {
            toastText = "请填写关系阶段：命途"
            toast = binding.mingTuInput.emptyEditView
        } else if (data.stateTongZhou?.isValid() != true) {
            toastText = "请填写关系阶段：同舟"
            toast = binding.tongZhouInput.emptyEditView
        } else if (data.stateShiYan?.isValid() != true) {
            toastText = "请填写关系阶段：誓言"
            toast = binding.shiYanInput.emptyEditView
        } else if (isCreating && draftData?.publicStatus == AiCreateRoleData.PUBLIC_TIP1) {
            toastText = "请选择角色访问权限"
            toast = binding.publicStatusView
        } else if (isCreating && !binding.protocolSelect.isSelected) {
            toastText = "请勾选《怦怦创作者协议》"
            toast = binding.protocolWrap
        }
        // The returned view is informational on success, and callers ignore it there.
        return if (toastText.isNotEmpty()) {
            Triple(false, toastText, toast)
        } else {
            Triple(true, "", toast)
        }
    }

    /**
     * 上传背景和头像图片
     * @return 是否上传成功
     */
    private suspend fun uploadImg(data: AiCreateRoleData): Boolean {
        // The background is uploaded first, then the avatar, whatever the first result was. IDs
        // are written only when both are positive, so a partial failure leaves the draft's
        // existing IDs unchanged.
        val bgImgId = ImageUploader.upload(data.bgLocalPath)
        val avatarImgId = ImageUploader.upload(data.avatarLocalPath, "avatar")
        if (bgImgId > 0 && avatarImgId > 0) {
            data.bgImgId = bgImgId
            data.avatarImgId = avatarImgId
        } else {
            showToast("图片上传失败，请稍后重试")
            return false
        }
        return true
    }

    /**
     * Only images that have an existing local file are uploaded. With neither present this returns
     * true without any upload. A failed background upload returns before the avatar is tried.
     */
    private suspend fun uploadModifyImg(data: AiCreateRoleData): Boolean {
        if (data.bgLocalPath.isNotEmpty() && File(data.bgLocalPath).exists()) {
            val id = ImageUploader.upload(data.bgLocalPath)
            if (id > 0) {
                data.bgImgId = id
            } else {
                return false
            }
        }
        if (data.avatarLocalPath.isNotEmpty() && File(data.avatarLocalPath).exists()) {
            val id = ImageUploader.upload(data.avatarLocalPath, "avatar")
            if (id > 0) {
                data.avatarImgId = id
            } else {
                return false
            }
        }
        return true
    }

    /**
     * Every finish path runs closeActivity(this) first. That includes finishes from deleteRole,
     * createAiRole, initData and onBackPressed.
     */
    override fun finish() {
        closeActivity(this)
        super.finish()
    }

    // ==================== 草稿箱 暂存逻辑 ====================
    private var bgFile: File? = null
    private var avatarFile: File? = null
    private var avatarPath: String? = null
    private var bgPath: String? = null
    /**
     * Stays null until initData's coroutine assigns it. All field callbacks use `?.`, so they do
     * nothing before then.
     */
    internal var draftData: AiCreateRoleData? = null
    /** 暂存延迟 */
    internal val handler = Handler(Looper.getMainLooper())
    internal val saveDraftRunnable = Runnable {
        saveDraftOnTimer()
    }

    /**
     * Checks the mode and the draft again at run time, because the runnable may fire after the
     * state that queued it has changed.
     */
    private fun saveDraftOnTimer() {
        if (isCreating && draftData != null) {
            LogHelper.d(TAG, "调用保存")
            AiRoleDraftStore.save(draftData!!)
        }
    }

    /**
     * Acts as a debounce. Each call drops the pending save and posts a new one, so a burst of
     * keystrokes produces one save 1000 ms after the last change. Passing immediately shortens the
     * delay to 10 ms.
     */
    private fun scheduleDraftSave(immediately: Boolean = false) {
        // While bindDataToViews is still filling in the views, their change callbacks must not
        // queue a save of the data that was just loaded.
        if (!isUiBound) return // UI 未初始化，什么都不做
        if (!isCreating) {
            return
        }
        LogHelper.d(TAG, "save saveDraft")
        handler.removeCallbacks(saveDraftRunnable)
        handler.postDelayed(saveDraftRunnable, if (immediately) 10 else 1000)
    }

    /** 对数据变化的封装 */
    internal fun onDataChanged() {
        scheduleDraftSave()
    }

    /**
     * The first bind happens before initClicks has attached the text watchers, so the setText
     * calls here trigger nothing. A later rebind from deleteRole runs with the watchers attached
     * and isUiBound already true, so these calls queue a save.
     */
    private fun bindDataToViews() {
        val data = draftData
        if (data != null) {
            binding.nameInput.setText(data.name)
            binding.heightEdit.setText(data.height)
            binding.ageEdit.setText(data.age)
            binding.maleBtn.isSelected = data.isMale
            binding.femaleBtn.isSelected = data.isFeMale
            binding.mbtiTextView.setText(data.mbti)
            binding.personaInput.inputText = data.persona
            binding.appearanceInput.inputText = data.appearance
            binding.onWordInput.inputText = data.onWord
            if (!data.birth.isNullOrEmpty()) {
                // Birth text shows the birth value when one exists; otherwise the layout's
                // placeholder text, shown in the placeholder colour.
                binding.birthText.text = "${data.birth} / ${data.constellation}"
            } else {
                binding.birthText.setText(R.string.ai_role_create_birth_text)
            }
            binding.birthText.setTextColor(getResColor(if (!data.birth.isNullOrEmpty()) R.color.maga_dlg_text_content else R.color.maga_text_placeholder, this));
            binding.chatStyleInput.inputText = data.chatStyle
            binding.personalityInput.inputText = data.personality
            binding.publicSettingInput.inputText = data.publicSetting
            binding.impressionInput.inputText = data.impression
            binding.privateSettingInput.inputText = data.privateSetting
            binding.sceneSettingInput.inputText = data.sceneSetting
            binding.greetingInput.inputText = data.greetingSetting
            bindImages(data)
            // Each `!!` throws if its stage is null, so data reaching this point must already
            // carry all five relation stages.
            binding.pengRanInput.setStage(data.statePengRan!!)
            binding.jiaoZhiInput.setStage(data.stateJiaoZhi!!)
            binding.mingTuInput.setStage(data.stateMingTu!!)
            binding.tongZhouInput.setStage(data.stateTongZhou!!)
            binding.shiYanInput.setStage(data.stateShiYan!!)
            binding.tagsView.setTags(data.tags) {
                // Displays the tag count out of a maximum of five, for example "（2/5）" with two
                // tags. The callback recomputes it after each tag change and queues a save.
                binding.tagsCount.text = "（${data.tags?.size ?: 0}/5）"
                onDataChanged()
            }
            binding.tagsCount.text = "（${draftData?.tags?.size ?: 0}/5）"
            binding.publicStatusView.bind(data) {
                onDataChanged()
            }
            binding.roleSettingView.bind(data) {
                onDataChanged()
            }

            if (isCreating) {
                binding.delete.text = "清空"
            }
            if (isCreating) {
                SpanHelper.setHighlightText(
                    binding.protocolText,
                    "我已阅读并同意《怦怦创作者协议》",
                    listOf("《怦怦创作者协议》"),
                    R.color.maga_scheme_red
                )
            } else {
                // The agreement checkbox is hidden in edit mode, which matches validateRole only
                // checking it while creating.
                binding.protocolSelect.visibility = View.GONE
                SpanHelper.setHighlightText(
                    binding.protocolText,
                    "你对角色的任何修改都将继续受《怦怦创作者协议》约束",
                    listOf("《怦怦创作者协议》"),
                    R.color.maga_scheme_red
                )
            }
        }
        // Set even when draftData is null, which lets every later change schedule saves.
        isUiBound = true
    }

    /**
     * Create mode shows the local crop files only if they exist on disk. Edit mode loads the
     * remote URLs, and for an empty URL it leaves the placeholder visibility as it was.
     */
    private fun bindImages(data: AiCreateRoleData) {
        if (isCreating) {
            val avatarLocalFile = File(data.avatarLocalPath)
            val bgLocalFile = File(data.bgLocalPath)
            if (avatarLocalFile.exists()) {
                binding.addPicAvatar.visibility = View.GONE
                binding.avatarImageWrap.visibility = View.VISIBLE
                Glide.with(this)
                    .load(avatarLocalFile)
                    .apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .into(binding.avatarImage)
            } else {
                binding.addPicAvatar.visibility = View.VISIBLE
                binding.avatarImageWrap.visibility = View.GONE
            }
            if (bgLocalFile.exists()) {
                binding.addPicBg.visibility = View.GONE
                binding.bgImageWrap.visibility = View.VISIBLE
                Glide.with(this)
                    .load(bgLocalFile)
                    .apply(
                        RequestOptions().transform(
                            RoundedCorners(
                                TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    12f, /*单位*/
                                    Resources.getSystem().displayMetrics /*屏幕像素密度*/
                                ).toInt()
                            )
                        )
                    )
                    .into(binding.bgImage)
            } else {
                binding.addPicBg.visibility = View.VISIBLE
                binding.bgImageWrap.visibility = View.GONE
            }
        } else {
            if (data.avatarUrl.isNotEmpty()) {
                binding.addPicAvatar.visibility = View.GONE
                binding.avatarImageWrap.visibility = View.VISIBLE
                Glide.with(this)
                    .load(data.avatarUrl)
                    .apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .into(binding.avatarImage)
            }
            if (data.bgUrl.isNotEmpty()) {
                binding.addPicBg.visibility = View.GONE
                binding.bgImageWrap.visibility = View.VISIBLE
                Glide.with(this)
                    .load(data.bgUrl)
                    .apply(
                        RequestOptions().transform(
                            RoundedCorners(
                                TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    12f, /*单位*/
                                    Resources.getSystem().displayMetrics /*屏幕像素密度*/
                                ).toInt()
                            )
                        )
                    )
                    .into(binding.bgImage)
            }
        }
    }

    private var cropResultReady = false

    /**
     * Points both crop targets at new timestamp-named JPEG files in the upload directory and
     * deletes any file already there, so that a crop writes into an empty target. The two names
     * use separate clock reads.
     */
    private fun resetImageFiles() {
        val name1 = "bg_${System.currentTimeMillis()}"
        val name2 = "avatar_${System.currentTimeMillis()}"
        val alGalleryRootPath: File = StorageHelper.getInstance().getDir("upload")
        StorageHelper.ensureDir(alGalleryRootPath)
        avatarFile = File(alGalleryRootPath, "$name2.jpg")
        if (avatarFile!!.exists()) {
            avatarFile?.delete()
        }
        bgFile = File(alGalleryRootPath, "$name1.jpg")
        if (bgFile!!.exists()) {
            bgFile?.delete()
        }
    }

    /**
     * A new target is made only when the current avatar file already holds an image. A new crop
     * then cannot overwrite the file that the draft's avatarLocalPath already refers to.
     */
    private fun resetAvatarFile() {
        if (avatarFile == null || !avatarFile!!.exists()) return
        val name1 = "avatar_${System.currentTimeMillis()}"
        val alGalleryRootPath: File = StorageHelper.getInstance().getDir("upload")
        StorageHelper.ensureDir(alGalleryRootPath)
        avatarFile = File(alGalleryRootPath, "$name1.jpg")
        if (avatarFile!!.exists()) {
            avatarFile?.delete()
        }
    }

    private fun resetBgFile() {
        if (bgFile == null || !bgFile!!.exists()) return
        val name1 = "bg_${System.currentTimeMillis()}"
        val alGalleryRootPath: File = StorageHelper.getInstance().getDir("upload")
        bgFile = File(alGalleryRootPath, "$name1.jpg")
        if (bgFile!!.exists()) {
            bgFile?.delete()
        }
    }

    /**
     * Both the empty placeholder and the shown image open the picker flow. The storage tip is
     * shown before the permission request starts.
     */
    private fun initImgSelect() {
        arrayOf(binding.bgPicWrap, binding.bgImageWrap).forEach {
            it.onClick {
                binding.storeTips.visibility = View.VISIBLE
                StoragePermissionHelper.request(
                    this, GalleryPermissionCallback(
                        this
                    )
                )
            }
        }
        arrayOf(binding.addPicAvatar, binding.avatarImageWrap).forEach {
            it.onClick {
                binding.storeTips.visibility = View.VISIBLE
                StoragePermissionHelper.request(
                    this, AlbumPermissionCallback(
                        this
                    )
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any non-OK result is ignored, including a cancelled crop. Draft and images then stay as
        // they were.
        if (resultCode != RESULT_OK) return
        when (requestCode) {
            311 -> { // 图库 头像
                resetAvatarFile()
                // Only the first picked item is used, and an empty result leaves everything
                // unchanged.
                val list = MediaPickerHelper.obtainResult(data)
                if (list.isNotEmpty()) {
                    avatarPath = list[0].path
                    cropAvatar(avatarPath!!)
                }
            }

            312 -> { // 图库 背景
                resetBgFile()
                val list = MediaPickerHelper.obtainResult(data)
                if (list.isNotEmpty()) {
                    bgPath = list[0].path
                    cropBg(bgPath!!)
                }
            }

            9 -> {
                binding.addPicBg.callOnClick()
            }

            REQUEST_CODE_CROP_AVATAR -> {
                LogHelper.d(TAG, "--------->  REQUEST_CODE_CROP_AVATAR 返回：${avatarFile?.path} 可以使用：${avatarFile?.exists()} ")
                onAvatarCropped()
                // The crop flag is set on any OK crop result, even when onAvatarCropped finds no
                // file and returns early.
                cropResultReady = true
            }

            REQUEST_CODE_CROP_BG -> {
                LogHelper.d(TAG, "--------->  REQUEST_CODE_CROP_BG 返回：${bgFile?.path} 可以使用：${bgFile?.exists()} ")
                onBgCropped()
                cropResultReady = true
            }
        }
    }

    /**
     * Each fallback runs only if the previous one throws. The final fallback copies the source
     * image into avatarFile and calls onAvatarCropped directly, because no activity result will
     * follow.
     */
    private fun cropAvatar(sourcePath: String) {
        val avatarUri = File(sourcePath).toUri()
        // —— 逐级回退：裁剪 → 备用裁剪 → 跳过裁剪 ——
        try {
            // The avatar crop uses a 1:1 aspect ratio and writes its output into avatarFile.
            CropHelper.startCrop(
                this,
                avatarUri,
                Uri.fromFile(avatarFile),
                "剪裁头像",
                1f, 1f,
                REQUEST_CODE_CROP_AVATAR
            )
        } catch (e: Exception) {
            try {
                CropHelper.startSystemCrop(this, avatarUri, Uri.fromFile(avatarFile), REQUEST_CODE_CROP_AVATAR)
            } catch (fallbackError: Exception) {
                // 实在不行就不裁，直接用原图
                FileHelper.copy(File(sourcePath), avatarFile)
                onAvatarCropped()
            }
        }
    }

    private fun cropBg(sourcePath: String) {
        val avatarUri = File(sourcePath).toUri()
        // —— 逐级回退：裁剪 → 备用裁剪 → 跳过裁剪 ——
        try {
            // The background crop uses a 9:16 aspect ratio and writes its output into bgFile.
            CropHelper.startCrop(
                this,
                avatarUri,
                Uri.fromFile(bgFile),
                "剪裁背景",
                9f, 16f,
                REQUEST_CODE_CROP_BG
            )
        } catch (e: Exception) {
            try {
                CropHelper.startSystemCrop(this, avatarUri, Uri.fromFile(bgFile), REQUEST_CODE_CROP_BG)
            } catch (fallbackError: Exception) {
                // 实在不行就不裁，直接用原图
                FileHelper.copy(File(sourcePath), bgFile)
                onBgCropped()
            }
        }
    }

    /**
     * Does nothing unless the crop file exists. Otherwise it shows the image and stores its
     * absolute path, which validateRole checks and uploadImg and uploadModifyImg read.
     */
    private fun onAvatarCropped() {
        val vis = avatarFile ?: return
        if (!vis.exists()) return
        binding.addPicAvatar.visibility = View.GONE
        binding.avatarImageWrap.visibility = View.VISIBLE
        Glide.with(this)
            .load(avatarFile)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(binding.avatarImage)
        draftData?.avatarLocalPath = avatarFile?.absolutePath ?: ""
        onDataChanged()
    }

    private fun onBgCropped() {
        val vis = bgFile ?: return
        if (!vis.exists()) return
        binding.addPicBg.visibility = View.GONE
        binding.bgImageWrap.visibility = View.VISIBLE
        Glide.with(this)
            .load(bgFile)
            .apply(
                RequestOptions()
                    .transform(
                        RoundedCorners(
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                12f, /*单位*/
                                Resources.getSystem().displayMetrics /*屏幕像素密度*/
                            ).toInt()
                        )
                    )
            )
            .into(binding.bgImage)
        draftData?.bgLocalPath = bgFile?.absolutePath ?: ""
        onDataChanged()
    }

    private var isUiBound = false // 是否已绑定，防止没有触发首次
    var publicHintShown = false
    var privateHintShown = false
    /**
     * Reads the current text from the EditText itself rather than from the Editable argument, and
     * queues a save after the field callback.
     */
    private fun addTextWatcher(editText: EditText, onChanged: (String) -> Unit) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                onChanged(editText.text.toString())
                onDataChanged()
            }
        })
    }

    /**
     * Takes the text from the Editable, treating null as an empty string, then queues a save.
     */
    private fun addNameTextWatcher(editText: EditText, onChanged: (String) -> Unit) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                onChanged(s?.toString() ?: "")
                onDataChanged()
            }
        })
    }

    var personaHintShown = false
    var nameHintShown = false

    /**
     * 初始化原始数据
     */

    private fun initData(call: () -> Unit) {
        if (isCreating) {
            LoadingHelper.show(this)
            lifecycleScope.launch {
                val canCreate = viewModel.checkCreatePermission()
                if (canCreate) {
                    // A stored draft takes priority. A fresh AiCreateRoleData is created only when
                    // none loads, and initDraft runs in both cases.
                    draftData = AiRoleDraftStore.load()
                    if (draftData == null)
                        draftData = AiCreateRoleData()
                    draftData?.initDraft()
                    call.invoke()
                } else {
                    showToast("暂无创建权限")
                    finish()
                }
                LoadingHelper.dismiss(this@AiRoleCreateActivity)
            }
        } else {
            //修改模式
            LoadingHelper.show(this)
            lifecycleScope.launch {
                val detail = viewModel.getRoleDetail(roleId ?: 0)
                originalData = detail
                if (originalData == null) {
                    showToast("获取私有角色信息失败")
                    finish()
                } else if (originalData?.isStageOk() != true) {
                    showToast("获取私有角色信息失败")
                    finish()
                } else {
                    originalData?.run {
                        // checkLabelTags runs before the copy, so its effect reaches both
                        // originalData and draftData, and it does not count as an edit.
                        checkLabelTags()
                        // A JSON round trip makes draftData a separate object, so edits never
                        // change originalData, which the change checks rely on.
                        draftData = JsonHelper.fromJson(
                            JsonHelper.toJson(detail),
                            AiCreateRoleData::class.java
                        )
                        call.invoke()
                    }
                }
                LoadingHelper.dismiss(this@AiRoleCreateActivity)
            }
        }
    }

    /**
     * In create mode the draft is saved and the screen closes at once. In edit mode unchanged data
     * finishes directly, while changed data asks the user to confirm discarding the edits.
     */
    override fun onBackPressed() {
        if (!skipDraftSave && isCreating) {
            // The queued save is not removed when the activity finishes, and onPause queues it
            // again after this.
            scheduleDraftSave(true)
            showToast("已保存草稿")
        }
        if (!isCreating) {
            lifecycleScope.launch {
                LoadingHelper.show(this@AiRoleCreateActivity)
                val originalJson = JsonHelper.toJson(originalData)
                val draftJson = JsonHelper.toJson(draftData)
                val result = originalJson == draftJson
                LogHelper.d(TAG, "对比结果 $result")
                LogHelper.d(TAG, originalJson)
                LogHelper.d(TAG, draftJson)
                LoadingHelper.dismiss(this@AiRoleCreateActivity)
                if (result) {
                    finish()
                } else {
                    IconConfirmDialog(this@AiRoleCreateActivity).apply {
                        setup(
                            R.drawable.icon_unchecked, "取消后将返回初始界面并不保存草稿",
                            "取消", "确认",
                            object : DialogActionListener {

                                override fun onPositive(dialog: DialogInterface) {
                                    dialog.dismiss()
                                    finish()
                                }

                                override fun onNegative(dialog: DialogInterface) {
                                    dialog.dismiss()
                                }

                                override fun onCancel(dialog: DialogInterface) {

                                }

                            }
                        )
                    }.show()
                }
            }
        } else {
            closeActivity(this)
            super.onBackPressed()
        }
    }

    // The names the helpers of this page use.
    internal fun onDeleteClick() = deleteRole()
    /**
     * These wrappers expose private members to helper classes that receive this activity.
     */
    internal suspend fun uploadImgOf(data: AiCreateRoleData): Boolean = uploadImg(data)
    internal val viewModelOf: AiRoleCreateViewModel get() = viewModel
}
