/*
 * Lets the current member edit their avatar, name, bio and gender. onCreate registers observers on
 * EditViewModel, binds the member from MagaUsage, wires click handlers and requests the edit
 * limits. Each handler checks those limits and the review flags before it opens a dialog or the
 * image picker. Name, bio and gender edits run in dialogs on supportFragmentManager. Avatar edits
 * go from the picker to the cropper to an upload and update through the view model, and every new
 * member the view model publishes is rebound and broadcast as a MemberChangedEvent.
 */
package com.garnenix.us.maga.ui.member.edit

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.hideKeyboard
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.ui.member.EditBgImageUtils
import com.garnenix.us.maga.ui.member.edit.dialog.GenderModifyDlg
import com.garnenix.us.maga.ui.member.edit.dialog.NameModifyDlg
import com.garnenix.us.maga.ui.member.edit.dialog.SignModifyDlg
import com.garnenix.us.maga.ui.member.entity.ForbiddenState
import com.garnenix.us.maga.ui.member.entity.UserInfoEditLimitJson
import com.garnenix.us.maga.upload.LocalMedia
import com.garnenix.us.maga.util.matisse.MatisseHelper
import unnamed.EventBus
import unnamed.ActivityEditProfileAllBinding
import unnamed.BaseActivity
import unnamed.EventTracker
import unnamed.FileDirs
import unnamed.FileUtils
import unnamed.ForbiddenChecker
import unnamed.ImageCropper
import unnamed.ImageLoader
import unnamed.LoadingDialog
import unnamed.MemberAvatarHelper
import unnamed.MemberChangedEvent
import unnamed.NightModeManager
import unnamed.ToastUtils
import unnamed.dispatchWithToast
import unnamed.hideSoftInput
import java.io.File

class ActivityEditProfileAll : BaseActivity() {

    /**
     * Request codes that onActivityResult matches against; REQUEST_CODE_IMAGE is the one
     * openImagePicker passes.
     */
    companion object {
        const val REQUEST_CODE_BG_IMAGE_PICKER: Int = 312
        const val REQUEST_CODE_IMAGE: Int = 311
    }

    private lateinit var binding: ActivityEditProfileAllBinding
    /**
     * "<member id>.jpg" in the upload dir, set by prepareAvatarFile. It is both the cropper's
     * output and the file submitAvatar uploads, so it must be assigned before any avatar flow
     * starts.
     */
    private lateinit var destFile: File
    private val viewModel by viewModels<EditViewModel>()

    /**
     * Replaced on each memberLiveData emission. While it is null, bindProfile does nothing and the
     * review checks in the click handlers do not block.
     */
    private var member: Member? = null

    /**
     * Its pending callbacks are cleared before the picker opens and again when the picker reports
     * it is not ready.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private var text = ""
    /**
     * The local night mode is set on the delegate before super.attachBaseContext, so the first
     * configuration already uses the chosen theme.
     */
    override fun attachBaseContext(newBase: Context) {
        if (NightModeManager.isNightMode()) {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
        } else {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
        }
        super.attachBaseContext(newBase)
    }

    override fun finish() {
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditProfileAllBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyInsets(!NightModeManager.isNightMode()) {
            // Only the top inset becomes padding, so content starts below the status bar.
            binding.root.setPadding(0, it.top, 0, 0)
        }
        // Observers go first so that editLimit, which stays null until loadUserInfoEditLimit's
        // result arrives, is captured. Until then checkForbidden receives a null state.
        initObservers()
        initData()
        viewModel.loadUserInfoEditLimit()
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
        // This runs on every resume, including returns from the picker or cropper activities, so
        // one visit can be tracked more than once.
        EventTracker.track(
            "expose", "modify_info",
            "page_me"
        )


    }

    private lateinit var cacheDir: File
    private var tempFile: File? = null

    private fun initData() {
        // The member must be read before prepareAvatarFile, which builds the file name from its
        // id.
        member = MagaUsage.member
        prepareAvatarFile()
        cacheDir = File(FileDirs.cacheDir())
        bindProfile()
        initClickListeners()
    }

    private fun initClickListeners() {
        binding.avatarLayout.setOnClickListener { onAvatarClick(it) }
        binding.backIcon.setOnClickListener { onBackClick(it) }
        // Order: the edit-limit check, then the review check, then dismissal of any existing
        // dialog with the same tag, so at most one is shown.
        binding.nameItem.setThrottleClickListener {
            if (checkForbidden(editLimit?.forbidEditName)) return@setThrottleClickListener
            if (member?.isNameInReview == true) {
                showMessage("正在审核中，无法修改~")
                return@setThrottleClickListener
            }
            supportFragmentManager.findFragmentByTag("NameModifyDlg").let {
                if (it is NameModifyDlg) {
                    it.dismiss()
                }
            }

            // Clearing the earlier true lets the observer toast again only once this dialog's save
            // sets it back to true.
            viewModel.saveSuccess.value = false
            NameModifyDlg().show(
                supportFragmentManager, "NameModifyDlg"
            )
        }
        binding.signItem.setThrottleClickListener {
            if (checkForbidden(editLimit?.forbidEditSign)) return@setThrottleClickListener
            if (member?.isSignInReview == true) {
                showMessage("正在审核中，无法修改~")
                return@setThrottleClickListener
            }
            supportFragmentManager.findFragmentByTag("SignModifyDlg").let {
                if (it is SignModifyDlg) {
                    it.dismiss()
                }
            }

            viewModel.saveSuccess.value = false
            SignModifyDlg().show(
                supportFragmentManager,  "SignModifyDlg"
            )
        }

        // Unlike name and bio, gender has no in-review check.
        binding.genderItem.setThrottleClickListener {
            if (checkForbidden(editLimit?.forbidEditGender)) return@setThrottleClickListener
            supportFragmentManager.findFragmentByTag("GenderModifyDlg").let {
                if (it is GenderModifyDlg) {
                    it.dismiss()
                }
            }
            viewModel.saveSuccess.value = false
            GenderModifyDlg().show(
                supportFragmentManager,  "GenderModifyDlg"
            )
        }
    }

    /**
     * A null id yields "null.jpg". Deleting any existing file means a file found later was
     * produced during this visit.
     */
    private fun prepareAvatarFile() {
        val id = member?.id
        val uploadDir = FileDirs.getSubDir("upload")
        FileDirs.mkdirs(uploadDir)
        destFile = File(uploadDir, "$id.jpg")
        if (destFile.exists()) {
            destFile.delete()
        }
    }

    private fun onAvatarClick(view: View) {
        if (checkForbidden(editLimit?.forbidEditAvatar)) return
        if (member?.isAvatarInReview == true) {
            showMessage("正在审核中，无法修改~")
            return
        }
        openImagePicker()
    }

    private fun onBackClick(view: View) {
        hideSoftInput()
        finish()
    }

    private var editLimit: UserInfoEditLimitJson? = null

    /**
     * Each LiveData here is bound to this activity's lifecycle, so callbacks stop after onDestroy.
     */
    private fun initObservers() {
        viewModel.loadState.observe(this) { state -> onEditResult(state) }
        viewModel.memberLiveData.observe(this) { newInfo ->
            member = newInfo
            bindProfile()
            EventBus.getDefault().post(MemberChangedEvent(member))
        }
        viewModel.saveSuccess.observe(this) { success -> if (success) ToastUtils.show("修改成功") }
        // Any emission closes the page, whatever its value.
        viewModel.initSuccess.observe(this) {
            hideSoftInput()
            finish()
        }
        viewModel.editLimit.observe(this) { editLimit ->
            this.editLimit = editLimit
        }
    }

    /**
     * The pair's first value is the loading flag and its second is an optional error, which is
     * shown through dispatchWithToast.
     */
    private fun onEditResult(loadResult: Pair<Boolean, Throwable?>) {
        setLoading(loadResult.first)
        loadResult.second?.let { dispatchWithToast(it) }
    }

    fun setLoading(isLoading: Boolean) {
        if (isLoading) LoadingDialog.show(this) else LoadingDialog.dismiss(this)
    }

    fun setGender(it: Int) {
    }

    /**
     * Gender 1 and 2 map to their labels, and any other value shows an empty string. An empty bio
     * shows a placeholder in the normal text color instead of the main color.
     */
    private fun bindProfile() {
        if (member == null) return
        member?.let {
            ImageLoader.loadCircleAvatar(
                binding.editProfileAvatar,
                MemberAvatarHelper.getAvatarUrl(it),
                true
            )
            setGender(it.gender)
            binding.nameItem.title = "名字"
            binding.nameItem.content = it.name
            binding.nameItem.setInReview(it.isNameInReview)
            binding.genderItem.title = "性别"
            binding.genderItem.setInReview(false)
            binding.genderItem.content = when (it.gender) {
                1 -> "男"
                2 -> "女"
                else -> ""
            }
            binding.signItem.title = "个人简介"
            binding.signItem.content = if (TextUtils.isEmpty(member?.sign)) "介绍一下自己吧" else member?.sign

            binding.signItem.setInReview(it.isSignInReview)
            binding.signItem.binding?.contentText?.setTextColor(
                getColorRes(
                    if (TextUtils.isEmpty(
                            member?.sign
                        )
                    ) R.color.text_normal_color else R.color.text_main_color, binding.signItem.context
                )
            )

            // The edit icon and the in-review badge are mutually exclusive.
            binding.editProfileAvatarIcon.visibility = if (it.isAvatarInReview) View.GONE else View.VISIBLE
            binding.editProfileInReview.visibility = if (it.isAvatarInReview) View.VISIBLE else View.GONE
        }

    }

    /**
     * The picker's readiness callback toggles storeTips, shown only while isReady is true.
     */
    private fun openImagePicker() {
        mainHandler.removeCallbacksAndMessages(null)
        MatisseHelper.openAvatar(
            this,
            REQUEST_CODE_IMAGE
        ) { isReady ->
            binding.storeTips.visibility = if (isReady) View.VISIBLE else View.GONE
            if (!isReady) {
                mainHandler.removeCallbacksAndMessages(null)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for every request code, including a cancelled
        // crop.
        if (resultCode != RESULT_OK) return
        when (requestCode) {
            REQUEST_CODE_BG_IMAGE_PICKER -> {
                EditBgImageUtils.handleImageResult(data, this)
            }

            REQUEST_CODE_IMAGE -> {
                val localMediaList: ArrayList<LocalMedia> =
                    MatisseHelper.getResultMedia(data)
                // Only the first selected item is used.
                if (localMediaList.isNotEmpty()) {
                    val file = File(localMediaList[0].path)
                    val sourceUri = Uri.fromFile(file)
                    // Fallback chain: first the cropper's start. If that throws, startForResult
                    // with code 70, whose result is handled below. If that also throws, the
                    // uncropped image is copied into destFile and uploaded at once.
                    try {
                        ImageCropper.start(this, sourceUri, Uri.fromFile(destFile), "剪裁头像")
                    } catch (e: Exception) {
                        try {
                            ImageCropper.startForResult(this, sourceUri, Uri.fromFile(destFile), 70)
                        } catch (e: Exception) {
                            FileUtils.copyFile(file, destFile)
                            submitAvatar()
                        }
                    }
                }
            }

            // This result reopens the picker.
            9 -> openImagePicker()
            // Both codes upload whatever destFile now holds; 70 is the code passed by the
            // startForResult fallback above.
            69, 70 -> {
                submitAvatar()
            }
        }
    }

    private fun submitAvatar() {
        // The loading dialog stays up through both the upload and the updateAvatar call. For
        // example, on a successful upload the returned "url" is shown right away, and the dialog
        // closes only when the update callback runs.
        setLoading(true)
        viewModel.uploadAvatar(destFile, { resp ->
            val id = resp.optLong("id")
            ImageLoader.loadCircleAvatar(binding.editProfileAvatar, resp.optString("url"))
            viewModel.updateAvatar(id) {
                setLoading(false)
                bindProfile()
            }
        }, {
            // An upload failure closes the loading dialog and shows the error; updateAvatar is not
            // called.
            setLoading(false)
            dispatchWithToast(it)
        })
    }

    /**
     * Returns true when the edit is blocked, showing the state's toast only if it is non-empty. A
     * false result lets the caller go on.
     */
    private fun checkForbidden(state: ForbiddenState?): Boolean {
        val isForbidden = ForbiddenChecker.isForbidden(state)
        if (!isForbidden) return false
        state?.toast?.takeIf { it.isNotEmpty() }?.let { showMessage(it) }
        return true
    }
}
