/*
 * Runs a three-page wizard that either creates a new AI role or edits an existing one, keeping all
 * form state in a shared AiCreateRoleViewModel. The intent's boolean flag picks the mode in
 * onCreate. initData then loads either a local draft or the server copy of the role, and only
 * after that are the pager and click handlers built. Picked images are cropped into files held by
 * the view model and stamped with update times. On submit, those images are uploaded to get ids
 * before createRole or updateRole runs. In edit mode, the JSON forms of savedRoleData and roleData
 * are compared to decide whether leaving or saving has anything to do.
 */
package com.garnenix.us.maga.ui.createrole.role

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.R
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.hideKeyboard
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.ui.createrole.role.subpage.FirstRoleCreateFragment
import com.garnenix.us.maga.ui.createrole.role.subpage.ScendSceneCreateFragment
import com.garnenix.us.maga.ui.createrole.role.subpage.ThirdInfoCreateFragment
import com.garnenix.us.maga.ui.createrole.service.AiCreateRoleData
import com.garnenix.us.maga.ui.createrole.widget.dlg.CreateCopyRightDialog
import com.garnenix.us.maga.ui.dialog.MagaDialog
import com.garnenix.us.maga.util.ImageUploader
import com.garnenix.us.maga.util.matisse.MatisseHelper
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActivityAiRoleCreateV2Binding
import unnamed.AiCreateRoleViewModel
import unnamed.BaseActivity
import unnamed.ClearablePage
import unnamed.CommonDialog
import unnamed.DialogButtonListener
import unnamed.EmptyFragment
import unnamed.FileUtils
import unnamed.JsonUtils
import unnamed.ImageCropper
import unnamed.LoadingDialog
import unnamed.Logger
import unnamed.MsgPagerAdapter
import unnamed.RoleDraftStore
import unnamed.ThemeManager
import unnamed.TabPageListener
import unnamed.BackPressHandler
import unnamed.AiRoleTracker

/**
 * Implements TabPageListener through switchToPage and onSubmit, and BackPressHandler through
 * onBackPressed.
 */
class AiRoleCreateV2Activity : BaseActivity(), TabPageListener, BackPressHandler {
    companion object {
        /**
         * Log tag for the JSON comparison lines written when back is pressed in edit mode.
         */
        private const val TAG = "AiRoleCreator-Activity"

    }

    /**
     * Create mode (isAutoSaveEnabled true) asks to confirm clearing only the visible page, while
     * edit mode asks to confirm deleting the whole role. In both dialogs only the positive button
     * acts; the negative button just dismisses.
     */
    private fun showClearOrDeleteDialog() {
        if (viewModel.isAutoSaveEnabled) {
            // 创建模式：仅清空当前页面
            val dialog = CommonDialog(this)
            dialog.setup(
                title = "仅清空当前界面的内容",
                cancelBtnText = "取消",
                okBtnText = "确认",
                dialogListener = object : DialogButtonListener {
                    override fun onCancel(dialog: DialogInterface) {

                    }

                    override fun onPositive(dialog: DialogInterface) {
                        dialog.dismiss()
                        clearCurrentPage()
                    }

                    override fun onNegative(dialog: DialogInterface) {
                        dialog.dismiss()
                    }
                },
                dismissOnBackPressed = true,
                icon = R.drawable.ic_cs_clear
            )
            dialog.show()
        } else {
            // 修改模式：删除角色
            val dialog = MagaDialog(this)
            dialog.setDialogListener(
                title = "",
                message = "确认删除该角色？",
                negativeText = "取消",
                positiveText = "确认",
                listener = object : DialogButtonListener {
                    override fun onCancel(dialog: DialogInterface) {
                    }

                    override fun onPositive(dialog: DialogInterface) {
                        dialog.dismiss()
                        deleteRole()
                    }

                    override fun onNegative(dialog: DialogInterface) {
                        dialog.dismiss()
                    }
                },
                cancelable = true
            )
            dialog.show()
        }
    }

    override fun onSubmit() {
        if (viewModel.isAutoSaveEnabled) {
            showCopyRightDialog()
        } else {
            saveAiRole("save_button")
        }
    }

    /**
     * Set only after createRole succeeds, so that a later onBackPressed does not report a draft
     * save for a role that already exists.
     */
    private var created = false

    /**
     * Clamps to the three pages: 5 becomes 2 and -1 becomes 0. Tab state is updated directly as
     * well as through the page-change callback, so the title stays correct even when the index
     * does not change.
     */
    override fun switchToPage(index: Int) {
        val clampedIndex = index.coerceIn(0, 2)
        binding.viewPager.setCurrentItem(clampedIndex, false)
        updateTabState(clampedIndex)
    }

    /**
     * Clearing is left to the visible fragment, and works only if that fragment implements
     * ClearablePage. Any other page, or a null adapter, just shows a message.
     */
    private fun clearCurrentPage() {
        val currentItem = binding.viewPager.currentItem
        val page = pagerAdapter?.getFragment(currentItem) as? ClearablePage
        if (page == null) {
            showMessage("当前页面暂不支持清空")
            return
        }
        page.clearCurrentPageInput()
        showMessage("已清空当前页面")
    }


    private lateinit var binding: ActivityAiRoleCreateV2Binding
    private var pagerAdapter: MsgPagerAdapter? = null

    /**
     * Role id for edit mode, read from the "__intent_data" extra. It is null when the extra is
     * missing or is not a Long, and callers fall back to 0.
     */
    private val roleIdArg: Long? by lazy {
        intent?.extras?.get("__intent_data") as? Long
    }

    /**
     * Mode switch: true selects edit mode, while false or a missing extra selects create mode.
     */
    private val stateFlag: Boolean? by lazy {
        intent?.extras?.get("__state_is_bool") as? Boolean
    }

    /**
     * Name of the page shown in the edit-mode exit confirmation title, with a fixed default when
     * the extra is absent.
     */
    val backToPageName: String by lazy {
        (intent?.extras?.get("KEY_BACK_TO_PAGE_NAME") as? String) ?: "我的界面"
    }


    private val viewModel: AiCreateRoleViewModel by viewModels()

    /**
     * Sets the delegate's local night mode from ThemeManager before super runs, so the activity's
     * configuration follows the app's own theme setting.
     */
    override fun attachBaseContext(newBase: Context) {
        if (ThemeManager.isNightMode()) {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
        } else {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
        }
        super.attachBaseContext(newBase)

    }


    /**
     * Every finish path, including those inside coroutines, hides the keyboard before the activity
     * closes.
     */
    override fun finish() {
        hideKeyboard()
        super.finish()
    }



    /**
     * Results come in two stages. Codes 311–313 carry picked media: the old target file is
     * deleted, then the first picked item is sent to cropping. Codes 1000001–1000003 are the crop
     * request codes passed in cropAvatar, cropBackground and cropSceneBackground. Non-OK results
     * are ignored completely.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {

            when (requestCode) {
                311 -> {
                    clearCoverImageIfExists()
                    val result = MatisseHelper.getResultMedia(data)
                    // With an empty pick the old file is already deleted but nothing is cropped
                    // into its place.
                    if (result.isNotEmpty()) {
                        cropAvatar(result[0].path)
                    }
                }

                312 -> {
                    clearBackgroundImageIfExists()
                    val result = MatisseHelper.getResultMedia(data)
                    if (result.isNotEmpty()) {
                        cropBackground(result[0].path)
                    }
                }

                313 -> {
                    clearSceneImageIfExists()
                    val result = MatisseHelper.getResultMedia(data)
                    if (result.isNotEmpty()) {
                        cropSceneBackground(result[0].path)
                    }
                }

                else -> when (requestCode) {
                    // Avatar and background crops bump their timestamp and mark the role image as
                    // changed.
                    1000001 -> {
                        updateAvatarTimestamp()
                        viewModel.setRoleImageChanged(true)
                    }

                    1000002 -> {
                        updateBackgroundTimestamp()
                        viewModel.setRoleImageChanged(true)
                    }

                    // A scene crop bumps its timestamp and enables publishing instead of setting
                    // the image-changed flag.
                    1000003 -> {
                        updateSceneTimestamp()
                        viewModel.publishEnabled = true
                    }
                }
            }
        }
    }

    /**
     * 尚未创建成功时，创建模式下退出会保存草稿
     */
    override fun onBackPressed() {
        // In create mode, leaving before a successful create sets saveEnabled so the draft is
        // kept; onPause sets the same flag.
        if (!created && viewModel.isAutoSaveEnabled) {
            viewModel.saveEnabled = true
            showMessage("已保存草稿")
        }

        // 修改模式，检查修改的内容是否和之前的一致，若一致直接退出，否则给出提示
        // 创建模式不处理，直接退出
        if (!viewModel.isAutoSaveEnabled) {
            // In edit mode, both models are serialized to JSON and compared as strings, so any
            // serialized field difference counts as an edit. If nothing changed, the activity
            // closes at once. Otherwise the confirm dialog's "save" button (wired to onNegative)
            // saves with "save_popup", and its "exit" button discards the changes.
            lifecycleScope.launch {
                LoadingDialog.show(this@AiRoleCreateV2Activity)
                val modelStr1 = JsonUtils.toJsonString(viewModel.savedRoleData)
                val modelStr2 = JsonUtils.toJsonString(viewModel.roleData)

                val isEqual = modelStr1 == modelStr2
                Logger.d(TAG, "对比结果 $isEqual")
                Logger.d(TAG, modelStr1)
                Logger.d(TAG, modelStr2)
                LoadingDialog.dismiss(this@AiRoleCreateV2Activity)

                if (isEqual) {
                    hideKeyboard()
                    finish()
                } else {
                    val confirmDialog =
                        CommonDialog(this@AiRoleCreateV2Activity)
                    confirmDialog.setup(
                        title = "退出后将不保存修改并回到${backToPageName}",
                        cancelBtnText = "保存",
                        okBtnText = "退出",
                        dialogListener = object : DialogButtonListener {
                            override fun onCancel(dialog: DialogInterface) {
                            }

                            override fun onPositive(dialog: DialogInterface) {
                                dialog.dismiss()
                                hideKeyboard()
                                finish()
                            }

                            override fun onNegative(dialog: DialogInterface) {
                                LoadingDialog.dismiss(this@AiRoleCreateV2Activity)
                                dialog.dismiss()
                                saveAiRole("save_popup")
                            }

                        },
                        icon = 2131232269
                    )
                    confirmDialog.show()
                }

            }
        } else {
            // Create mode uses the default back handling once the draft flag is set.
            hideKeyboard()
            super.onBackPressed()
        }
    }

    /**
     * Order matters here: the mode is set before anything reads isAutoSaveEnabled, and the pager
     * and clicks are set up inside initData's callback, so they exist only once roleData has been
     * assigned.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAiRoleCreateV2Binding.inflate(layoutInflater)
        setContentView(binding.root)

        // 状态栏
        setupStatusBar(!ThemeManager.isNightMode()) {
            // Pushes the top bar below the status bar by its reported height.
            val topBar = binding.topBar
            val params = topBar.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = it.statusBarHeight
            topBar.layoutParams = params
        }

        // stateFlag true gives false (edit mode); null or false gives true (create mode).
        viewModel.autoSaveEnabled = stateFlag != true

        if (!viewModel.isAutoSaveEnabled) {
            // 检查 roleId 参数协议
            if (roleIdArg == 0L) {
                showMessage("修改角色参数错误")
                finish()
                return
            }
        }

        // The button reads "clear" in create mode and "delete" in edit mode, matching the two
        // branches of showClearOrDeleteDialog.
        binding.delete.text = if (viewModel.isAutoSaveEnabled) "清空" else "删除"

        initData {
            // Leftover image files are deleted before the pages are built, so the pages start
            // without stale images.
            clearAllImageFiles()
            onSetupPager()
            bindClicks()
        }
    }


    /**
     * In create mode, every pause marks the draft for saving and reports the readiness flags of
     * the background, avatar and scene to AiRoleTracker.
     */
    override fun onPause() {
        super.onPause()
        if (viewModel.isAutoSaveEnabled) {
            viewModel.saveEnabled = true
        }

        if (viewModel.isAutoSaveEnabled) {
            AiRoleTracker.report(
                roleId = viewModel.roleId,
                backgroundReady = viewModel.backgroundReady,
                avatarReady = viewModel.avatarReady,
                sceneReady = viewModel.sceneReady,
                publishEnabled = viewModel.publishEnabled,
                saveEnabled = viewModel.saveEnabled
            )
        }
    }


    /**
     * Create path: uses the stored draft, or a fresh AiCreateRoleData when there is none, runs
     * initDraft, builds the UI, then calls loadDraft; false means no create permission and the
     * activity finishes. Edit path: fetches the role and, if isStageOk passes, deep-copies it
     * through a JSON round trip, so roleData and savedRoleData are separate objects. That
     * separation is what lets the later JSON comparisons detect edits.
     */
    private fun initData(call: () -> Unit) {
        if (viewModel.isAutoSaveEnabled) {
            LoadingDialog.show(this@AiRoleCreateV2Activity)
            lifecycleScope.launch {

                viewModel.setRoleData(RoleDraftStore.getDraft())
                if (viewModel.roleData == null) {
                    viewModel.setRoleData(AiCreateRoleData())
                }
                viewModel.roleData?.initDraft()
                call()
                val result = viewModel.loadDraft()
                LoadingDialog.dismiss(this@AiRoleCreateV2Activity)

                if (!result) {
                    showMessage("暂无创建权限")
                    finish()
                }


            }
        } else {
            LoadingDialog.show(this@AiRoleCreateV2Activity)
            lifecycleScope.launch {


                // A null roleIdArg is fetched as id 0.
                viewModel.setSavedRoleData(viewModel.fetchRole(roleIdArg ?: 0L))
                val result = viewModel.savedRoleData
                // A null result or a failed stage check shows an error and finishes without
                // building the pager.
                if (result != null && result.isStageOk()) {
                    viewModel.savedRoleData?.checkLabelTags()
                    val entity1 = JsonUtils.toJsonString(viewModel.savedRoleData)
                    val entity2 = JsonUtils.fromJson(
                        entity1,
                        AiCreateRoleData::class.java
                    )
                    viewModel.roleData = entity2
                    call()
                } else {
                    showMessage("获取私有角色信息失败")
                    finish()
                }
                LoadingDialog.dismiss(this@AiRoleCreateV2Activity)

            }
        }
    }

    private fun bindClicks() {
        // The on-screen back button goes through onBackPressed, so it gets the same draft and
        // change-check logic as the system back key.
        binding.back.setOnClickListener {
            onBackPressed()
        }

        binding.delete.setThrottleClickListener {
            showClearOrDeleteDialog()
        }
    }

    /**
     * Deletes the background, cover and scene files through the view model, whether or not each
     * one exists.
     */
    private fun clearAllImageFiles() {
        viewModel.deleteRoleBackground()
        viewModel.deleteRoleCover()
        viewModel.deleteRoleScene()
    }

    /**
     * Runs before a new avatar is cropped into the same file; a null or missing file is skipped.
     */
    private fun clearCoverImageIfExists() {
        val coverImage = viewModel.avatarFile
        if (coverImage != null && coverImage.exists()) {
            viewModel.deleteRoleCover()
        }
    }


    /**
     * Same rule for the background file, deleting only when it exists.
     */
    private fun clearBackgroundImageIfExists() {
        val carImage = viewModel.backgroundFile
        if (carImage != null && carImage.exists()) {
            viewModel.deleteRoleBackground()
        }

    }


    /**
     * Same rule for the scene background file.
     */
    private fun clearSceneImageIfExists() {
        val creationImage = viewModel.sceneBackgroundFile
        if (creationImage != null && creationImage.exists()) {
            viewModel.deleteRoleScene()
        }
    }


    /**
     * Edit-mode save. It returns silently if roleData is null. If the JSON comparison, run on the
     * IO dispatcher, finds no change, it reports saved and finishes without any network call.
     * Otherwise it logs the save, uploads the changed images, then calls updateRole. Any failure
     * leaves the screen open with only the loading dialog dismissed.
     */
    private fun saveAiRole(clickType: String) {

        // 检查 createRoleData 是否nul
        val data = viewModel.roleData ?: return

        LoadingDialog.show(this@AiRoleCreateV2Activity)
        lifecycleScope.launch {

            // 检查有没有修改，保存之前的和之后的比较，如果发生了变化
            var isDiff = false
            withContext(Dispatchers.IO) {
                val savedStr = JsonUtils.toJsonString(viewModel.savedRoleData)
                val currentStr = JsonUtils.toJsonString(viewModel.roleData)
                isDiff = savedStr != currentStr
            }
            if (!isDiff) {
                showMessage("已保存")
                finish()
                LoadingDialog.dismiss(this@AiRoleCreateV2Activity)
                return@launch
            }


            // The label count is the size of publicDescList, or 0 when that list is null.
            AiRoleTracker.logSave(
                labelCount = viewModel.roleData?.publicDescList?.size ?: 0,
                clickType = clickType
            )



            // 上传图片
            if (!uploadModifyImages(data)) {
                showMessage("上传图片失败")

                LoadingDialog.dismiss(this@AiRoleCreateV2Activity)
                return@launch
            }

            val result = viewModel.updateRole(data)
            if (result) {
                showMessage("修改角色成功")
                finish()
            }
            LoadingDialog.dismiss(this@AiRoleCreateV2Activity)

        }
    }

    private fun onSetupPager() {
        initPager()
    }

    /**
     * The page count is fixed at 3, and any other position gets an EmptyFragment. Swiping is
     * disabled, so pages change only through switchToPage, and the registered callback keeps the
     * tabs and title in step with the current page.
     */
    private fun initPager() {
        pagerAdapter = object : MsgPagerAdapter(this@AiRoleCreateV2Activity) {
            override fun createFragment(position: Int): Fragment {
                return when (position) {
                    0 -> FirstRoleCreateFragment()
                    1 -> ScendSceneCreateFragment()
                    2 -> ThirdInfoCreateFragment()
                    else -> EmptyFragment()
                }
            }

            override fun getItemCount() = 3
        }

        binding.viewPager.offscreenPageLimit = 5
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.isUserInputEnabled = false

        binding.viewPager.setCurrentItem(0, false)
        updateTabState(0)

        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updateTabState(position)
            }
        })


    }

    /**
     * Page titles differ between create and edit mode on pages 1 and 2, and a position outside
     * 0..2 keeps the current title. The clear/delete button shows on every page in create mode but
     * only on page 0 in edit mode; for example, edit mode at position 2 sets it to GONE.
     */
    private fun updateTabState(position: Int) {
        // 只区分选中状态，不区分完成状态
        binding.apply {
            tabFirst.isSelected = position == 0
            tabSecond.isSelected = position == 1
            tabThird.isSelected = position == 2
        }

        // 根据不同的tab更新右侧按钮、顶部标题
        val isAutoSaveEnabled = viewModel.isAutoSaveEnabled
        val totalText = when {
            isAutoSaveEnabled -> {
                when (position) {
                    0 -> "填写角色信息"
                    1 -> "创建初遇故事"
                    2 -> "公开信息和权限"
                    else -> null
                }
            }

            else -> {
                when (position) {
                    0 -> "填写角色信息"
                    1 -> "编辑初遇故事"
                    2 -> "编辑公开信息和权限"
                    else -> null
                }
            }
        }
        if (totalText != null) {
            binding.title.text = totalText
        }

        binding.delete.visibility = if (position == 0 || isAutoSaveEnabled) View.VISIBLE else View.GONE
    }

    /**
     * Tries three ways in order: the full cropper with a title and a 1:1 ratio, then the simple
     * cropper, then a plain file copy. Only the copy updates the avatar timestamp directly; the
     * crop paths update it through onActivityResult with 1000001.
     */
    private fun cropAvatar(path: String) {
        val sourceFile = File(path)
        val imageUri = Uri.fromFile(sourceFile)

        try {
            ImageCropper.startCrop(
                this,
                imageUri,
                Uri.fromFile(viewModel.avatarFile),
                "剪裁头像",
                1.0f,
                1.0f,
                1000001
            )
        } catch (e: Exception) {
            // 备用方案 1
            try {
                ImageCropper.startSimpleCrop(
                    this,
                    imageUri,
                    Uri.fromFile(viewModel.avatarFile),
                    1000001
                )
            } catch (e2: Exception) {
                // 备用方案 2：直接复制文件
                FileUtils.copyFile(sourceFile, viewModel.avatarFile)
                updateAvatarTimestamp()
            }
        }
    }

    /**
     * Writing the current time into the view model's avatar time value is the signal that the
     * avatar file changed.
     */
    private fun updateAvatarTimestamp() {
        viewModel.getAvatarUpdateTime().value = System.currentTimeMillis()
    }

    /**
     * Same fallback chain as cropAvatar, but with a 9:16 ratio and request code 1000002.
     */
    private fun cropBackground(path: String) {
        val sourceFile = File(path)
        val imageUri = Uri.fromFile(sourceFile)

        try {
            ImageCropper.startCrop(
                this,
                imageUri,
                Uri.fromFile(viewModel.backgroundFile),
                "剪裁背景",
                9.0f,
                16.0f,
                1000002
            )
        } catch (e: Exception) {
            // 备用方案 1
            try {
                ImageCropper.startSimpleCrop(
                    this,
                    imageUri,
                    Uri.fromFile(viewModel.backgroundFile),
                    1000002
                )
            } catch (e2: Exception) {
                // 备用方案 2：直接复制文件
                FileUtils.copyFile(sourceFile, viewModel.backgroundFile)
                updateBackgroundTimestamp()
            }
        }
    }

    /**
     * Stamps the background update time.
     */
    private fun updateBackgroundTimestamp() {
        viewModel.getBackgroundUpdateTime().value = System.currentTimeMillis()
    }

    /**
     * Returns without cropping when the view model has no scene background file. Otherwise it uses
     * the same fallback chain with a 9:16 ratio and request code 1000003.
     */
    private fun cropSceneBackground(path: String) {
        val targetFile = viewModel.sceneBackgroundFile ?: return
        val sourceFile = File(path)

        val imageUri = Uri.fromFile(sourceFile)

        try {
            ImageCropper.startCrop(
                this,
                imageUri,
                Uri.fromFile(targetFile),
                "剪裁故事背景",
                9.0f,
                16.0f,
                1000003
            )
        } catch (e: Exception) {
            // 备用方案 1
            try {
                ImageCropper.startSimpleCrop(
                    this,
                    imageUri,
                    Uri.fromFile(targetFile),
                    1000003
                )
            } catch (e2: Exception) {
                // 备用方案 2：直接复制文件
                FileUtils.copyFile(sourceFile, targetFile)
                updateSceneTimestamp()
            }
        }
    }

    /**
     * Stamps the scene update time.
     */
    private fun updateSceneTimestamp() {
        viewModel.getSceneUpdateTime().value = System.currentTimeMillis()
    }

    /**
     * Returns if roleData is null. Confirming runs the uploads and then createRole in the dialog's
     * lifecycleScope. On success it resets roleData, clears the stored draft, sets created and
     * finishes; on failure the screen stays open.
     */
    private fun showCopyRightDialog() {
        val data =
            viewModel.roleData
                ?: return
        val copyRightDialog = CreateCopyRightDialog(this@AiRoleCreateV2Activity)
        copyRightDialog.configure(
            R.drawable.ic_cs_announcement,
            message = getString2(R.string.txt_aicreate_copyright_warning),
            subText = "",
            buttonText = "确认",
            magaDialogListener = object : DialogButtonListener {
                override fun onCancel(dialog: DialogInterface) {
                }

                override fun onPositive(dialog: DialogInterface) {
                    dialog.dismiss()

                    LoadingDialog.show(this@AiRoleCreateV2Activity)

                    copyRightDialog.lifecycleScope.launch {
                        if (!uploadAllImagesForCreate(data)) {
                            LoadingDialog.dismiss(this@AiRoleCreateV2Activity)
                            return@launch
                        }
                        if (viewModel.createRole(data)) {
                            showMessage("创建角色成功")
                            viewModel.setRoleData(AiCreateRoleData())
                            RoleDraftStore.clearDraft()
                            created = true
                            finish()
                        }
                        LoadingDialog.dismiss(this@AiRoleCreateV2Activity)
                    }
                }

                override fun onNegative(dialog: DialogInterface) {
                    dialog.dismiss()
                }
            }
        )
        copyRightDialog.show()
    }

    /**
     * The background and avatar are both uploaded and both required; an id of 0 or less counts as
     * a failure. Their ids are written into roleData before createRole reads it. The scene image
     * is optional: an empty path or a missing file returns true without uploading.
     */
    private suspend fun uploadAllImagesForCreate(roleData: AiCreateRoleData): Boolean {
        val bgImgId =
            ImageUploader.uploadImage(roleData.bgLocalPath)

        val avatarImgId =
            ImageUploader.uploadImage(roleData.avatarLocalPath, "avatar")

        if (bgImgId <= 0 || avatarImgId <= 0) {
            showMessage("图片上传失败，请稍后重试")
            return false
        }

        roleData.bgImgId = bgImgId
        roleData.avatarImgId = avatarImgId

        if (roleData.sceneBgLocalPathV2.isEmpty() || !File(roleData.sceneBgLocalPathV2).exists()) {
            return true
        }
        val sceneBgImgId =
            ImageUploader.uploadImage(roleData.sceneBgLocalPathV2)
        if (sceneBgImgId <= 0) {
            showMessage("故事背景图上传失败")
            return false
        }
        roleData.sceneBgImgIdV2 = sceneBgImgId
        return true
    }

    /**
     * Each image is uploaded only when its local path is non-empty and the file exists; otherwise
     * its existing id is kept. The method returns false at the first failed upload, and ids
     * already written stay in roleData. For example, if the background succeeds and the avatar
     * fails, bgImgId is updated and the method returns false.
     */
    private suspend fun uploadModifyImages(roleData: AiCreateRoleData): Boolean {
        if (roleData.bgLocalPath.isNotEmpty() && File(roleData.bgLocalPath).exists()) {
            val bgImgId =
                ImageUploader.uploadImage(roleData.bgLocalPath)
            if (bgImgId <= 0) {
                return false
            }
            roleData.bgImgId = bgImgId
        }
        if (roleData.avatarLocalPath.isNotEmpty() && File(roleData.avatarLocalPath).exists()) {
            val avatarImgId =
                ImageUploader.uploadImage(roleData.avatarLocalPath, "avatar")
            if (avatarImgId <= 0) {
                return false
            }
            roleData.avatarImgId = avatarImgId
        }
        if (roleData.sceneBgLocalPathV2.isEmpty() || !File(roleData.sceneBgLocalPathV2).exists()) {
            return true
        }
        val sceneBgImgId =
            ImageUploader.uploadImage(roleData.sceneBgLocalPathV2)
        if (sceneBgImgId <= 0) {
            return false
        }
        roleData.sceneBgImgIdV2 = sceneBgImgId
        return true
    }

    /**
     * Deletes the role by roleIdArg, or 0 when it is null. Success finishes the activity; failure
     * only dismisses the loading dialog.
     */
    private fun deleteRole() {

        lifecycleScope.launch {
            LoadingDialog.show(this@AiRoleCreateV2Activity)
            val result = viewModel.deleteRole(roleIdArg ?: 0L)
            if (result) {
                showMessage("删除角色成功")
                finish()
            }

            LoadingDialog.dismiss(this@AiRoleCreateV2Activity)
        }
    }

}
