/*
 * Drives one page of a role-creation flow: the story scene with its text fields, five relation
 * stages, up to three tags and a background image. Every edit is written straight into
 * `viewModel.roleData` and followed by `refreshViewModel()`, so the view model is the only state
 * the page shares with its sibling pages. `onViewCreated` binds the layout, fills the inputs from
 * the draft, then attaches listeners. The "next" button runs `findFirstInvalidInput` and moves the
 * host to tab 2 only when every field passes. A picked background image reaches the screen through
 * the view model's update-time LiveData, which ends in `showLocalBackground`.
 */
package com.garnenix.us.maga.ui.createrole.role.subpage

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import cn.melbezo.frodo.ktx.throttleClick
import cn.galbelor.ktx.iar.InlineActivityResultException
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.garnenix.us.maga.R
import com.garnenix.us.maga.hideFragmentKeyboard
import com.garnenix.us.maga.showError
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.ui.createrole.role.subpage.base.BaseSubRoleCreateFragment
import com.garnenix.us.maga.ui.createrole.service.AiCreateRoleData
import com.garnenix.us.maga.ui.createrole.widget.taginput.TagInputActivity
import com.garnenix.us.maga.ui.webview.BrowserActivity
import com.garnenix.us.maga.util.matisse.MatisseHelper
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ActivityResultCallback
import unnamed.ActivityResultHolder
import unnamed.AnalyticsLogger
import unnamed.ClearableInput
import unnamed.DebugLogger
import unnamed.FragmentScendSceneCreateBinding
import unnamed.IntentLauncher
import unnamed.ScrollHelper
import unnamed.UrlBuilder
import unnamed.setHostTabIndex

class ScendSceneCreateFragment : BaseSubRoleCreateFragment(), ClearableInput {

    /**
     * Assigned in onViewCreated; every init method below reads it, so none of them may run before
     * that assignment.
     */
    lateinit var binding: FragmentScendSceneCreateBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Only inflates here; the binding is created later in onViewCreated from the returned
        // view.
        return inflater.inflate(R.layout.fragment_scend_scene_create, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before the init calls below, which all go through binding.
        binding = FragmentScendSceneCreateBinding.bind(view)
        runSilently {
            initUIDetail()
        }
        initClick()
        initImgSelect()
        initObserve()
    }

    /**
     * Called on each visibility change; the exposure event is logged every time the page becomes
     * visible, tagged with whether the flow is in create mode.
     */
    override fun onVisibilityChanged(isVisible: Boolean) {
        super.onVisibilityChanged(isVisible)
        if (isVisible) {
            //曝光埋点
            AnalyticsLogger.logEvent(viewModel.isCreateMode, "fill_first_story")
        }
    }

    /**
     * Checks fields in a fixed order (image, title, description, one-line dialogue, scene setting,
     * greeting, then the five relation stages) and keeps only the first failure, because each
     * later check requires errorMsg to still be empty. For example, with the title filled and the
     * description empty, it returns (false, the description message, sceneDescInput). On success
     * it returns (true, "", null), because emptyView is only ever set together with a message.
     */
    private fun findFirstInvalidInput(data: AiCreateRoleData, forceCheckImg: Boolean): Triple<Boolean, String, View?> {
        var errorMsg = ""
        var emptyView: View? = null

        // 强制校验时只认本地图片，否则已上传的图片地址也算
        val hasBgImg = if (forceCheckImg) {
            data.sceneBgLocalPathV2.isNotEmpty() && File(data.sceneBgLocalPathV2).exists()
        } else {
            data.sceneBgUrlV2.isNotEmpty() ||
                (data.sceneBgLocalPathV2.isNotEmpty() && File(data.sceneBgLocalPathV2).exists())
        }
        if (!hasBgImg) {
            errorMsg = "请上传聊天背景图"
            emptyView = binding.addPicLayout
        }

        if (errorMsg.isEmpty() && data.sceneTitleV2.isEmpty()) {
            errorMsg = "请填写故事标题"
            emptyView = binding.sceneTitleInput
        }

        if (errorMsg.isEmpty() && data.sceneDescV2.isEmpty()) {
            errorMsg = "请填写故事简介"
            emptyView = binding.sceneDescInput
        }

        if (errorMsg.isEmpty() && data.sceneOneWorldV2.isEmpty()) {
            errorMsg = "请填写一句话台词"
            emptyView = binding.sceneOneWordInput
        }

        if (errorMsg.isEmpty() && data.sceneSetting.isEmpty()) {
            errorMsg = "请填写场景描写"
            emptyView = binding.sceneSettingInput
        }

        if (errorMsg.isEmpty() && data.greetingSetting.isEmpty()) {
            errorMsg = "请填写开场白"
            emptyView = binding.greetingInput
        }

        // A null stage and a stage whose isValid() is false both fail, since only an exact true
        // passes the != true test.
        if (errorMsg.isEmpty() && data.statePengRan?.isValid() != true) {
            errorMsg = "请填写关系阶段：怦然"
            emptyView = binding.relationPengRan.emptyEditView
        }

        if (errorMsg.isEmpty() && data.stateJiaoZhi?.isValid() != true) {
            errorMsg = "请填写关系阶段：交织"
            emptyView = binding.relationJiaoZhi.emptyEditView
        }

        if (errorMsg.isEmpty() && data.stateMingTu?.isValid() != true) {
            errorMsg = "请填写关系阶段：命途"
            emptyView = binding.relationMingTu.emptyEditView
        }

        if (errorMsg.isEmpty() && data.stateTongZhou?.isValid() != true) {
            errorMsg = "请填写关系阶段：同舟"
            emptyView = binding.relationTongZhou.emptyEditView
        }

        if (errorMsg.isEmpty() && data.stateShiYan?.isValid() != true) {
            errorMsg = "请填写关系阶段：誓言"
            emptyView = binding.relationShiYan.emptyEditView
        }

        return if (errorMsg.isEmpty()) {
            Triple(true, "", emptyView)
        } else {
            Triple(false, errorMsg, emptyView)
        }
    }

    /**
     * Each text input writes its text into the draft through a safe call, so edits are silently
     * dropped while roleData is null, and then refreshes the view model.
     */
    fun initClick() {
        with(binding) {
            // 故事标题
            sceneTitleInput
                .setupTitleInput(scrollView) { newText -> //更新 ViewModel 中的 sceneTitleV2
                    viewModel.roleData?.sceneTitleV2 = newText
                    refreshViewModel()
                }

            // 故事简介
            sceneDescInput
                .setupInput(scrollView) { newText -> //更新 ViewModel 中的 sceneDescV2
                    viewModel.roleData?.sceneDescV2 = newText
                    refreshViewModel()
                }

            // 一句话台词
            sceneOneWordInput
                .setupInput(scrollView) { newText -> //更新 ViewModel 中的 sceneOneWorldV2
                    viewModel.roleData?.sceneOneWorldV2 = newText
                    refreshViewModel()
                }

            // 场景描写
            sceneSettingInput
                .setupInput(scrollView) { newText -> //更新 ViewModel 中的 sceneSetting
                    viewModel.roleData?.sceneSetting = newText
                    refreshViewModel()
                }

            // 开场白
            greetingInput
                .setupInput(scrollView) { newText -> //更新 ViewModel 中的 greetingSetting
                    viewModel.roleData?.greetingSetting = newText
                    refreshViewModel()
                }

            // Only the PengRan stage hides its private section; the other four keep it.
            relationPengRan.hidePrivateSection()

            relationPengRan
                .setScrollOnFocus(scrollView) {
                    refreshViewModel()
                }

            relationJiaoZhi
                .setScrollOnFocus(scrollView) {
                    refreshViewModel()
                }

            relationMingTu
                .setScrollOnFocus(scrollView){
                    refreshViewModel()
                }

            relationTongZhou
                .setScrollOnFocus(scrollView) {
                    refreshViewModel()
                }

            relationShiYan
                .setScrollOnFocus(scrollView) {
                    refreshViewModel()
                    // Only the ShiYan stage marks the relation stages as filled, and only when its
                    // own state is valid; nothing here ever sets the flag back to false.
                    val state = viewModel.roleData?.stateShiYan
                    if (state?.isValid() == true) {
                        viewModel.setRelationStagesFilled(true)
                    }
                }

        }

        // 初始化标签
        binding.tagLayout.addTagListener = {
            DebugLogger.log("添加tag", "------------> 点击1次")
            lifecycleScope.launch {
                // Runs in the fragment's lifecycleScope, so the delay below suspends without
                // blocking the UI thread, and the whole launch is cancelled if the fragment is
                // destroyed first.
                DebugLogger.log("添加tag", "------------> 点击lifecycleScope")
                val currentActivity = requireActivity() as AppCompatActivity
                // If a field has focus, the keyboard is hidden and focus is cleared, and then
                // there is a 600 ms wait before TagInputActivity opens; without focus the activity
                // opens at once.
                if (null != currentActivity.currentFocus) {
                    hideFragmentKeyboard()
                    currentActivity.currentFocus?.clearFocus()
                    delay(600)
                    DebugLogger.log("添加tag", "------------> currentFocus 600")
                }

                DebugLogger.log("添加tag", "------------> 调用TagInputActivity")

                IntentLauncher.startForResult(currentActivity, Intent(currentActivity, TagInputActivity::class.java), { result ->
                    val scene_tag = result.data?.getStringExtra("__intent_data").orEmpty()
                    if (scene_tag.isNotEmpty()) {
                        // 检查标签是否存在
                        val isTagExist = viewModel.roleData?.sceneTagsV2?.firstOrNull { it == scene_tag }
                        // Duplicates are found by exact string equality; a repeated tag only shows
                        // a message and leaves the list unchanged.
                        if (isTagExist != null) {
                            showMessage("不能输入重复标签")
                        } else{
                            // 添加标签
                            viewModel.roleData?.sceneTagsV2?.add(scene_tag)
                            binding.tagLayout.refreshTags()
                            // With two tags this shows "（2/3）"; a null tag list shows 0.
                            binding.tagCount.text = "（${viewModel.roleData?.sceneTagsV2?.size ?: 0}/3）"
                            refreshViewModel()
                        }
                    }
                }, object : ActivityResultCallback {
                    // A failed result is wrapped in InlineActivityResultException, printed and
                    // shown to the user; the tag list is not touched.
                    override fun onFailure(result: ActivityResultHolder) {
                        val error = InlineActivityResultException(result)
                        error.printStackTrace()
                        showError(error, error)
                    }
                })


            }
        }
        binding
            .goNext
            .throttleClick {
                // Without a draft there is nothing to validate, so the page stays put.
                val data = viewModel.roleData
                if (data == null) {
                    showMessage("请先初始化角色草稿")
                    return@throttleClick
                }
                // Create mode demands a local image file, while edit mode also accepts an already
                // uploaded image URL (see findFirstInvalidInput).
                val forceCheckImg = viewModel.isCreateMode
                val checkResult = findFirstInvalidInput(data, forceCheckImg)
                if (checkResult.first.not()) {
                    showMessage(checkResult.second)
                    // Scrolls the first invalid field into view; the warning log below is sent
                    // only in create mode.
                    checkResult.third?.let { invalidView ->
                        ScrollHelper.scrollToView(binding.scrollView, invalidView, true)
                    }
                    if(viewModel.isCreateMode){
                        AnalyticsLogger.logWarning(checkResult.second)
                    }
                    return@throttleClick
                }
                // The host moves to tab index 2 only after every check has passed.
                setHostTabIndex(2)
            }

        binding
            .goPrevious
            .throttleClick {
                // Goes back to tab index 0 without validating or saving anything beyond what the
                // inputs have already written.
                setHostTabIndex(0)
            }

        // 点击：撰写指导
        binding.relationGuide.throttleClick {
            val context = context ?: return@throttleClick
            val intent = Intent(context, BrowserActivity::class.java)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("url", UrlBuilder.getWritingGuidanceUrl())
            // A negative request code such as -1 means no result is delivered back.
            startActivityForResult(intent, -1, null)
        }
    }

    /**
     * Both the empty placeholder and the existing image open the same picker with request code
     * 313. The callback's boolean only toggles storeTips; the picked image is shown when the
     * update-time LiveData fires.
     */
    fun initImgSelect() {
        val currentActivity = requireActivity() as AppCompatActivity
        listOf(binding.addPicLayout, binding.bgImageWrap).forEach {
            it.throttleClick {
                MatisseHelper.openAvatar(currentActivity, 313) {
                    binding
                        .storeTips
                        .isVisible = it
                }
            }
        }
    }

    fun initObserve() {
        val owner = viewLifecycleOwner
        // Only positive timestamps reload the background, so a value of 0 or below leaves the
        // current image alone.
        val observer = Observer<Long> {
            if (it > 0) {
                showLocalBackground()
            }
        }
        viewModel
            .getSceneBgUpdateTime()
            .observe(owner, observer)
    }

    /**
     * Returns early when there is no draft. The five relation states are dereferenced with !!, so
     * each must be non-null when the draft exists.
     */
    fun initUIDetail() {
        val data = viewModel.roleData ?: return
        //1 故事标题
        binding.sceneTitleInput.inputText = data.sceneTitleV2
        //2 故事简介
        binding.sceneDescInput.inputText = data.sceneDescV2
        //3 一句话台词
        binding.sceneOneWordInput.inputText = data.sceneOneWorldV2
        //4 场景描写
        binding.sceneSettingInput.inputText = data.sceneSetting
        //5 开场白
        binding.greetingInput.inputText = data.greetingSetting

        //AI 关系阶段
        binding.relationPengRan.bindData(data.statePengRan!!)
        binding.relationJiaoZhi.bindData(data.stateJiaoZhi!!)
        binding.relationMingTu.bindData(data.stateMingTu!!)
        binding.relationTongZhou.bindData(data.stateTongZhou!!)
        binding.relationShiYan.bindData(data.stateShiYan!!)

        //初始化标签 最多3个标签
        binding.tagLayout.tagMaxCount = 3
        // The callback rewrites the counter from the list bound here and refreshes the view model
        // whenever the tag layout reports a change.
        binding.tagLayout.bindTags(data.sceneTagsV2) {
            binding.tagCount.text = "（${data.sceneTagsV2?.size ?: 0}/3）"
            refreshViewModel()
        }
        binding.tagCount.text = "（${viewModel.roleData?.sceneTagsV2?.size ?: 0}/3）"


        loadBackground(data)
    }

    /**
     * In create mode only an existing local file is shown. Otherwise the uploaded URL wins over
     * any local file. For example, in edit mode a draft with both a URL and a valid local path
     * shows the URL. Corners are rounded to 12 dp, converted to pixels with the system display
     * metrics.
     */
    fun loadBackground(data: AiCreateRoleData) {
        val forceCheckImg = viewModel.isCreateMode
        when {
           forceCheckImg -> {
               val localPath = data.sceneBgLocalPathV2
               if (localPath.isNotBlank() && File(localPath).exists()) {
                   binding.addPicBg.isVisible = false
                   binding.bgImageWrap.isVisible = true
                   Glide.with(this)
                       .load(File(localPath))
                       .apply(
                           RequestOptions()
                               .transform(RoundedCorners(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics).toInt()))
                       )
                       .into(binding.bgImage)
               } else {
                   binding.addPicBg.isVisible = true
                   binding.bgImageWrap.isVisible = false
               }
            }

            data.sceneBgUrlV2.isNotEmpty() -> {
                binding.addPicBg.isVisible = false
                binding.bgImageWrap.isVisible = true
                Glide.with(this)
                    .load(data.sceneBgUrlV2)
                    .apply(
                        RequestOptions()
                            .transform(RoundedCorners(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics).toInt()))
                    )
                    .into(binding.bgImage)
            }

            else -> {
                val localPath = data.sceneBgLocalPathV2
                if (localPath.isNotBlank() && File(localPath).exists()) {
                    binding.addPicBg.isVisible = false
                    binding.bgImageWrap.isVisible = true

                    Glide.with(this)
                        .load(File(localPath))
                        .apply(
                            RequestOptions()
                                .transform(RoundedCorners(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics).toInt()))
                        )
                        .into(binding.bgImage)
                } else {
                    binding.addPicBg.isVisible = true
                    binding.bgImageWrap.isVisible = false
                }
            }
        }
    }

    /**
     * Stops with a message if the file is missing, leaving the draft unchanged. Otherwise it shows
     * the file, stores its absolute path in the draft and resets sceneBgImgIdV2 to 0.
     */
    private fun showLocalBackground() {
        val file = viewModel.sceneBgFile
        if (file?.exists() != true) {
            showMessage("故事背景文件不存在")
            return
        }

        binding.addPicBg.isVisible = false
        binding.bgImageWrap.isVisible = true

        Glide.with(this)
            .load(viewModel.sceneBgFile)
            .apply(
                RequestOptions()
                    .transform(RoundedCorners(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics).toInt()))
            )
            .into(binding.bgImage)

        viewModel.roleData?.sceneBgLocalPathV2 = viewModel.sceneBgFile?.absolutePath.orEmpty()
        viewModel.roleData?.sceneBgImgIdV2 = 0L
        refreshViewModel()
    }

    /**
     * Does nothing when there is no draft, not even deleting the file. Otherwise it deletes the
     * picked background file if it exists, clears the view model's reference, clears this page's
     * draft fields, then refills the inputs from the cleared draft.
     */
    override fun clearCurrentPageInput() {
        val data = viewModel.roleData ?: return
        val file = viewModel.sceneBgFile
        if (file?.exists()==true){
            viewModel.sceneBgFile?.delete()
            viewModel.clearSceneBgFile()
        }

        data.clearCreateRoleSecondPage()
        runSilently { initUIDetail() }
        refreshViewModel()
    }
}
