/*
 * Provides the story-scene page of the role-creation flow, which edits the shared role draft held
 * in viewModel.roleData. Input widgets, picker results and sub-activity results each write their
 * field back into that draft and then call refreshViewModel. The go-next button runs
 * checkFillStatus over the draft and either scrolls to the first missing field or notifies the
 * host that the page is ready. Images arrive through avatarEvent and sceneBgEvent, and
 * clearCurrentPageInput deletes local image files, resets the page fields and redraws the UI from
 * the cleared draft. isNewCreate switches between create and edit behaviour for validation, image
 * sources, button text and the agreement checkbox.
 */
package com.garnenix.us.maga.ui.createrole.scene.subpage

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import cn.melbezo.frodo.ktx.setThrottleClickListener
import cn.galbelor.ktx.iar.InlineActivityResultException
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.garnenix.us.maga.hideFragmentKeyboard
import com.garnenix.us.maga.showError
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.ui.createrole.scene.role.AiSceneModifyRoleInfoActivity
import com.garnenix.us.maga.ui.createrole.scene.subpage.base.BaseSubSceneCreateFragment
import com.garnenix.us.maga.ui.createrole.service.AiCreateRoleData
import com.garnenix.us.maga.ui.createrole.service.AiCreateRolePublicDescItem
import com.garnenix.us.maga.ui.createrole.service.SceneRoleInfo
import com.garnenix.us.maga.ui.createrole.widget.taginput.TagInputActivity
import com.garnenix.us.maga.ui.createrole.widget.sort.RolePublicDescSortActivity
import com.garnenix.us.maga.ui.webview.BrowserActivity
import com.garnenix.us.maga.util.matisse.MatisseHelper
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AiCreateRoleBinding
import unnamed.AiCreateTracker
import unnamed.FragmentHostUtils
import unnamed.IntentLauncher
import unnamed.PageClearable
import unnamed.RoleInfoConverter
import unnamed.ScrollHelper
import unnamed.SpanHighlighter
import unnamed.TextUtils2
import unnamed.UrlBuilder

/**
 * Host fragment of the scene page; also implements PageClearable so the host can wipe this page's
 * input through clearCurrentPageInput.
 */
class SceneCreateFragment : BaseSubSceneCreateFragment(), PageClearable {

    /**
     * Registered as a field initializer because AndroidX requires registerForActivityResult to be
     * called before the fragment is started. It receives the role info edited in
     * AiSceneModifyRoleInfoActivity.
     */
    private val sceneRoleInfoLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        // A cancelled result, missing data or a missing parcelable under "__intent_data" each
        // leave the draft untouched.
        result.data ?: return@registerForActivityResult
        val roleInfo = result.data!!.getParcelableExtra<SceneRoleInfo>("__intent_data")
        if (roleInfo == null) return@registerForActivityResult
        // Copies the returned role info into the existing draft object; nothing is copied when the
        // draft is null, but refreshViewModel still runs.
        viewModel.roleData?.let { RoleInfoConverter.fillFrom(it, roleInfo) }
        refreshViewModel()
    }

    /**
     * Receives the reordered public description list from RolePublicDescSortActivity.
     */
    private val publicDescSortLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        result.data ?: return@registerForActivityResult
        val descList = result.data!!.getParcelableArrayListExtra<AiCreateRolePublicDescItem>(
            "extra_role_public_desc_list"
        ) ?: return@registerForActivityResult
        val roleData = viewModel.roleData ?: return@registerForActivityResult
        // Replaces the draft's list with a mutable copy of the returned order, then rebinds the
        // widget so the shown order matches the stored one.
        roleData.publicDescList = descList.toMutableList()
        val newList = roleData.publicDescList
        binding.publicDesc.setData(newList, binding.scrollView) {
            refreshViewModel()
        }
    }

    /**
     * Assigned in onViewCreated, so it must not be read before the view exists.
     */
    lateinit var binding: AiCreateRoleBinding

    /**
     * Binding comes first because every init step reads it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super<BaseSubSceneCreateFragment>.onViewCreated(view, savedInstanceState)
        binding = AiCreateRoleBinding.bind(view)
        // initUIDetail pre-fills inputs before initClick attaches the change listeners; only
        // initUIDetail is wrapped in runSilently.
        runSilently { initUIDetail() }
        initClick()
        initImgSelect()
        initObserve()
    }

    /**
     * Sends an exposure event each time the page becomes visible, tagged with whether this is a
     * new creation.
     */
    override fun onPageVisible(isVisible: Boolean) {
        super.onPageVisible(isVisible)
        if (isVisible) {
            AiCreateTracker.trackPageExpose(viewModel.isNewCreate)
        }
    }

    /**
     * 校验剧本填写状态
     * @return Triple<isValid, failKey, failView>
     */
    private fun checkFillStatus(
        roleData: AiCreateRoleData, forceCheckProtocol: Boolean
    ): Triple<Boolean, String, View?> {
        // Returns (true, "", null) when every check passes, otherwise (false, message, view to
        // scroll to); only the first failing rule is reported.
        var failView: View? = null
        var failKey = ""
        // Taken from the public description widget up front; a later matching branch overwrites
        // it, so it survives only when all earlier checks pass and it feeds the "failView != null"
        // branch.
        failView = binding.publicDesc.findFirstEmptyItemView()
        // Missing means an empty path or a path whose file no longer exists.
        val avatarMissing = roleData.avatarLocalPath.isEmpty() || !File(roleData.avatarLocalPath)
            .exists()
        // With forceCheckProtocol (passed isNewCreate) a local file is required; otherwise an
        // uploaded URL also suffices. Example: editing with avatarUrl set and no local file gives
        // avatarMissing true but isAvatarInvalid false.
        val isAvatarInvalid = if (forceCheckProtocol) avatarMissing else {
            roleData.avatarUrl.isEmpty() && avatarMissing
        }
        // Same rule as the avatar, applied to the scene background path and URL.
        val bgMissing = roleData.sceneBgLocalPathV2.isEmpty() || !File(roleData.sceneBgLocalPathV2)
            .exists()
        val isSceneBgInvalid = if (forceCheckProtocol) bgMissing else {
            roleData.sceneBgUrlV2.isEmpty() && bgMissing
        }
        // Branch order fixes which problem the user sees first: background, avatar, text fields,
        // the five relation stages, public description, access permission, then the agreement.
        failKey = when {
            isSceneBgInvalid -> {
                failView = binding.bodyRow
                "请上传聊天背景图"
            }

            isAvatarInvalid -> {
                failView = binding.topBar
                "请上传头像图"
            }

            roleData.branchTitle.isEmpty() -> {
                failView = binding.oneLineDescInput
                "请填写故事线标题"
            }

            roleData.sceneTitleV2.isEmpty() -> {
                failView = binding.extraOneLineInput
                "请填写故事标题"
            }

            roleData.sceneDescV2.isEmpty() -> {
                failView = binding.relationDesc
                "请填写故事简介"
            }

            roleData.sceneOneWorldV2.isEmpty() -> {
                failView = binding.extraDescInput
                "请填写一句话台词"
            }

            roleData.sceneSetting.isEmpty() -> {
                failView = binding.extraDescInputTwo
                "请填写初遇场景"
            }

            roleData.greetingSetting.isEmpty() -> {
                failView = binding.descInput
                "请填写角色开场白"
            }

            // A null stage or one whose isValid is not true fails; failView becomes that widget's
            // empty edit view, which may be null, so no scrolling happens then.
            roleData.statePengRan?.isValid() != true -> {
                failView = binding.relationThird.getEmptyEditView()
                "请填写关系阶段：怦然"
            }

            roleData.stateJiaoZhi?.isValid() != true -> {
                failView = binding.relationFirst.getEmptyEditView()
                "请填写关系阶段：交织"
            }

            roleData.stateMingTu?.isValid() != true -> {
                failView = binding.relationSecond.getEmptyEditView()
                "请填写关系阶段：命途"
            }

            roleData.stateTongZhou?.isValid() != true -> {
                failView = binding.relationLast.getEmptyEditView()
                "请填写关系阶段：同舟"
            }

            roleData.stateShiYan?.isValid() != true -> {
                failView = binding.relationFourth.getEmptyEditView()
                "请填写关系阶段：誓言"
            }

            // Reached only when all previous checks passed, so failView here is still the first
            // empty public description item.
            failView != null -> "请填写公开简介"

            // A status equal to the default value counts as "no access permission chosen".
            roleData.publicStatus == AiCreateRoleData.defaultPublicStatus() -> {
                failView = binding.permissionView
                "请选择故事访问权限"
            }

            // The agreement checkbox is only enforced when forceCheckProtocol is true, matching
            // initUIDetail hiding the checkbox in edit mode.
            !binding.protocolSelect.isSelected && forceCheckProtocol -> {
                failView = binding.tagRow
                "请勾选《怦怦创作者协议》"
            }

            else -> ""
        }
        // An empty failKey means no rule matched, i.e. the draft is complete.
        return if (failKey.isNotEmpty()) Triple(false, failKey, failView)
        else Triple(true, "", null)
    }

    /**
     * Wires every click and text-change listener; each input callback writes its text into the
     * matching draft field and calls refreshViewModel.
     */
    fun initClick() {
        binding.protocolText.setThrottleClickListener {
            val ctx = context ?: return@setThrottleClickListener
            val intent = Intent(ctx, BrowserActivity::class.java)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (ctx !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("url", UrlBuilder.getCreatorAgreementUrl())
            startActivityForResult(intent, -1)
        }
        // The selected state of this view is the agreement flag that checkFillStatus reads.
        binding.protocolSelect.setThrottleClickListener {
            binding.protocolSelect.isSelected = !binding.protocolSelect.isSelected
        }
        binding.publicDescSort.setThrottleClickListener {
            val roleData = viewModel.roleData
            val descList = roleData?.publicDescList
            // Sorting needs at least two items; a null draft or a list of 0 or 1 items only shows
            // a message.
            if (descList == null || descList.size < 2) {
                showMessage("暂无可排序内容")
                return@setThrottleClickListener
            }
            publicDescSortLauncher.launch(
                RolePublicDescSortActivity.newIntent(requireContext(), descList)
            )
        }
        // Writes go through viewModel.roleData?., so edits are dropped silently while the draft is
        // null.
        binding.extraOneLineInput.bindTextChange(binding.scrollView) {
            viewModel.roleData?.sceneTitleV2 = it
            refreshViewModel()
        }
        binding.oneLineDescInput.bindTextChange(binding.scrollView) {
            viewModel.roleData?.branchTitle = it
            refreshViewModel()
        }
        binding.relationDesc.bindInputChange(binding.scrollView) {
            viewModel.roleData?.sceneDescV2 = it
            refreshViewModel()
        }
        binding.extraDescInput.bindInputChange(binding.scrollView) {
            viewModel.roleData?.sceneOneWorldV2 = it
            refreshViewModel()
        }
        binding.extraDescInputTwo.bindInputChange(binding.scrollView) {
            viewModel.roleData?.sceneSetting = it
            refreshViewModel()
        }
        binding.descInput.bindInputChange(binding.scrollView) {
            viewModel.roleData?.greetingSetting = it
            refreshViewModel()
        }
        // Only the relationThird stage widget hides its private section; all five stage widgets
        // scroll into view on focus and refresh the view model.
        binding.relationThird.hidePrivateSection()
        binding.relationThird.setScrollOnFocus(binding.scrollView) { refreshViewModel() }
        binding.relationFirst.setScrollOnFocus(binding.scrollView) { refreshViewModel() }
        binding.relationSecond.setScrollOnFocus(binding.scrollView) { refreshViewModel() }
        binding.relationLast.setScrollOnFocus(binding.scrollView) { refreshViewModel() }
        binding.relationFourth.setScrollOnFocus(binding.scrollView) { refreshViewModel() }
        // Runs in lifecycleScope so the keyboard can be hidden and waited on before the tag input
        // screen opens.
        binding.labelView.setAddTagListener {
            lifecycleScope.launch {
                val activity = requireActivity() as AppCompatActivity
                // The 600 ms delay only applies when something had focus, giving the keyboard time
                // to close.
                if (activity.currentFocus != null) {
                    hideFragmentKeyboard(this@SceneCreateFragment)
                    activity.currentFocus?.clearFocus()
                    delay(600)
                }
                val intent = Intent(activity, TagInputActivity::class.java)
                IntentLauncher.launch(activity, intent,
                    onOk = { activityResult ->
                        val tag = activityResult.data?.getStringExtra("__intent_data")
                        if (!tag.isNullOrEmpty()) {
                            val roleData = viewModel.roleData
                            val tags = roleData?.sceneTagsV2
                            // Duplicate tags are rejected by exact string match against
                            // sceneTagsV2.
                            if (tags?.contains(tag) == true) {
                                showMessage("不能输入重复标签")
                            } else {
                                viewModel.roleData?.sceneTagsV2?.add(tag)
                                binding.labelView.notifyTagsChanged()
                                val tagSize = viewModel.roleData?.sceneTagsV2?.size ?: 0
                                // Shows the tag count against the limit of 3 set in initUIDetail,
                                // e.g. "（2/3）" after a second tag is added.
                                binding.labelHint.text = "（${tagSize}/3）"
                                refreshViewModel()
                            }
                        }
                    },
                    onErr = { activityResult ->
                        val ex = InlineActivityResultException(activityResult)
                        ex.printStackTrace()
                        showError(ex, ex)
                    })
            }
        }
        // Converts the draft into a SceneRoleInfo for the editing screen; the edited result comes
        // back through sceneRoleInfoLauncher.
        binding.modifySceneRole.setThrottleClickListener {
            val roleData = viewModel.roleData
            if (roleData == null) {
                showMessage("请先初始化角色草稿")
                return@setThrottleClickListener
            }
            val roleInfo = RoleInfoConverter.toSceneRoleInfo(roleData)
            val intent = AiSceneModifyRoleInfoActivity.createIntent(
                requireContext(),
                roleInfo,
                viewModel.isNewCreate
            )
            sceneRoleInfoLauncher.launch(intent)
        }
        // Validation uses isNewCreate as forceCheckProtocol, so new creations need local image
        // files and the ticked agreement.
        binding.goNext.setThrottleClickListener {
            val roleData = viewModel.roleData
            if (roleData == null) {
                showMessage("请先初始化角色草稿")
                return@setThrottleClickListener
            }
            // On failure the message is shown, the failing view is scrolled into view when one
            // exists, and the error is tracked only for new creations.
            val result = checkFillStatus(roleData, viewModel.isNewCreate)
            if (!result.first) {
                showMessage(result.second)
                result.third?.let { ScrollHelper.scrollIntoView(binding.scrollView, it, true) }
                if (viewModel.isNewCreate) {
                    AiCreateTracker.trackFillError(result.second)
                }
                return@setThrottleClickListener
            }
            // Reached only when every check passed; hands control back to the hosting page.
            FragmentHostUtils.notifyHostReady(this)
        }
        binding.relationGuide.setThrottleClickListener {
            val ctx = context ?: return@setThrottleClickListener
            val intent = Intent(ctx, BrowserActivity::class.java)
            if (ctx !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("url", UrlBuilder.getWritingGuidanceUrl())
            startActivityForResult(intent, -1)
        }
    }

    /**
     * Both background views and both avatar views open the same picker helper, told apart only by
     * the numeric code passed in; the callback flag toggles storeTips visibility.
     */
    fun initImgSelect() {
        val activity = requireActivity() as AppCompatActivity
        val sceneBgClickViews = mutableListOf(binding.bodyRow, binding.bgImageWrap)
        sceneBgClickViews.forEach { view ->
            view.setThrottleClickListener {
                MatisseHelper.openAvatar(
                    activity,
                    313
                ) { show ->
                    binding.storeTips.visibility = if (show) View.VISIBLE else View.GONE
                }
            }
        }
        val avatarClickViews = arrayOf(binding.addPicAvatar, binding.avatarImageWrap)
        avatarClickViews.forEach { view ->
            view.setThrottleClickListener {
                MatisseHelper.openAvatar(activity, 311) { show ->
                    binding.storeTips.visibility = if (show) View.VISIBLE else View.GONE
                }
            }
        }
    }

    /**
     * Events greater than 0 load the new file; clearCurrentPageInput sets them to 0, so a reset
     * never triggers a reload.
     */
    fun initObserve() {
        viewModel.avatarEvent.observe(viewLifecycleOwner) { newFileEvent ->
            if (newFileEvent > 0L) showAvatarFile()
        }
        viewModel.sceneBgEvent.observe(viewLifecycleOwner) { newFileEvent ->
            if (newFileEvent > 0L) showSceneBgFile()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates with attachToRoot false, since the fragment manager attaches the returned view
        // to the container.
        return inflater.inflate(2131493152, container, false)
    }

    /**
     * Copies the draft into every widget; returns without touching the UI when no draft exists.
     * Also re-run by clearCurrentPageInput to repaint after a reset.
     */
    private fun initUIDetail() {
        val roleData = viewModel.roleData ?: return
        binding.goNext.text = if (viewModel.isNewCreate) "创建故事" else "保存编辑"
        binding.oneLineDescInput.setInputText(roleData.branchTitle)
        binding.extraOneLineInput.setInputText(roleData.sceneTitleV2)
        binding.relationDesc.setInputText(roleData.sceneDescV2)
        binding.extraDescInput.setInputText(roleData.sceneOneWorldV2)
        binding.extraDescInputTwo.setInputText(roleData.sceneSetting)
        binding.descInput.setInputText(roleData.greetingSetting)
        // The five relation stages are dereferenced with !!, so the draft must already hold all of
        // them.
        binding.relationThird.bindData(roleData.statePengRan!!)
        binding.relationFirst.bindData(roleData.stateJiaoZhi!!)
        binding.relationSecond.bindData(roleData.stateMingTu!!)
        binding.relationLast.bindData(roleData.stateTongZhou!!)
        binding.relationFourth.bindData(roleData.stateShiYan!!)
        // The limit of 3 here matches the "(n/3)" hint text used after each add.
        binding.labelView.setTagMaxCount(3)
        binding.labelView.setTags(roleData.sceneTagsV2) {
            binding.labelHint.text = "（${roleData.sceneTagsV2?.size ?: 0}/3）"
            refreshViewModel()
        }
        val tagSize = viewModel.roleData?.sceneTagsV2?.size ?: 0
        binding.labelHint.text = "（${tagSize}/3）"
        binding.aiFlag.bindData(roleData) { refreshViewModel() }
        binding.aiFlag.setDesc("故事信息含有AI生成内容时，可选择是否在页面展示标识")
        binding.permissionView.bindDraft(roleData) { refreshViewModel() }
        binding.permissionView.setPublicDescContent("所有进入角色页的用户都可以看到并且开启故事")
        binding.permissionView.setPrivateDescContent("该故事无法被其他用户看到且只有创作者可以开启")
        binding.permissionView.setPrivateWarmingDescContent("注意：故事切换为私密状态时其他在聊用户将无法继续在故事中聊天，请谨慎考虑。")
        binding.permissionView.setTitle("故事访问权限")
        binding.publicDesc.setData(roleData.publicDescList, binding.scrollView) {
            refreshViewModel()
        }
        binding.permissionView.hideShareView()
        // New creations show a selectable agreement line; edits hide the checkbox and show only a
        // notice, which is why validation skips the agreement in edit mode.
        if (viewModel.isNewCreate) {
            SpanHighlighter.setColoredText(
                binding.protocolText,
                text = "我已阅读并同意《怦怦创作者协议》",
                partList = listOf("《怦怦创作者协议》"),
                colorRes = 2131099747
            )
        } else {
            binding.protocolSelect.visibility = View.GONE
            SpanHighlighter.setColoredText(
                binding.protocolText,
                text = "你对故事的任何修改都将继续受《怦怦创作者协议》约束",
                partList = listOf("《怦怦创作者协议》"),
                colorRes = 2131099747
            )
        }
        // Background and avatar previews are drawn from whatever paths or URLs the draft already
        // holds.
        showSceneBgImage(roleData)
        showAvatarImage(roleData)
    }

    /**
     * Deletes both the file recorded in the draft and the view model's current file for each
     * image, since the two can differ, then clears view model state.
     */
    override fun clearCurrentPageInput() {
        val roleData = viewModel.roleData ?: return
        if (!TextUtils2.isEmpty(roleData.avatarLocalPath)) {
            val file = File(roleData.avatarLocalPath)
            if (file.exists()) file.delete()
        }
        viewModel.avatarFile?.let {
            if (it.exists()) it.delete()
        }
        viewModel.clearAvatar()
        // Resetting the event to 0 keeps the observer from trying to show the deleted file.
        viewModel.avatarEvent.value = 0L
        if (!TextUtils2.isEmpty(roleData.sceneBgLocalPathV2)) {
            val file = File(roleData.sceneBgLocalPathV2)
            if (file.exists()) file.delete()
        }
        viewModel.sceneBgFile?.let {
            if (it.exists()) it.delete()
        }
        viewModel.clearSceneBg()
        viewModel.sceneBgEvent.value = 0L
        // Clears this page's fields on the draft, then redraws the UI from it and refreshes the
        // view model.
        roleData.clearCreateScenePage()
        runSilently { initUIDetail() }
        refreshViewModel()
    }

    /**
     * Called by the avatarEvent observer; a null or deleted file only shows a message and leaves
     * the draft unchanged.
     */
    private fun showAvatarFile() {
        val avatarFile = viewModel.avatarFile ?: run {
            showMessage("头像文件不存在")
            return
        }
        if (!avatarFile.exists()) {
            showMessage("头像文件不存在")
            return
        }
        binding.addPicAvatar.visibility = View.GONE
        binding.avatarImageWrap.visibility = View.VISIBLE
        Glide.with(this)
            .load(avatarFile)
            .apply(RequestOptions.bitmapTransform(CenterCrop()))
            .into(binding.avatarImage)
        // Recording the new local path makes checkFillStatus see the avatar as present; the image
        // id is reset to 0 alongside it.
        viewModel.roleData?.avatarLocalPath = avatarFile.absolutePath
        viewModel.roleData?.avatarImgId = 0
        refreshViewModel()
    }

    /**
     * New creations only show a local file; edits prefer the uploaded URL, then fall back to an
     * existing local file, else show the add placeholder.
     */
    fun showAvatarImage(roleData: AiCreateRoleData) {
        if (viewModel.isNewCreate) {
            val avatarPath = roleData.avatarLocalPath
            if (!TextUtils2.isEmpty(avatarPath) && File(avatarPath).exists()) {
                binding.addPicAvatar.visibility = View.GONE
                binding.avatarImageWrap.visibility = View.VISIBLE
                Glide.with(this)
                    .load(File(avatarPath))
                    .apply(RequestOptions.bitmapTransform(CenterCrop()))
                    .into(binding.avatarImage)
            } else {
                binding.addPicAvatar.visibility = View.VISIBLE
                binding.avatarImageWrap.visibility = View.GONE
            }
        } else {
            // A non-empty URL wins even if a local file also exists.
            if (roleData.avatarUrl.isNotEmpty()) {
                binding.addPicAvatar.visibility = View.GONE
                binding.avatarImageWrap.visibility = View.VISIBLE
                Glide.with(this)
                    .load(roleData.avatarUrl)
                    .apply(RequestOptions.bitmapTransform(CenterCrop()))
                    .into(binding.avatarImage)
            } else {
                val avatarPath = roleData.avatarLocalPath
                if (!TextUtils2.isEmpty(avatarPath) && File(avatarPath).exists()) {
                    binding.addPicAvatar.visibility = View.GONE
                    binding.avatarImageWrap.visibility = View.VISIBLE
                    Glide.with(this)
                        .load(File(avatarPath))
                        .apply(RequestOptions.bitmapTransform(CenterCrop()))
                        .into(binding.avatarImage)
                } else {
                    binding.addPicAvatar.visibility = View.VISIBLE
                    binding.avatarImageWrap.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Same source rules as showAvatarImage, but drawn into coverImage with rounded corners instead
     * of a center crop.
     */
    fun showSceneBgImage(roleData: AiCreateRoleData) {
        // 12 dp converted with the system display metrics and truncated; at density 3.0 this gives
        // 36 px.
        val cornerRadius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 12f,
            Resources.getSystem().displayMetrics
        ).toInt()
        if (viewModel.isNewCreate) {
            val bgPath = roleData.sceneBgLocalPathV2
            if (!TextUtils2.isEmpty(bgPath) && File(bgPath).exists()) {
                binding.addPicBg.visibility = View.GONE
                binding.bgImageWrap.visibility = View.VISIBLE
                Glide.with(this)
                    .load(File(bgPath))
                    .apply(RequestOptions().transform(RoundedCorners(cornerRadius)))
                    .into(binding.coverImage)
            } else {
                binding.addPicBg.visibility = View.VISIBLE
                binding.bgImageWrap.visibility = View.GONE
            }
        } else {
            // In edit mode the uploaded background URL takes priority over the local path.
            if (roleData.sceneBgUrlV2.isNotEmpty()) {
                binding.addPicBg.visibility = View.GONE
                binding.bgImageWrap.visibility = View.VISIBLE
                Glide.with(this)
                    .load(roleData.sceneBgUrlV2)
                    .apply(RequestOptions().transform(RoundedCorners(cornerRadius)))
                    .into(binding.coverImage)
            } else {
                val bgPath = roleData.sceneBgLocalPathV2
                if (!TextUtils2.isEmpty(bgPath) && File(bgPath).exists()) {
                    binding.addPicBg.visibility = View.GONE
                    binding.bgImageWrap.visibility = View.VISIBLE
                    Glide.with(this)
                        .load(File(bgPath))
                        .apply(RequestOptions().transform(RoundedCorners(cornerRadius)))
                        .into(binding.coverImage)
                } else {
                    binding.addPicBg.visibility = View.VISIBLE
                    binding.bgImageWrap.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Called by the sceneBgEvent observer; mirrors showAvatarFile for the scene background.
     */
    private fun showSceneBgFile() {
        val bgFile = viewModel.sceneBgFile ?: run {
            showMessage("故事背景文件不存在")
            return
        }
        if (!bgFile.exists()) {
            showMessage("故事背景文件不存在")
            return
        }
        val cornerRadius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 12f,
            Resources.getSystem().displayMetrics
        ).toInt()
        binding.addPicBg.visibility = View.GONE
        binding.bgImageWrap.visibility = View.VISIBLE
        Glide.with(this)
            .load(bgFile)
            .apply(RequestOptions().transform(RoundedCorners(cornerRadius)))
            .into(binding.coverImage)
        // Storing the path satisfies the background check in checkFillStatus; the background image
        // id is reset to 0.
        viewModel.roleData?.sceneBgLocalPathV2 = bgFile.absolutePath
        viewModel.roleData?.sceneBgImgIdV2 = 0
        refreshViewModel()
    }
}
