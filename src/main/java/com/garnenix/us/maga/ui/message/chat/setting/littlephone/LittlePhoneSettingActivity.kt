/*
 * Shows a chat session's settings screen and saves the user's changes to the avatar, remark name,
 * stickers, voice calls, proactive greetings and background. The member, role status, session id
 * and session type are read once from the intent. The screen closes at once if there is no member
 * or no positive session id, and otherwise binds its views from the role status. Each switch calls
 * the repository in a lifecycle coroutine and writes the new value into the shared role status
 * object only after the call succeeds. A new avatar goes through an image pick and a crop or
 * compress step into a per-session temp file, which the view model uploads; its loading, config
 * and error streams drive the dialog, the avatar and toasts.
 */
package com.garnenix.us.maga.ui.message.chat.setting.littlephone

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.garnenix.us.maga.R
import com.garnenix.us.maga.hideKeyboard
import com.garnenix.us.maga.showToast
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.message.chat.archive.ChatArchiveListForWeChatActivity
import com.garnenix.us.maga.ui.message.chat.biz.cache.ChatSessionMgr
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.ChatRoleStatus
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.ProactiveGreetingStatus
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.VoiceCallStatus
import com.garnenix.us.maga.ui.message.chat.history.search.ChatMessageSearchActivity
import com.garnenix.us.maga.ui.message.chat.setting.bg.ActivityChatBgSetting
import com.garnenix.us.maga.ui.message.chat.setting.littlephone.nikename.LittlePhoneNickNameDlg
import com.garnenix.us.maga.ui.message.chat.setting.service.ChatSettingRepository
import com.garnenix.us.maga.util.matisse.MatisseHelper
import java.io.File
import cn.melbezo.frodo.ktx.setThrottleClickListener
import kotlinx.coroutines.launch
import unnamed.BaseActivity
import unnamed.ChatAvatarActionSheetBinding
import unnamed.ChatEventSender
import unnamed.ErrorDispatcher
import unnamed.EventBus
import unnamed.FileUtils
import unnamed.ImageCropper
import unnamed.ImageLoader
import unnamed.LittlePhoneSettingBinding
import unnamed.LoadingDialog
import unnamed.NightModeManager
import unnamed.SpanHighlighter
import unnamed.StorageManager
import unnamed.ToastUtils
import unnamed.Tracker
import unnamed.WeChatArchiveChangedEvent
import unnamed.WeChatConfigChangedEvent

class LittlePhoneSettingActivity : BaseActivity() {
    companion object {

    }

    private lateinit var binding: LittlePhoneSettingBinding

    //自定义头像目标文件
    private lateinit var avatarDestFile: File

    private val viewModel by viewModels<LittlePhoneSettingViewModel>()
    /**
     * The safe cast yields null when the extra is missing or is not a Member, and a null here
     * makes onCreate finish the screen.
     */
    private val member: Member? by lazy {
        intent?.extras?.get("__intent_data") as? Member
    }

    private val chatRoleStatus: ChatRoleStatus? by lazy {
        intent?.extras?.get("little_phone_role_status") as? ChatRoleStatus
    }

    /**
     * A missing or non-Long extra gives 0, which fails the positive-id check in onCreate and
     * closes the screen.
     */
    private val sessionId: Long by lazy {
        intent?.extras?.get("__intent_session") as? Long ?: 0L
    }

    /**
     * Falls back to 256 when the extra is absent or is not an Int; this value is passed unchanged
     * to every repository, view model and child-screen call.
     */
    private val sessionType: Int by lazy {
        intent?.extras?.get("__intent_session_type") as? Int
            ?: 256
    }

    //备注名，允许为空串，显示回退到角色名
    private var remarkName: String? = ""
    /**
     * The three switch handlers call this repository directly instead of going through the view
     * model.
     */
    private val repository = ChatSettingRepository()
    /**
     * Replaced in bindViewData by the role status's own object when it has one, so changes made
     * here also show through chatRoleStatus.
     */
    private var proactiveGreetingStatus = ProactiveGreetingStatus()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LittlePhoneSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The callback's top value becomes the top bar's top margin, which pushes the bar below
        // the status bar area.
        setupStatusBar(!NightModeManager.isNightMode()) {
            binding.topBar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = it.top
            }
        }

        // Returning here skips prepareAvatarFile, so avatarDestFile stays uninitialized; onDestroy
        // and uploadAvatarFile both check for that.
        if (member == null || sessionId <= 0L) {
            finish()
            return
        }

        // The temp file is prepared first so that avatar results arriving later always have a
        // target file.
        prepareAvatarFile()
        initObservers()
        initClickListeners()
        bindViewData()
        refreshSessionCount()
        Tracker.reportPageShow()
    }

    override fun onDestroy() {
        // The isInitialized check covers the early finish in onCreate, where the file was never
        // assigned.
        if (::avatarDestFile.isInitialized) {
            avatarDestFile.let { file ->
                if (file.exists()) {
                    file.delete()
                }
            }
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        hideKeyboard(this)
        // The unread badge is counted again each time the screen returns to the front, since other
        // screens may have read messages meanwhile.
        refreshSessionCount()
    }

    /*** 准备临时头像文件*/
    private fun prepareAvatarFile() {
        val tempDir = StorageManager.getInstance().getDirectory("upload")
        StorageManager.ensureDirectory(tempDir)
        // The file name carries the session id, and any old file is deleted. After that, exists()
        // in uploadAvatarFile is true only once this visit's crop, compress or copy has written
        // the file.
        avatarDestFile = File(tempDir, "phone_custom_avatar_${sessionId}.jpg").apply {
            if (exists()) {
                delete()
            }
        }
    }

    private fun initObservers() {
        viewModel.loading.observe(this) { loading ->
            if (loading) {
                LoadingDialog.show(this)
            } else {
                LoadingDialog.dismiss(this)
            }
        }
        // Runs whenever the view model publishes a config. It stores the config in the shared role
        // status, redraws the avatar, broadcasts the change for this session and shows a toast.
        viewModel.weChatConfig.observe(this) { config ->
            chatRoleStatus?.weChatConfig = config
            refreshAvatar()
            ChatEventSender.send(WeChatConfigChangedEvent(sessionId, config))
            ToastUtils.show(getString(R.string.chat_toast_avatar_updated))
        }
        viewModel.error.observe(this) {
            ErrorDispatcher.dispatchWithToast(it)
        }
    }

    private fun initClickListeners() {
        binding.back.setThrottleClickListener {
            finish()
        }
        binding.avatarEdit.setThrottleClickListener {
            showAvatarActionSheet()
        }
        // A negative request code means onActivityResult is not called when the archive list
        // closes.
        binding.switchArchive.setThrottleClickListener {
            val member = member
            Tracker.reportArchiveClick(member?.roleId ?: 0L, member?.mid ?: 0L)
            
            val intent = Intent(this, ChatArchiveListForWeChatActivity::class.java)
            intent.putExtra("__intent_data", member)
            startActivityForResult(intent, -1)
        }
        binding.remarkName.setThrottleClickListener {
            // The dialog's callback keeps the untrimmed name, and getDisplayName trims it only for
            // display.
            val currentMember = member ?: return@setThrottleClickListener
            val dialog = LittlePhoneNickNameDlg.newInstance(
                remarkName,
                currentMember,
                sessionId,
                sessionType,
            )
            dialog.setOnRemarkNameChangedListener { newName ->
                remarkName = newName
                chatRoleStatus?.weChatReMarkName = newName
                binding.remarkName.setStatus(getDisplayName(currentMember))
            }
            dialog.show(supportFragmentManager, "LittlePhoneNickNameDlg")
        }
        binding.chatHistory.setThrottleClickListener {
            val intent = Intent(this, ChatMessageSearchActivity::class.java).apply {
                putExtra("__intent_data", member)
                putExtra("__intent_session", sessionId)
                putExtra("__intent_session_type", sessionType)
            }
            startActivityForResult(intent, -1)
        }
        binding.stickerStatusSwitch.setThrottleClickListener {
            updateStickerStatus()
        }
        binding.voiceCallStatusSwitch.setThrottleClickListener {
            updateVoiceCallStatus()
        }
        binding.proactiveGreetingSwitch.setThrottleClickListener {
            updateProactiveGreetingEnable()
        }
        binding.proactiveGreetingOnlyPrivate.setThrottleClickListener {
            updateProactiveGreetingType(1)
        }
        binding.proactiveGreetingPrivateOrGroup.setThrottleClickListener {
            updateProactiveGreetingType(2)
        }
        binding.selectChatBg.setThrottleClickListener {
            openChatBgSetting()
        }
        // The screen closes when an archive-change event arrives, because everything it shows was
        // read once from the intent extras.
        EventBus.get().with("event_chat_wechat_archive_changed", WeChatArchiveChangedEvent::class.java).observe(this) {
            finish()
        }
    }

    private fun bindViewData() {
        val currentMember = member ?: return
        refreshAvatar()
        binding.name.text = currentMember.name.orEmpty()
        val sceneTitle = chatRoleStatus?.sceneInfo?.sceneTitle.orEmpty()
        binding.sceneName.isGone = sceneTitle.isBlank()
        binding.sceneName.text = "《${sceneTitle}》"
        val customArchiveName = chatRoleStatus?.weChatArchiveData?.archiveName
        // A non-blank WeChat archive name takes priority; a blank or null one falls back to the
        // general archive's name, and an empty result hides the row.
        val archiveName = customArchiveName?.takeUnless { it.isBlank() }
            ?: chatRoleStatus?.archiveData?.archiveName.orEmpty()
        binding.archiveName.isGone = archiveName.isBlank()
        binding.archiveName.text = getString(R.string.chat_wechat_little_phone_related_archive_format, archiveName)
        remarkName = chatRoleStatus?.weChatReMarkName.orEmpty()
        binding.remarkName.setStatus(getDisplayName(currentMember))
        val stickerStatus = chatRoleStatus?.stickerStatus
        // With no sticker status the card stays hidden, and updateStickerStatus returns early for
        // the same reason.
        binding.stickerStatusCard.isVisible = stickerStatus != null
        stickerStatus?.let {
            binding.stickerStatusTitle.text = it.title
            SpanHighlighter.setColorSpans(
                binding.stickerStatusContent,
                it.content,
                it.highLight,
                R.color.APP_T2
            )
            binding.stickerStatusSwitch.isSelected = it.enable
        }
        binding.voiceCallStatusSwitch.isSelected = chatRoleStatus?.voiceCallStatus?.enable ?: false
        // An unknown greeting type is normalized before drawing, e.g. a stored 0 becomes 1, so
        // exactly one option is checked.
        proactiveGreetingStatus = chatRoleStatus?.proactiveGreetingStatus ?: ProactiveGreetingStatus()
        proactiveGreetingStatus.greetingType =
            normalizeGreetingType(proactiveGreetingStatus.greetingType)
        refreshGreetingView()
    }

    private fun refreshGreetingView() {
        // The options block shows only while greetings are enabled. Type 1 checks the private-only
        // option and type 2 checks the private-or-group option.
        val greetingType = normalizeGreetingType(proactiveGreetingStatus.greetingType)
        binding.proactiveGreetingSwitch.isSelected = proactiveGreetingStatus.enable
        binding.proactiveGreetingOptions.isVisible = proactiveGreetingStatus.enable
        binding.proactiveGreetingOnlyPrivateCheck.isSelected = greetingType == 1
        binding.proactiveGreetingPrivateOrGroupCheck.isSelected = greetingType == 2
    }

    /*** 自定义头像为空时回退到默认成员头像。*/
    private fun refreshAvatar() {
        // A blank custom avatar URL is treated like a missing one, so the member's default avatar
        // is loaded instead.
        val customAvatar = chatRoleStatus?.weChatConfig?.customAvatar
            ?.takeUnless { it.isBlank() }
        if (customAvatar != null) {
            ImageLoader.loadCircleAvatar(binding.avatar, customAvatar, true)
        } else {
            ImageLoader.loadMemberAvatarTinted(binding.avatar, member, true)
        }
    }

    private fun normalizeGreetingType(greetingType: Int): Int {
        // Only 1 and 2 are kept; any other value, such as 0 or 3, maps to 1.
        return if (greetingType == 1 || greetingType == 2) greetingType else 1
    }

    /*** 优先展示备注名，为空时回退到角色名*/
    private fun getDisplayName(member: Member): String {
        // A remark of "  " trims to empty, so the member name is shown instead. A null member name
        // gives an empty string.
        val displayName = remarkName?.trim().takeIf { !it.isNullOrEmpty() } ?: member.name.orEmpty()
        return displayName
    }

    private fun showAvatarActionSheet() {
        val sheetBinding = ChatAvatarActionSheetBinding.inflate(layoutInflater)
        val sheetDialog = BottomSheetDialog(this, R.style.maga_BottomSheetDialog)
        sheetDialog.setContentView(sheetBinding.root)
        // Each action dismisses the sheet before it starts, so the sheet is not left open behind
        // the picker or the loading dialog.
        sheetBinding.uploadAvatar.setThrottleClickListener {
            sheetDialog.dismiss()
            Tracker.reportUploadAvatarClick(256)
            pickAvatarImage()
        }
        sheetBinding.restoreDefaultAvatar.setThrottleClickListener {
            sheetDialog.dismiss()
            restoreDefaultAvatar()
        }
        sheetDialog.show()
    }

    private fun pickAvatarImage() {
        MatisseHelper.pickImage(this, 311)
    }

    private fun restoreDefaultAvatar() {
        val currentMember = member ?: return
        viewModel.restoreDefaultAvatar(sessionId, currentMember.mid, sessionType)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick, crop or compress stops here, so no upload starts.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        // 9：重新选图；311：选图返回；69/70：裁剪或压缩完成
        if (requestCode == 9) {
            pickAvatarImage()
        } else if (requestCode == 311) {
            // Only the first picked item is used; an empty result returns without changes.
            val path = MatisseHelper.getResultMedia(data).firstOrNull()?.path ?: return
            val sourceFile = File(path)
            val sourceUri = Uri.fromFile(sourceFile)
            try {
                // When crop succeeds, the upload waits for its result with code 69 or 70 further
                // below.
                ImageCropper.crop(
                    this,
                    sourceUri,
                    Uri.fromFile(avatarDestFile),
                    getString(R.string.common_error_update_avatar_file_size_overflow)
                )
            } catch (_: Exception) {
                // Compress is tried only if crop threw, and it writes to the same temp file at the
                // value 70.
                try {
                    ImageCropper.compress(
                        this,
                        sourceUri,
                        Uri.fromFile(avatarDestFile),
                        70
                    )
                } catch (_: Exception) {
                    // If both crop and compress throw, the picked image is copied unchanged into
                    // the temp file and uploaded at once, since no result callback will follow.
                    FileUtils.copy(sourceFile, avatarDestFile)
                    uploadAvatarFile()
                }
            }
        } else if (requestCode == 69 || requestCode == 70) {
            uploadAvatarFile()
        }
    }

    private fun uploadAvatarFile() {
        val currentMember = member
        // Guards against a missing member or session, an early-finished screen, or a temp file
        // that no step has written. In any of those cases it shows a toast and does not call the
        // view model.
        if (currentMember == null || sessionId <= 0L || !::avatarDestFile.isInitialized || !avatarDestFile.exists()) {
            showToast(this, getString(2131755259))
            return
        }
        viewModel.uploadCustomAvatar(sessionId, currentMember.mid, sessionType, avatarDestFile)
    }

    override fun attachBaseContext(newBase: Context) {
        // The local night mode is set before the base context is attached, so this screen follows
        // the app's own night setting instead of the system one.
        if (NightModeManager.isNightMode()) {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
        } else {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
        }
        super.attachBaseContext(newBase)
    }

    private fun refreshSessionCount() {
        // A role status with no main role id queries the count for 0. A count of 150 shows "99+",
        // 7 shows "7" and 0 hides the badge.
        val count = ChatSessionMgr.getUnreadCount(chatRoleStatus?.mainRoleMid ?: 0L)
        binding.count.isVisible = count > 0
        binding.count.text = if (count > 99) "99+" else count.toString()
    }

    private fun updateStickerStatus() {
        val currentMember = member ?: return
        // Works on the sticker status object held by chatRoleStatus, so a successful change is
        // seen by anything else sharing that object.
        val newStatus = chatRoleStatus?.stickerStatus ?: return
        val targetEnable = !newStatus.enable
        Tracker.reportStickerSwitch(sessionType, targetEnable)
        // The switch stays disabled until the request returns, which blocks a second toggle while
        // one is in flight; it is enabled again whether or not the call succeeded.
        binding.stickerStatusSwitch.isEnabled = false
        lifecycleScope.launch {
            val result = repository.updateStickerStatus(currentMember.mid, sessionId, sessionType, targetEnable)
            // The selected state changes only after the server accepts the change. A failed call
            // leaves the switch as it was, and the enable toast shows only when turning on with
            // non-blank text.
            if (result) {
                newStatus.enable = targetEnable
                binding.stickerStatusSwitch.isSelected = targetEnable
                if (targetEnable && newStatus.enableToast.isNotBlank()) {
                    ToastUtils.show(newStatus.enableToast)
                }
            }
            binding.stickerStatusSwitch.isEnabled = true
        }
    }

    private fun updateVoiceCallStatus() {
        val currentMember = member ?: return
        // Without a stored voice call status, a new default object is toggled and, on success,
        // stored back into the role status.
        val newStatus = chatRoleStatus?.voiceCallStatus ?: VoiceCallStatus()
        val targetEnable = !newStatus.enable
        Tracker.reportVoiceCallSwitch(sessionType, targetEnable)
        binding.voiceCallStatusSwitch.isEnabled = false
        lifecycleScope.launch {
            val result = repository.updateVoiceCallStatus(currentMember.mid, sessionId, sessionType, targetEnable)
            if (result) {
                newStatus.enable = targetEnable
                chatRoleStatus?.voiceCallStatus = newStatus
                binding.voiceCallStatusSwitch.isSelected = targetEnable
            }
            binding.voiceCallStatusSwitch.isEnabled = true
        }
    }

    private fun updateProactiveGreetingEnable() {
        val currentMember = member ?: return
        val newEnable = !proactiveGreetingStatus.enable
        // The type is normalized before sending. It is sent only when enabling and is null when
        // disabling; on success the normalized type is also kept.
        val greetingType = normalizeGreetingType(proactiveGreetingStatus.greetingType)
        Tracker.reportProactiveGreetingSwitch(sessionType, newEnable)
        // All three greeting controls are disabled together, so the switch and the type options
        // cannot start overlapping requests.
        setControlsEnabled(false)
        lifecycleScope.launch {
            val result = repository.updateProactiveGreeting(
                currentMember.mid,
                sessionId,
                sessionType,
                newEnable,
                if (newEnable) greetingType else null
            )
            if (result) {
                proactiveGreetingStatus.enable = newEnable
                proactiveGreetingStatus.greetingType = greetingType
                chatRoleStatus?.proactiveGreetingStatus = proactiveGreetingStatus
                refreshGreetingView()
            }
            setControlsEnabled(true)
        }
    }

    private fun updateProactiveGreetingType(greetingType: Int) {
        // Picking a type does nothing while greetings are off or when that type is already
        // selected, so no request is sent for it.
        if (!proactiveGreetingStatus.enable ||
            proactiveGreetingStatus.greetingType == greetingType
        ) {
            return
        }
        Tracker.reportGreetingTypeSelect(greetingType)
        val currentMember = member ?: return
        setControlsEnabled(false)
        lifecycleScope.launch {
            val result = repository.updateProactiveGreeting(
                currentMember.mid,
                sessionId,
                sessionType,
                true,
                greetingType,
            )
            // Only a successful call changes the stored type and redraws the checks; a failure
            // keeps the old selection.
            if (result) {
                proactiveGreetingStatus.greetingType = greetingType
                chatRoleStatus?.proactiveGreetingStatus = proactiveGreetingStatus
                refreshGreetingView()
            }
            setControlsEnabled(true)
        }
    }

    /**
     * Shared by both greeting handlers; each one calls it with false before its request and with
     * true after, whatever the result.
     */
    private fun setControlsEnabled(enabled: Boolean) {
        binding.proactiveGreetingSwitch.isEnabled = enabled
        binding.proactiveGreetingOnlyPrivate.isEnabled = enabled
        binding.proactiveGreetingPrivateOrGroup.isEnabled = enabled
    }

    /*** 打开聊天背景设置页，传递必要的会话信息*/
    private fun openChatBgSetting() {
        // Session extras go only with a non-null member, and review status is added only when the
        // role status has one. Either way the page opens with a negative request code, so no
        // result comes back here.
        val intent = Intent(this, ActivityChatBgSetting::class.java)

        //把必要的信息传递给背景设置页
        if (member != null) {
            intent.putExtra("__intent_data", member)
            intent.putExtra("__intent_session", sessionId)
            intent.putExtra("__intent_session_type", sessionType)

            //传递审核信息
            val reviewExtra = chatRoleStatus?.reviewStatus
            if (reviewExtra != null) {
                intent.putExtra("__intent_extra", reviewExtra)
            }
        }

        startActivityForResult(intent, -1)
    }
}
