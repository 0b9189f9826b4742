/*
 * An Android screen where a member enters a nickname, picks a gender and one of six age options,
 * then submits them through EditViewModel.setInitInfo. On creation it applies the app's night
 * mode, loads the current member and deletes any stale avatar file at the upload path. It then
 * binds the member into the views and wires the listeners, keeping the Next button enabled only
 * while the name field has text and an age is chosen. Results come back through LiveData
 * observers: load state drives the loading dialog and error toasts, a new member rebinds the views
 * and is posted on the event bus, and init success closes the screen. Image results reach
 * onActivityResult, which routes a picked avatar to a cropper and falls back to copying the file.
 */
package com.garnenix.us.maga.ui.member.edit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputFilter
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import cn.melbezo.frodo.ktx.requestFocusAndShowKeyboard
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.hideKeyboard
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.ui.member.EditBgImageUtils
import com.garnenix.us.maga.ui.settingv2.youth.dlg.YouthModeDlg
import com.garnenix.us.maga.util.matisse.MatisseHelper
import java.io.File
import unnamed.ActivityEditProfileSimpleBinding
import unnamed.BaseActivity
import unnamed.ErrorDispatcher
import unnamed.EventBus
import unnamed.EventTracker
import unnamed.FileDirs
import unnamed.FileUtils
import unnamed.ImageCropper
import unnamed.LoadingDialog
import unnamed.MaxLengthInputFilter
import unnamed.MemberChangedEvent
import unnamed.NightModeManager
import unnamed.ToastUtils

class ActivityEditProfileSimple : BaseActivity() {

    private lateinit var binding: ActivityEditProfileSimpleBinding

    private val viewModel: EditViewModel by viewModels()

    private var member: Member? = null

    private var pendingName: String = ""
    /**
     * Starts at 3, so the third age option is preselected and updateNextButton's age check already
     * passes; only a name is needed to enable Next.
     */
    private var selectedAge: Int = 3

    /**
     * Assigned in clearOldAvatarFile during initViews and used as the crop or copy target in
     * onActivityResult, so initViews must have run before any result arrives.
     */
    private lateinit var dest: File
    private var cacheDir: File? = null
    private var tempFile: File? = null

    companion object {
        /**
         * Passed to MatisseHelper.openAvatar and matched in onActivityResult to start cropping the
         * picked image.
         */
        private const val REQUEST_PICK_AVATAR = 311
    }


    /**
     * The local night mode is set on the delegate before super runs, so this activity follows
     * NightModeManager's choice rather than the global default.
     */
    override fun attachBaseContext(newBase: Context) {
        if (NightModeManager.isNightMode()) {
            delegate.setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else {
            delegate.setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
        super.attachBaseContext(newBase)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditProfileSimpleBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Status bar icons are light only outside night mode; the title bar's top padding equals
        // the top inset so it sits below the status bar.
        applyWindowInsets(lightStatusBar = !NightModeManager.isNightMode()) { insets ->
            binding.titleBar.setPadding(0, insets.topInset, 0, 0)
        }

        initObservers()
        initViews()
        initListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        tempFile?.delete()
        hideKeyboard()
    }


    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The exposure event fires on every resume, so returning from the picker or cropper sends
        // it again.
        trackExpose()
    }

    private fun trackExpose() {
        EventTracker.track("expose", "login", "page_fill_basic_info")
    }

    /**
     * Shares the event name and page with trackExpose; click_type distinguishes back, next_step
     * and skip.
     */
    private fun trackClick(clickType: String) {
        val params = LinkedHashMap<String, Any>()
        params["click_type"] = clickType
        EventTracker.track("click", "login", "page_fill_basic_info", params = params)
    }

    private fun initViews() {
        // The member must be loaded before clearOldAvatarFile, which names the avatar file after
        // the member id.
        member = MagaUsage.getMember()
        clearOldAvatarFile()
        cacheDir = File(FileDirs.cacheDir())
        bindMember()

        binding.editName.requestFocusAndShowKeyboard()
        binding.editName.setOnEditorActionListener { v, actionId, event ->
            onEditorAction(v, actionId, event)
        }
    }

    private fun setLoading(show: Boolean) {
        if (show) LoadingDialog.show(this) else LoadingDialog.dismiss(this)
    }

    private fun clearOldAvatarFile() {
        val memberId = member?.id
        val uploadDir = java.io.File(FileDirs.storageDir(), "upload")
        FileDirs.ensureDir(uploadDir)
        // With a null member the template yields "null.jpg" under storageDir/upload.
        dest = File(uploadDir, "$memberId.jpg")
        // Each visit starts with no file at dest; the cropper or the copy fallback writes a new
        // one there.
        if (dest.exists()) {
            dest.delete()
        }
    }

    /**
     * 0 clears both buttons, 1 selects male, 2 selects female; any other value leaves the buttons
     * as they were.
     */
    private fun applyGender(gender: Int) {
        when (gender) {
            0 -> {
                binding.maleButton.isSelected = false
                binding.femaleButton.isSelected = false
            }
            1 -> {
                binding.maleButton.isSelected = true
                binding.femaleButton.isSelected = false
            }
            2 -> {
                binding.maleButton.isSelected = false
                binding.femaleButton.isSelected = true
            }
        }
    }

    /**
     * The same pairing drives both click binding and selection refresh, so view and value stay in
     * step; values run 1 to 6.
     */
    private fun getAgePairs(): List<Pair<TextView, Int>> {
        return listOf(
            binding.age1 to 1, binding.age2 to 2, binding.age3 to 3,
            binding.age4 to 4, binding.age5 to 5, binding.age6 to 6
        )
    }

    private fun bindAgeClicks() {
        getAgePairs().forEach { (view, value) ->
            view.setOnClickListener { onAgeSelected(value, view) }
        }
    }

    /**
     * Selects exactly the view whose value equals selectedAge. Example: selectedAge 1 selects age1
     * and shows warningText; choosing 4 then selects age4 and hides it.
     */
    private fun updateAgeSelection() {
        getAgePairs().forEach { (view, value) ->
            val selected = selectedAge == value
            view.isSelected = selected
            if (selected) {
                binding.warningText.isVisible = value == 1
            }
        }
    }

    private fun bindMember() {
        // With no member nothing is bound, and the Next button keeps its layout state until the
        // first edit or selection.
        val m = member ?: return
        binding.editName.setText(m.name)
        m.name?.let {
            if (it.isNotEmpty()) {
                binding.editName.setSelection(it.length)
            }
        }
        // Gender values other than 0, 1 or 2 leave both buttons unchanged.
        applyGender(m.gender)
        updateNextButton()
    }

    private fun initListeners() {
        bindAgeClicks()
        binding.backButton.setOnClickListener { onBackClick(it) }
        binding.nextButton.setOnClickListener { onNextClick(it) }
        binding.skipButton.setOnClickListener { onSkipClick(it) }
        binding.maleButton.setOnClickListener { onGenderMaleClick(it) }
        binding.femaleButton.setOnClickListener { onGenderFemaleClick(it) }

        binding.editName.setFilters(
            arrayOf<InputFilter>(
                MaxLengthInputFilter(15, "昵称长度最大不能超过15个字符")
            )
        )
        // Registered after bindMember's setText, so the prefill does not trigger it; bindMember
        // updates the button itself.
        binding.editName.doAfterTextChanged { updateNextButton() }
        // Highlights the default age 3 on first show.
        updateAgeSelection()
    }



    private fun onBackClick(view: View) {
        trackClick("back")
        // Back and skip both close without saving; only the tracked click type differs.
        closeActivity()
    }

    private fun onNextClick(view: View) {
        trackClick("next_step")
        submitProfile()
    }

    private fun onSkipClick(view: View) {
        trackClick("skip")
        closeActivity()
    }

    /**
     * The two gender buttons act as a radio pair; clicking the selected one keeps it selected, so
     * the UI cannot return to gender 0.
     */
    private fun onGenderMaleClick(view: View) {
        binding.maleButton.isSelected = true
        binding.femaleButton.isSelected = false
        updateNextButton()
        hideKeyboard()
    }

    private fun onGenderFemaleClick(view: View) {
        binding.maleButton.isSelected = false
        binding.femaleButton.isSelected = true
        updateNextButton()
        hideKeyboard()
    }

    private fun onAgeSelected(value: Int, view: View) {
        selectedAge = value
        updateAgeSelection()
        updateNextButton()
        hideKeyboard()
    }


    private fun updateNextButton() {
        // The name is checked untrimmed here: "   " enables Next, but submitProfile trims it and
        // shows the nickname prompt.
        binding.nextButton.isEnabled =
            binding.editName.text.toString().isNotEmpty() && selectedAge > 0
    }

    private fun pickAvatar() {
        MatisseHelper.openAvatar(this, REQUEST_PICK_AVATAR)
    }

    private fun submitProfile() {
        val name = binding.editName.text.toString().trim()
        if (name.isEmpty()) {
            showMessage("请设置昵称")
            return
        }
        // In the shown code selectedAge only ever holds 1 to 6, so this guard does not trip from
        // the UI.
        if (selectedAge <= 0) {
            showMessage("请选择年龄")
            return
        }
        // Male wins if both are selected; neither selected sends 0.
        val gender = if (binding.maleButton.isSelected) 1 else if (binding.femaleButton.isSelected) 2 else 0
        // The outcome arrives asynchronously through the loadState, memberLiveData and initSuccess
        // observers.
        viewModel.setInitInfo(name, selectedAge, gender)
    }

    private fun refreshFromMember() {
        bindMember()
    }

    private fun onSaveResult(result: Pair<Boolean, Throwable?>) {
        // The first component says whether saving is in progress; for example, (false, e)
        // dismisses the dialog and toasts e.
        setLoading(result.first)
        result.second?.let { ErrorDispatcher.dispatchWithToast(it) }
    }

    private fun onCropFinished() {
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK, including a cancelled pick, are ignored.
        when (resultCode) {
            Activity.RESULT_OK -> when (requestCode) {
                9 -> pickAvatar()
                // 70 is also the request code used by the fallback cropper below.
                69 -> onCropFinished()
                70 -> onCropFinished()
                REQUEST_PICK_AVATAR -> {
                    val results = MatisseHelper.getResultMedia(data)
                    // Only the first selected item is used; an empty selection does nothing.
                    if (results.isNotEmpty()) {
                        val media = results[0]
                        val srcFile = File(media.getPath())
                        val uri = Uri.fromFile(srcFile)

                        // Fall back to another cropper, then to copying the picked image as is
                        try {
                            // The cropper writes into dest; if start throws, startForResult is
                            // tried with code 70, and if that also throws the original is copied
                            // unchanged to dest.
                            ImageCropper.start(this, uri, Uri.fromFile(dest), "剪裁头像")
                        } catch (e: Exception) {
                            try {
                                ImageCropper.startForResult(
                                    this, uri,
                                    Uri.fromFile(dest),
                                    70
                                )
                            } catch (ex: Exception) {
                                FileUtils.copy(srcFile, dest)
                            }
                        }
                    }
                }
                // Request 312 hands the raw intent to EditBgImageUtils.
                312 -> EditBgImageUtils.handleImageResult(data, this)
            }
        }
    }

    private fun initObservers() {
        viewModel.loadState.observe(this) { onSaveResult(it) }
        viewModel.memberLiveData.observe(this) {
            // Rebinding replaces the name field's text with the member's name and recomputes the
            // Next button.
            member = it
            refreshFromMember()
            EventBus.post(MemberChangedEvent(it))
        }
        viewModel.saveSuccess.observe(this) { if (it) ToastUtils.show("修改成功") }
        // The emitted value is not checked; any emission closes the screen.
        viewModel.initSuccess.observe(this) {
            // age6 is selected exactly when selectedAge is 6, since updateAgeSelection keeps them
            // in sync.
            if (binding.age6.isSelected) YouthModeDlg.setPendingConfirm(true)
            closeActivity()
        }
    }

    /**
     * Returning false for every action lets the editor's default IME handling run.
     */
    private fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        return false
    }
}
