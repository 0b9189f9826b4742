/*
 * Shows and edits the settings of a group chat. The page reads a Member, a session, group
 * extension data and a role status from intent extras, then renders the group header, the member
 * row, the group name and the sticker and voice-call switches. groupExtCopy is the working copy of
 * the group data. Every update source (the view model's groupExtUpdated, the name dialog and the
 * identity-change refresh) stores the new data there, mirrors it into the session's server ext
 * data and rebinds the views. Avatar changes run from the picker, through crop or edit into
 * avatarDestFile, to the view model upload. Both switches are disabled while their repository call
 * runs and change state only on success.
 */
package com.garnenix.us.maga.ui.message.chat.group.setting

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.CocoSchemeUtil
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.dp
import com.garnenix.us.maga.showToast
import com.garnenix.us.maga.ui.dialog.MagaDialog
import com.garnenix.us.maga.ui.identity.UpdateIdentityActivity
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.ChatRoleStatus
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.VoiceCallStatus
import com.garnenix.us.maga.ui.message.chat.biz.entry.session.SessionData
import com.garnenix.us.maga.ui.message.chat.biz.entry.session.SessionGroupExtData
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatSessionHelper
import com.garnenix.us.maga.ui.message.chat.group.delete.ChatGroupResetDlg
import com.garnenix.us.maga.ui.message.chat.group.setting.dlg.ChatGroupNameDlg
import com.garnenix.us.maga.ui.message.chat.group.setting.identity.ChatGroupIdentityHalfActivity
import com.garnenix.us.maga.ui.message.chat.history.search.ChatMessageSearchActivity
import com.garnenix.us.maga.ui.message.chat.setting.bg.ActivityChatBgSetting
import com.garnenix.us.maga.ui.message.chat.setting.service.ChatSettingRepository
import com.garnenix.us.maga.util.matisse.MatisseHelper
import java.io.File
import java.util.ArrayList
import kotlinx.coroutines.launch
import unnamed.ActivityChatGroupSettingBinding
import unnamed.BaseActivity
import unnamed.ChatEventTracker
import unnamed.ErrorDispatcher
import unnamed.EventBusCore
import unnamed.EventPoster
import unnamed.FileDirs
import unnamed.FileUtils
import unnamed.IdentityChangeEvent
import unnamed.ImageCropper
import unnamed.ItemChatGroupMemberBinding
import unnamed.LoadingDialog
import unnamed.MagaDialogListener
import unnamed.MagaImageLoader
import unnamed.NightModeManager
import unnamed.SessionDeletedEvent
import unnamed.SpanHighlighter
import unnamed.ToastUtils
import unnamed.UIUtils

/**
 * Requires the "__intent_data" Member extra; without it onCreate finishes before any view is bound
 * or listener is registered.
 */
class ChatGroupSettingActivity : BaseActivity() {

    companion object

    private lateinit var binding: ActivityChatGroupSettingBinding
    /**
     * Supplies the loading, groupExtUpdated and error streams observed in initObserver, plus the
     * suspend fetchGroupExt and deleteGroup calls; the viewModels() delegate scopes it to this
     * activity.
     */
    private val groupViewModel: ChatGroupSettingViewModel by viewModels()

    /**
     * Resolved once on first access; a missing extra or one of another type gives null, which
     * makes onCreate close the page.
     */
    private val member: Member? by lazy {
        intent?.extras?.get("__intent_data") as? Member
    }
    /**
     * Like groupExt and roleStatus below, this is optional, and each use null-checks it, so a
     * missing extra only disables or hides the related features.
     */
    private val session: SessionData? by lazy {
        intent?.extras?.get("chat_group_session") as? SessionData
    }
    private val groupExt: SessionGroupExtData? by lazy {
        intent?.extras?.get("chat_group_ext_data") as? SessionGroupExtData
    }
    private val roleStatus: ChatRoleStatus? by lazy {
        intent?.extras?.get("chat_group_role_status") as? ChatRoleStatus
    }
    private val chatSettingRepository = ChatSettingRepository()
    /**
     * Set in initAvatarFile, written by the crop, edit or copy step, read by uploadGroupAvatar and
     * deleted in onDestroy; guards use isInitialized because onCreate can return before it is
     * assigned.
     */
    private lateinit var avatarDestFile: File

    /**
     * Seeded from the intent and replaced by every successful update; all rendering and id checks
     * read this, never the groupExt property.
     */
    private var groupExtCopy: SessionGroupExtData? = null

    /**
     * Sets the delegate's local night mode from NightModeManager before the base context attaches,
     * so the layout resolves day or night resources by the app setting rather than the system one.
     */
    override fun attachBaseContext(newBase: Context) {
        if (NightModeManager.isNightMode()) {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
        } else {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
        }
        super.attachBaseContext(newBase)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed picker, crop or edit returns early, so the current avatar stays as
        // it is.
        if (resultCode != RESULT_OK) {
            return
        }
        when (requestCode) {
            // 311 is the code openAvatarPicker passes; only the first picked item is used, and an
            // empty result does nothing.
            311 -> {
                val localMedias = MatisseHelper.getResultMedia(data)
                if (localMedias.isEmpty()) {
                    return
                }
                val localMedia = localMedias[0]
                val file = File(localMedia.path)
                val fromFile = Uri.fromFile(file)
                // Fallback chain: the crop screen comes first; if it throws, an edit screen with
                // code 70 is tried; if that also throws, the raw image is copied into
                // avatarDestFile and uploaded uncropped.
                try {
                    ImageCropper.startCrop(
                        this,
                        fromFile,
                        Uri.fromFile(avatarDestFile),
                        getString(R.string.cate_maga_personal_photo_head_no_cut_hint)
                    )
                } catch (e: Exception) {
                    try {
                        ImageCropper.startEdit(this, fromFile, Uri.fromFile(avatarDestFile), 70)
                    } catch (ex: Exception) {
                        FileUtils.copy(file, avatarDestFile)
                        uploadGroupAvatar()
                    }
                }
            }
            // Handled like 70: whatever the crop step wrote into avatarDestFile is uploaded.
            69 -> {
                uploadGroupAvatar()
            }
            70 -> {
                uploadGroupAvatar()
            }
            // Result code 9 reopens the picker instead of uploading.
            9 -> {
                openAvatarPicker()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatGroupSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The insets callback pushes the top bar down by the status bar height so it does not sit
        // under the status bar.
        setImmersiveStatusBar(!NightModeManager.isNightMode()) { insets ->
            (binding.topBar.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = insets.statusBarHeight
                binding.topBar.layoutParams = this
            }
        }
        // Nothing below works without a Member, so the page closes here with groupExtCopy,
        // avatarDestFile and all listeners left unset.
        if (member == null) {
            finish()
            return
        }
        // The order matters: groupExtCopy must be set before initAvatarFile, which names the file
        // after its groupId, and before the first bind.
        groupExtCopy = groupExt
        initAvatarFile()
        initObserver()
        initClick()
        initIdentityChangeListener()

        // Without group data from the intent, the header and member row stay empty until an update
        // arrives.
        groupExtCopy?.let {
            bindGroupExtData(it)
        }
        renderStickerStatus()
        renderVoiceCallStatus()
    }

    override fun onDestroy() {
        // Removes the temporary avatar; the isInitialized check covers the early finish in
        // onCreate.
        if (::avatarDestFile.isInitialized && avatarDestFile.exists()) {
            avatarDestFile.delete()
        }
        super.onDestroy()
    }

    /**
     * Builds the upload target in the "upload" dir as group_avatar_<groupId>.jpg, so group 42
     * gives group_avatar_42.jpg and missing data gives group_avatar_0.jpg. A leftover file is
     * deleted so that uploadGroupAvatar's exists check passes only after a new crop or copy.
     */
    private fun initAvatarFile() {
        val groupId = groupExtCopy?.groupId ?: 0L
        val cacheDir = FileDirs.getInstance().getDir("upload")
        FileDirs.ensureDir(cacheDir)
        avatarDestFile = File(cacheDir, "group_avatar_$groupId.jpg")
        if (avatarDestFile.exists()) {
            avatarDestFile.delete()
        }
    }

    private fun initClick() {
        binding.back.setThrottleClickListener { finish() }
        binding.groupAvatarEdit.setThrottleClickListener {
            // 埋点，修改群聊头像
            ChatEventTracker.trackChangeAvatarClick(512)
            openAvatarPicker()
        }
        binding.selectChatBg.setThrottleClickListener {
            // 设置聊天背景
            openSetBgPage()
        }
        binding.groupNameItem.setThrottleClickListener {
            openGroupNameEditor()
        }

        // Message search receives the session id, or 0 without a session, and the fixed type 512;
        // the negative request code means no result is delivered back.
        binding.chatHistory.setThrottleClickListener {
            val intent = Intent(this, ChatMessageSearchActivity::class.java)
            intent.putExtra("__intent_data", member)
            intent.putExtra("__intent_session", session?.sessionId ?: 0L)
            intent.putExtra("__intent_session_type", 512)
            startActivityForResult(intent, -1)
        }
        binding.stickerStatusSwitch.setThrottleClickListener {
            updateStickerStatus()
        }

        binding.voiceCallStatusSwitch.setThrottleClickListener {
            updateVoiceCallStatus()
        }

        binding.restartChat.setThrottleClickListener {
            // Reset is offered only when a session exists; member!! relies on onCreate having
            // closed the page when member is null, and the dialog callback finishes this page when
            // its flag is true.
            val sessionId = session?.sessionId ?: return@setThrottleClickListener
            val dlg = ChatGroupResetDlg(this)
            dlg.setup(member!!, sessionId, groupViewModel, { gp ->
                if (gp) {
                    finish()
                }
            }, true)
            dlg.show()
        }
        binding.deleteChat.setThrottleClickListener {
            showDeleteGroupChatDialog()
        }
        binding.identityWrap.setThrottleClickListener {
            openGroupIdentityHalfSheet()
        }
    }

    /**
     * Each identity change event received while this activity is the observing owner triggers a
     * refetch without the loading dialog.
     */
    private fun initIdentityChangeListener() {
        EventBusCore.get().with(
            "event_identity_change",
            IdentityChangeEvent::class.java
        ).observe(this, {
            refreshGroupExtData(false)
        })
    }

    private fun initObserver() {
        // Drives the shared loading dialog from the view model's loading flag.
        groupViewModel.loading.observe(this, { show ->
            if (show) {
                LoadingDialog.show(this)
            } else {
                LoadingDialog.hide(this)
            }
        })

        // Follows the same store, mirror and rebind steps as the other update sources, then shows
        // a success toast.
        groupViewModel.groupExtUpdated.observe(this, { groupExt ->
            groupExtCopy = groupExt
            updateSessionGroupInfo(groupExt)
            bindGroupExtData(groupExt)
            ToastUtils.show(getString(R.string.tip_update_success))
        })
        groupViewModel.error.observe(this, {
            ErrorDispatcher.dispatch(it)
        })
    }

    /**
     * No cards shows a toast and stops. Exactly one card opens UpdateIdentityActivity directly for
     * it. Two or more open the half sheet with the whole list, so a list of 3 goes to
     * ChatGroupIdentityHalfActivity. toList copies the list before it is wrapped for the intent.
     */
    private fun openGroupIdentityHalfSheet() {
        val identityList = groupExtCopy?.identityCardList?.toList() ?: emptyList()
        if (identityList.isEmpty()) {
            showToast(
                this,
                getString(R.string.chat_group_setting_identity_empty)
            )
            return
        }
        if (identityList.size == 1) {
            val intent = Intent(this, UpdateIdentityActivity::class.java)
            intent.putExtra("__intent_data", identityList.first())
            intent.putExtra("__intent_extra", true)
            intent.putExtra("key_edit_from_page", "wechat_group_setting")
            startActivityForResult(intent, -1)
        } else {
            val intent = Intent(this, ChatGroupIdentityHalfActivity::class.java)
            intent.putParcelableArrayListExtra(
                "key_identity_list",
                ArrayList(identityList)
            )
            startActivityForResult(intent, -1)
        }
    }

    // 打开群名称修改dlg
    private fun openGroupNameEditor() {
        // Does nothing without group data, and a non-positive group id shows the failure toast
        // instead. On save, the dialog's returned data goes through the same store, mirror and
        // rebind steps, but without the view model's success toast.
        val groupExtNow = groupExtCopy ?: return
        if (groupExtNow.groupId <= 0) {
            showToast(
                this,
                getString(R.string.chat_group_setting_name_update_failed)
            )
            return
        }

        val dlg = ChatGroupNameDlg.newInstance(groupExtNow.groupName, groupExtNow.groupId)
        dlg.setOnSaved { updatedGroupExt ->
            groupExtCopy = updatedGroupExt
            updateSessionGroupInfo(updatedGroupExt)
            bindGroupExtData(updatedGroupExt)
        }

        dlg.show(supportFragmentManager, "ChatGroupNameDlg")
    }

    private fun openAvatarPicker() {
        // The request code 311 is the branch in onActivityResult that starts the crop.
        MatisseHelper.openAvatar(this, 311)
    }

    /**
     * Extras are added only when member exists; inside that, the session id and type and the
     * review status are each added only when present.
     */
    private fun openSetBgPage() {
        val intent = Intent(this, ActivityChatBgSetting::class.java)
        member?.let {
            intent.putExtra("__intent_data", it)
            session?.let { currentSession ->
                intent.putExtra("__intent_session", currentSession.sessionId)
                intent.putExtra("__intent_session_type", currentSession.sessionType)
            }
            roleStatus?.reviewStatus?.let { reviewStatus ->
                intent.putExtra("__intent_extra", reviewStatus)
            }
        }
        startActivityForResult(intent, -1)
    }


    /**
     * Needs both member and session. The fetched data is stored and rebound only when it is
     * non-null, so a failed fetch keeps the current view. showLoading wraps the call in the
     * loading dialog, and the identity-change path passes false.
     */
    private fun refreshGroupExtData(showLoading: Boolean) {
        val currentMember = member ?: return
        val currentSession = session ?: return
        val charMid = currentMember.id
        val sessionId = currentSession.sessionId
        lifecycleScope.launch {
            if (showLoading) {
                LoadingDialog.show(this@ChatGroupSettingActivity)
            }
            val groupExt = groupViewModel.fetchGroupExt(session, charMid, sessionId)
            if (groupExt != null) {
                groupExtCopy = groupExt
                updateSessionGroupInfo(groupExt)
                bindGroupExtData(groupExt)
            }
            if (showLoading) {
                LoadingDialog.hide(this@ChatGroupSettingActivity)
            }
        }
    }

    /**
     * Rebuilds the header and member row, then shows the name on the item's right side, capped at
     * 200dp on one line with an end ellipsis.
     */
    private fun bindGroupExtData(groupExt: SessionGroupExtData) {
        renderGroupHeader(groupExt)
        renderMemberList(groupExt)
        binding.groupNameItem.rightStatusView?.run {
            maxWidth = 200.dp
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }
        binding.groupNameItem.setStatus(groupExt.groupName)
    }

    private fun renderGroupHeader(groupExt: SessionGroupExtData) {
        var groupMemberList = memberListOf(groupExt)
        // 无群成员时用当前角色代替
        if (groupMemberList.isEmpty()) {
            groupMemberList = member?.let { listOf(it) } ?: emptyList()
        }
        // A blank group avatar with exactly one member falls back to that member's custom identity
        // avatar, then the aspectLow url, then the loader's url for the avatar field, else an
        // empty string. With two or more members the blank value is passed on as is.
        var groupAvatar = groupExt.groupAvatar
        if (groupAvatar.isBlank() && groupMemberList.size == 1) {
            val memberId = groupMemberList[0]
            groupAvatar = groupExt.getCustomAvatar(memberId.id)
                ?: memberId.avatarUrl?.aspectLow?.url
                ?: (MagaImageLoader.getAvatarUrl(memberId.avatar) ?: "")
        }
        binding.groupAvatar.bindGroupAvatar(
            groupMemberList,
            groupAvatar,
            groupExt.customAvatarMap
        )
        binding.groupName.text = groupExt.groupName

        val groupIdentityDesc = groupExt.identityCardDesc
        // The identity line is hidden when the description is blank.
        binding.identityName.visibility = if (groupIdentityDesc.isBlank()) View.GONE else View.VISIBLE
        binding.identityName.text = groupIdentityDesc
        // The cap subtracts fixed 48, 54, 54 and 5 dp from the screen width, so a 360dp-wide
        // screen leaves 199dp.
        binding.identityName.maxWidth =
            UIUtils.getScreenWidth(this@ChatGroupSettingActivity) - 48.dp - 54.dp - 54.dp - 5.dp
    }

    private fun renderMemberList(groupExt: SessionGroupExtData) {
        // Runs on every rebind, so old rows are cleared first; an empty member list hides the row.
        binding.memberList.removeAllViews()
        val memberList = memberListOf(groupExt)
        if (memberList.isEmpty()) {
            binding.memberList.visibility = View.GONE
            return
        }
        binding.memberList.visibility = View.VISIBLE
        val reMarkNameMap = groupExt.memberReMarkNameMap
        val invisibleReasonMap = groupExt.invisibleReasonMap

        memberList.forEachIndexed { index, member ->
            val itemBinding = ItemChatGroupMemberBinding.inflate(
                LayoutInflater.from(this),
                binding.memberList,
                false
            )

            // Only items after the first get a start margin, so spacing appears between avatars
            // and not before the first one.
            if (index > 0) {
                (itemBinding.root.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    marginStart = resources.getDimensionPixelSize(R.dimen.space_5)
                    itemBinding.root.layoutParams = this
                }
            }

            // A custom identity avatar for this member takes precedence over the member's own
            // avatar.
            val identityAvatar = groupExt.getCustomAvatar(member.id)
            if (identityAvatar != null) {
                MagaImageLoader.loadCircleAvatar(
                    itemBinding.avatar,
                    identityAvatar,
                    true
                )
            } else {
                MagaImageLoader.loadMemberAvatar(
                    itemBinding.avatar,
                    member,
                    true
                )
            }

            val invisibleTextView: View = itemBinding.invisibleReason
            // A reason counts only when non-blank. When there is one, the label shows and the
            // avatar gets the offline tint with SRC_IN. Each item is freshly inflated, so no
            // earlier filter needs clearing.
            val finalInvisibleReason: String? = invisibleReasonMap?.get(member.id)?.takeIf {
                !it.isBlank()
            }
            invisibleTextView.visibility =
                if (finalInvisibleReason != null) View.VISIBLE else View.GONE
            itemBinding.invisibleReason.text = finalInvisibleReason ?: ""
            if (finalInvisibleReason != null) {
                itemBinding.avatar.setColorFilter(
                    ContextCompat.getColor(
                        this,
                        R.color.chat_offline_member_avatar_tint
                    ),
                    PorterDuff.Mode.SRC_IN
                )
            }
            // The name falls back from a non-blank remark name to member.name, then to an empty
            // string; a remark of "  " therefore shows member.name.
            itemBinding.name.text = (reMarkNameMap?.get(member.id)?.takeIf {
                !it.isBlank()
            } ?: member.name)
                ?: ""
            // A tap opens the member's scheme only when memberSchemeMap has one; otherwise it does
            // nothing.
            itemBinding.root.setThrottleClickListener {
                groupExt.memberSchemeMap?.get(member.id)?.let { scheme ->
                    CocoSchemeUtil.openScheme(this@ChatGroupSettingActivity, scheme)
                }
            }

            binding.memberList.addView(itemBinding.root)
        }
    }

    private fun renderStickerStatus() {
        // When the role status has no sticker status, the card is hidden and the method stops.
        // Otherwise the title, the highlighted content and the switch state come from it.
        val stickerStatus = roleStatus?.stickerStatus
        binding.stickerStatusCard.visibility =
            if (stickerStatus != null) View.VISIBLE else View.GONE

        if (stickerStatus == null) {
            return
        }
        binding.stickerStatusTitle.text = stickerStatus.title
        SpanHighlighter.setColorSpans(
            binding.stickerStatusContent,
            stickerStatus.content,
            stickerStatus.highLight,
            R.color.chat_item_bg
        )
        binding.stickerStatusSwitch.isSelected = stickerStatus.enable
    }

    private fun renderVoiceCallStatus() {
        val voiceCallStatus =
            roleStatus?.voiceCallStatus
        // With no voice call status, the switch shows as off.
        binding.voiceCallStatusSwitch.isSelected = voiceCallStatus?.enable ?: false
    }

    private fun showDeleteGroupChatDialog() {
        // All three ids must be positive before the confirm dialog appears; any missing value maps
        // to 0 and fails this check with a toast.
        val groupId = groupExtCopy?.groupId ?: 0L
        val charMid = member?.id ?: 0L
        val sessionId = session?.sessionId ?: 0L
        if (groupId <= 0 || charMid <= 0 || sessionId <= 0) {
            showToast(
                this,
                getString(R.string.chat_group_setting_delete_failed)
            )
            return
        }

        val dialog = MagaDialog(this)
        dialog.setContent("", getString(R.string.chat_group_setting_delete_confirm_title), getString(R.string.cancel), "删除",
            object : MagaDialogListener {
                override fun onPositive(dlg: DialogInterface) {
                    dlg.dismiss()
                    // Loading is shown around the suspend delete, and it is hidden on both
                    // outcomes before the success-only finish.
                    dialog.lifecycleScope.launch {
                        LoadingDialog.show(this@ChatGroupSettingActivity)
                        val deleteResult = groupViewModel.deleteGroup(groupId, charMid, sessionId)
                        // The local session is removed and SessionDeletedEvent is posted only on
                        // success. The page closes only on success, so a failed delete
                        // leaves it open.
                        if (deleteResult) {
                            ChatSessionHelper.instance.deleteSession(sessionId)
                            EventPoster.post(SessionDeletedEvent(sessionId))
                        }
                        LoadingDialog.hide(this@ChatGroupSettingActivity)
                        if (deleteResult) {
                            finish()
                        }
                    }
                }

                override fun onNegative(dlg: DialogInterface) {
                    dlg.dismiss()
                }

                override fun onCancel(dlg: DialogInterface) {
                    dlg.dismiss()
                }
            }, highlightPositive = true)
        dialog.show()
    }

    private fun updateSessionGroupInfo(groupExtData: SessionGroupExtData) {
        // Keeps the group info on the intent's session in line with groupExtCopy; nothing happens
        // when the session or its server ext data is null.
        session?.sessionExtServerData?.groupInfo = groupExtData
    }

    /**
     * Shows the failure toast for a non-positive group id, or when no file has been written since
     * initAvatarFile cleared it; otherwise it hands the group id and file to the view model
     * upload.
     */
    private fun uploadGroupAvatar() {
        val groupId = groupExtCopy?.groupId ?: 0L
        if (groupId <= 0) {
            showToast(
                this,
                getString(R.string.chat_group_setting_avatar_update_failed)
            )
            return
        }

        if (!::avatarDestFile.isInitialized || !avatarDestFile.exists()) {
            showToast(
                this,
                getString(R.string.chat_group_setting_avatar_update_failed)
            )
        } else {
            groupViewModel.uploadAvatar(groupId, avatarDestFile)
        }
    }

    private fun updateStickerStatus() {
        // Runs only when a sticker status exists. The switch is disabled during the request to
        // block repeated taps. The stored flag and selection flip only on success, so a failure
        // leaves both unchanged and just re-enables the switch. For example, enable=false sends
        // true, and on success the switch turns selected and enableToast shows if it is non-blank.
        roleStatus?.stickerStatus?.also { stickerStatus ->
            val member = this.member ?: return@also
            val currentSession = session ?: return@also
            val targetEnable = !stickerStatus.enable
            ChatEventTracker.trackStickerSwitchClick(
                currentSession.sessionType,
                targetEnable
            )
            binding.stickerStatusSwitch.isEnabled = false
            lifecycleScope.launch {
                val updateResult = chatSettingRepository.setStickerEnable(
                    member.id, currentSession.sessionId,
                    currentSession.sessionType, targetEnable
                )
                if (updateResult) {
                    stickerStatus.enable = targetEnable
                    binding.stickerStatusSwitch.isSelected = targetEnable
                    if (targetEnable && !stickerStatus.enableToast.isBlank()) {
                        ToastUtils.show(stickerStatus.enableToast)
                    }
                }
                binding.stickerStatusSwitch.isEnabled = true
            }
        }
    }

    private fun updateVoiceCallStatus() {
        val member = this.member ?: return
        val currentSession = session ?: return
        // Unlike the sticker switch, a missing voice status is replaced by a default
        // VoiceCallStatus, so the toggle still works. On success the object is stored back into
        // roleStatus when roleStatus exists; the switch is disabled during the call and re-enabled
        // on either outcome.
        val voiceCallStatus =
            roleStatus?.voiceCallStatus
                ?: VoiceCallStatus()
        val targetEnable = !voiceCallStatus.enable
        ChatEventTracker.trackCharCallClick(
            currentSession.sessionType,
            targetEnable
        )
        binding.voiceCallStatusSwitch.isEnabled = false
        lifecycleScope.launch {
            val updateResult = chatSettingRepository.setVoiceCallEnable(
                member.id,
                currentSession.sessionId,
                currentSession.sessionType,
                targetEnable
            )
            if (updateResult) {
                voiceCallStatus.enable = targetEnable
                roleStatus?.voiceCallStatus = voiceCallStatus
                binding.voiceCallStatusSwitch.isSelected = targetEnable
            }
            binding.voiceCallStatusSwitch.isEnabled = true
        }
    }

    /**
     * Single source for the members used by both the header and the member row.
     */
    private fun memberListOf(groupExt: SessionGroupExtData): List<Member> {
        return groupExt.memberList
    }

}
