/*
 * Lets the user rename a chat archive and change the identity attached to it, then submit the
 * edit. onCreate reads a Member and a ChatArchiveData from the intent extras, finishes at once if
 * either is missing, seeds the identity from the archive, then builds the UI and listens for
 * identity-change events. The name field, its counter and the identity card all end in
 * updateSaveEnabled, which enables saving when the name or identity differs from the archive.
 * Saving calls the view model inside lifecycleScope behind a loading dialog, and a non-null result
 * is posted as a chat-archive event before the screen closes.
 */
package com.garnenix.us.maga.ui.message.chat.archive

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.lifecycleScope
import cn.melbezo.frodo.ktx.requestFocusAndShowKeyboard
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.hideKeyboard
import com.garnenix.us.maga.ui.identity.service.IdentityData
import com.garnenix.us.maga.ui.identity.widget.IdentityCrdItem
import com.garnenix.us.maga.ui.message.chat.archive.service.ChatArchiveCreateModel
import com.garnenix.us.maga.ui.message.chat.archive.service.ChatArchiveData
import kotlinx.coroutines.launch
import unnamed.ActivityChatEditArchiveBinding
import unnamed.BaseActivity
import unnamed.ChatArchiveEvent
import unnamed.EventBus
import unnamed.EventTracker
import unnamed.IdentityChangeEvent
import unnamed.LiveEventBus
import unnamed.LoadingDialog
import unnamed.MaxLengthInputFilter
import unnamed.NightModeManager

class ChatEditArchiveActivity : BaseActivity() {
    private lateinit var binding: ActivityChatEditArchiveBinding

    /**
     * The safe cast leaves this null when the extra is absent or of another type, which onCreate
     * treats as a reason to close.
     */
    private val member: Member? by lazy {
        intent?.extras?.get("__intent_data") as? Member?
    }
    private val archiveData: ChatArchiveData? by lazy {
        intent?.extras?.get("__intent_extra") as? ChatArchiveData?
    }
    /**
     * Must be non-null before updateIdentityUi or saving runs, since both use !!; onCreate copies
     * it from the archive before initUI.
     */
    private var identity: IdentityData? = null
    private val createModel by viewModels<ChatArchiveCreateModel>()

    override fun attachBaseContext(newBase: Context) {
        // The local night mode is set on the delegate before the base context is attached.
        if (NightModeManager.isNightMode()) {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
        } else {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
        }

        super.attachBaseContext(newBase)
    }

    override fun finish() {
        // Overriding finish hides the keyboard on every exit path: back, a successful save, and
        // the early return in onCreate.
        hideKeyboard()
        super.finish()
    }

    private fun observeIdentityChange() {
        LiveEventBus.get().with("event_identity_change", IdentityChangeEvent::class.java).observe(this) { event ->
            if (event.identity != null) {
                identity = event.identity
                updateIdentityUi()
            }
        }
    }

    private fun initUI() {
        // Falls back to the member's name, then to an empty string.
        binding.archiveObject.text = archiveData?.archiveObjectName ?: member?.name ?: ""

        // These !! uses rely on onCreate returning before initUI when archiveData is null.
        binding.lastChatTime.text = archiveData!!.lastChatTimeStamp
        binding.back.setThrottleClickListener {
            onBackPressed()
        }

        binding.saveArchive.setThrottleClickListener {
            lifecycleScope.launch {
                LoadingDialog.show(this@ChatEditArchiveActivity)

                val data = createModel.editChatArchive(
                    member!!.id,
                    archiveData!!.sessionId,
                    identity!!.id,
                    binding.archiveInput.text.toString(),
                    archiveData!!.archiveIndex,
                    archiveData!!.preCreateId
                )

                // A null result keeps the screen open so the user can try again.
                LoadingDialog.dismiss(this@ChatEditArchiveActivity)

                data?.let {
                    EventBus.get().with<ChatArchiveEvent>("event_chat_archive_change").post(ChatArchiveEvent(it))
                    finish()
                }
            }
        }

        // Example: maxNameLen 20 and archiveName "Trip" give the counter "(4/20)"; the filter
        // stops input past 20 and carries a hint built from the same limit.
        val maxNameLen = archiveData!!.maxNameLen
        val hintStr = "最多输入${archiveData!!.maxNameLen}个字"
        val filter = MaxLengthInputFilter(maxNameLen, hintStr)
        val inputFilters = arrayOf<InputFilter>(filter)
        binding.archiveInput.filters = inputFilters
        // The text is set before the watcher is attached, so this does not trigger
        // updateSaveEnabled; updateIdentityUi at the end of initUI does.
        binding.archiveInput.setText(archiveData!!.archiveName)
        binding.archiveInput.setSelection(binding.archiveInput.text.length)
        binding.archiveCount.text = "(${binding.archiveInput.text.toString().length}/${archiveData!!.maxNameLen})"
        binding.archiveInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                binding.archiveCount.text = "(${binding.archiveInput.text.toString().length}/${archiveData!!.maxNameLen})"
            }

            override fun afterTextChanged(e: Editable) {
               updateSaveEnabled()
            }
        })

        // Focus and the keyboard are requested 200 ms later rather than during setup.
        binding.archiveInput.postDelayed({
            binding.archiveInput.requestFocusAndShowKeyboard()
        }, 200)

        updateIdentityUi()
    }

    private fun updateIdentityUi() {
        // The card is rebuilt on each call, so old cards are removed first.
        binding.identityContainer.removeAllViews()
        val identityItem = IdentityCrdItem(this)
        identityItem.bind(identity!!) { }
        identityItem.binding.select.visibility = View.GONE
        identityItem.skipEditIdentityHideDeleteBtn = true
        identityItem.editFromPage = "archive_manage"
        binding.identityContainer.addView(identityItem)
        updateSaveEnabled()
    }

    private fun updateSaveEnabled() {
        // Example: unchanged name and equal identity disable the button; typing one extra letter
        // enables it, and deleting it disables it again.
        binding.saveArchive.isEnabled = binding.archiveInput.text.toString() != archiveData!!.archiveName || identity != archiveData!!.identity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatEditArchiveBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Pushes the top bar down by the reported top inset.
        observeTopInset(!NightModeManager.isNightMode()) {
            val params = binding.topBar.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = it.topInset
            binding.topBar.layoutParams = params
        }

        if (member == null || archiveData == null) {
            finish()
            return
        }

        identity = archiveData!!.identity

        initUI()
        observeIdentityChange()
    }

    override fun onResume() {
        super.onResume()
        // Missing member ids are reported as 0.
        EventTracker.trackEvent("expose", "archive", "archive_manage", mapOf(
            "character_id" to (member?.aiRoleId ?: 0L),
            "character_mid" to (member?.id ?: 0L)
        ))
    }
}
