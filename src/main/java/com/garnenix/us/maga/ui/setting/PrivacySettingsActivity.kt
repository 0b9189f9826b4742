/*
 * Shows and edits three privacy settings (likes, comments and chat) and opens the block list. The
 * three fields hold the current values; `updateDescriptions` redraws every label from them. The
 * saved values are loaded once in a coroutine; until that finishes, the field defaults are shown.
 * Each change goes through a popup and then a coroutine that calls the view model behind a loading
 * dialog. Likes and comments change their field only after the request succeeds. Chat changes its
 * field at once and puts it back if the request fails.
 */
package com.garnenix.us.maga.ui.setting

import unnamed.ContextProvider
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.R
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.ui.maga.feedback.ui.BlockUserListActivity
import com.garnenix.us.maga.ui.member.model.SettingViewModel
import java.util.HashMap
import kotlinx.coroutines.launch
import unnamed.ActivityPrivacySettingsBinding
import unnamed.BaseActivity
import unnamed.ChatPrivacyPopup
import unnamed.ErrorDispatcher
import unnamed.LoadingDialog
import unnamed.PrivacyStatusPopup
import unnamed.TrackerHelper

class PrivacySettingsActivity : BaseActivity() {

    lateinit var binding: ActivityPrivacySettingsBinding

    private val viewModel: SettingViewModel by viewModels()

    /**
     * These defaults are shown until `loadPrivacyConfig` returns, and they stay if loading fails.
     */
    private var likesPublic = true
    private var commentsPublic = true
    /**
     * Only -1, 1, 2 and 3 have a label in `updateDescriptions`; any other value leaves the chat
     * description unchanged.
     */
    private var chatStatus = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPrivacySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        configurePage {
        }
        binding.backButton.setOnClickListener {
            finish()
        }
        initData()
    }

    private fun initData() {
        updateDescriptions()
        binding.settingBlockList.setOnClickListener {
            // Android returns a result only for a request code of 0 or more, so with -1 no
            // `onActivityResult` call is made for this launch.
            startActivityForResult(Intent(this, BlockUserListActivity::class.java), -1, null)
        }

        binding.settingPrivacyLikes.setOnClickListener {
            changeStatus(binding.settingPrivacyLikes, likesPublic, {
                viewModel.updateLikesPublic(it)
            }, {
                // The popup passes true for "only me", so the stored flag is the negation: picking
                // "only me" gives it = true and likesPublic = false.
                likesPublic = !it
                updateDescriptions()
            })
        }

        binding.settingPrivacyComment.setOnClickListener {
            changeStatus(binding.settingPrivacyComment, commentsPublic, {
                viewModel.updateCommentsPublic(it)
            }, {
                commentsPublic = !it
                updateDescriptions()
            })
        }

        binding.settingChat.setOnClickListener {
            val popupWindow = ChatPrivacyPopup(this)
            // The old value is captured before the popup opens so the catch block can restore it.
            val oldStatus = chatStatus
            popupWindow.show(binding.settingChat, chatStatus)
            popupWindow.setOnSelected {
                // The field and label change before the request is sent, so the user sees the
                // choice at once.
                chatStatus = it
                updateDescriptions()
                lifecycleScope.launch {
                    LoadingDialog.show(this@PrivacySettingsActivity)
                    try {
                        viewModel.updateChatStatus(it)
                        //usage
                        MagaUsage.instance.setChatPrivacy(privacy = it)

                    } catch (e: Throwable) {
                        // On failure, the field returns to the captured value and the label is
                        // redrawn to match.
                        chatStatus = oldStatus
                        updateDescriptions()
                        ErrorDispatcher.dispatchWithToast(e)
                    }
                    // Errors are caught above, so the dialog is dismissed after both success and
                    // failure.
                    LoadingDialog.dismiss(this@PrivacySettingsActivity)
                }
            }
        }
        // This runs after the listeners are set, so a tap before it finishes starts from the
        // default values.
        lifecycleScope.launch {
            try {
                val result = viewModel.loadPrivacyConfig()
                likesPublic = result.isLikesOpenForPublic
                commentsPublic = result.isCommentsOpenForPublic
                chatStatus = result.chatStatus
                updateDescriptions()
            } catch (e: Throwable) {
                ErrorDispatcher.dispatchWithToast(e)
            }
        }

    }

    // The popup reports true when "only me" is picked; both callbacks receive that value.
    private fun changeStatus(view: View, isPublic: Boolean, requestCall: suspend (Boolean) -> Unit, succeed: (Boolean) -> Unit) {
        val popupWindow = PrivacyStatusPopup(this)
        // The popup opens with the setting's current state already selected.
        if (isPublic) popupWindow.selectPublic() else popupWindow.selectPrivate()
        popupWindow.show(view)
        popupWindow.setOnSelected {
            if (it) {
                // This event fires whenever "only me" is picked, for both likes and comments, with
                // the same label.
                TrackerHelper.trackEvent(ContextProvider.get(), "click", "setting", "likeprivacy", HashMap())
            }
            lifecycleScope.launch {
                LoadingDialog.show(this@PrivacySettingsActivity)
                try {
                    requestCall(it)
                    // `succeed` runs only after `requestCall` returns without throwing, so a
                    // failed request leaves the field unchanged.
                    succeed(it)
                } catch (e: Throwable) {
                    ErrorDispatcher.dispatchWithToast(e)
                }
                LoadingDialog.dismiss(this@PrivacySettingsActivity)
            }
        }
        // This runs as soon as the popup is shown, before the user selects anything.
        updateDescriptions()
        TrackerHelper.trackEvent(ContextProvider.get(), "click", "setting", "privacybutton", HashMap())
    }


    private fun updateDescriptions() {
        if (likesPublic) {
            binding.settingPrivacyLikes.setDesc(getString2(R.string.str_all_maga_like))
        } else {
            binding.settingPrivacyLikes.setDesc(getString2(R.string.str_only_you))
        }

        if (commentsPublic) {
            binding.settingPrivacyComment.setDesc(getString2(R.string.str_all_maga_like))
        } else {
            binding.settingPrivacyComment.setDesc(getString2(R.string.str_only_you))
        }

        when (chatStatus) {
            -1 -> binding.settingChat.setDesc(getString2(R.string.str_none))
            1 -> binding.settingChat.setDesc(getString2(R.string.str_chat_privacy_everyone))
            2 -> binding.settingChat.setDesc(getString2(R.string.str_chat_privacy_friends_only))
            3 -> binding.settingChat.setDesc(getString2(R.string.str_chat_privacy_nobody))
        }

    }
}
