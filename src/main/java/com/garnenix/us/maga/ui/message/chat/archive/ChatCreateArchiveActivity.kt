/*
 * Lets the user name a new chat archive for a member and attach one identity card to it. Both the
 * member and the archive settings come from the intent extras, and the screen closes at once if
 * either is missing. Identity cards load through the view model, and each reload rebuilds the card
 * list and keeps exactly one card selected when any exist. The create button is enabled only while
 * the name is non-empty and a card is selected. Tapping it calls createChatArchive in a coroutine,
 * stores the returned session, posts two events and closes the screen.
 */
package com.garnenix.us.maga.ui.message.chat.archive

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import cn.melbezo.frodo.ktx.requestFocusAndShowKeyboard
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.ui.identity.UpdateIdentityActivity
import com.garnenix.us.maga.ui.identity.service.IdentityData
import com.garnenix.us.maga.ui.identity.service.IdentityListRet
import com.garnenix.us.maga.ui.identity.widget.IdentityCrdItem
import com.garnenix.us.maga.ui.message.chat.archive.service.ChatArchiveCreateModel
import com.garnenix.us.maga.ui.message.chat.archive.service.ChatArchiveData
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatSessionHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ActivityChatCreateArchiveBinding
import unnamed.BaseActivity
import unnamed.ChatArchiveChangedEvent
import unnamed.ChatArchiveCreateEvent
import unnamed.EventBus
import unnamed.EventTracker
import unnamed.IdentityChangeEvent
import unnamed.LiveEventBus
import unnamed.LoadingDialog
import unnamed.MaxLengthInputFilter
import unnamed.NightModeManager

class ChatCreateArchiveActivity : BaseActivity() {

    private val member: Member? by lazy { intent?.extras?.get("__intent_data") as? Member }
    private val archiveData: ChatArchiveData? by lazy {
        intent?.extras?.get("__intent_extra") as? ChatArchiveData
    }

    private lateinit var binding: ActivityChatCreateArchiveBinding
    private val viewModel by viewModels<ChatArchiveCreateModel>()
    private var selectedIdentity: IdentityData? = null

    /**
     * Sets the delegate's local night mode from NightModeManager before the base context attaches,
     * so the theme is settled before any view is inflated.
     */
    override fun attachBaseContext(newBase: Context) {
        if (NightModeManager.isNightMode()) {
            delegate.setLocalNightMode(2)
        } else {
            delegate.setLocalNightMode(1)
        }
        super.attachBaseContext(newBase)
    }

    private fun initObservers() {
        // An empty result closes the loading dialog. It also shows an error and finishes the
        // screen, but only when no cards were ever added, so a failed reload keeps the list
        // already shown.
        viewModel.emptyState.observe(this) {
            LoadingDialog.dismiss(this)
            if (binding.idList.childCount == 0) {
                showMessage("\u83b7\u53d6\u6863\u6848\u5931\u8d25")
                finish()
            }
        }
        // Rebuilds the cards before dismissing the dialog, so the dialog stays up until the list
        // and its selection are in place.
        viewModel.identityCardList.observe(this) {
            bindIdentityList(it)
            LoadingDialog.dismiss(this)
        }
        // An identity change made elsewhere reloads the card list. The current selection survives
        // the reload because bindIdentityList reapplies it to the rebuilt cards.
        LiveEventBus.get().with("event_identity_change", IdentityChangeEvent::class.java)
            .observe(this) {
                requestArchive()
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatCreateArchiveBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Pushes the top bar below the status bar by setting its top margin to the status bar
        // height.
        batchViewTopMargin(!NightModeManager.isNightMode()) {
            val layoutParams =
                binding.topBar.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = it.statusBarHeight()
            binding.topBar.layoutParams = layoutParams
        }
        // Every later member!! and archiveData!! depends on this check, because initUI, the
        // observers and loading run only after it passes.
        if (member == null || archiveData == null) {
            finish()
            return
        }
        initUI()
        initObservers()
        startLoading()
    }

    override fun onResume() {
        super.onResume()
        // Uses 0 for each id the member lacks, so the map never holds a null.
        EventTracker.track(
            "expose", "archive", "create_archive", mapOf(
                Pair("character_id", member?.aiRoleId ?: 0L),
                Pair("character_mid", member?.id ?: 0L)
            )
        )
    }

    private fun initUI() {
        binding.back.setThrottleClickListener { onBackPressed() }
        binding.createArchive.setThrottleClickListener {
            lifecycleScope.launch {
                LoadingDialog.show(this@ChatCreateArchiveActivity)
                // Passes 0 when no identity is selected. updateCreateButton keeps the button
                // disabled in that state, so the fallback only matters if the button is enabled
                // some other way.
                val result = viewModel.createChatArchive(
                    member!!.id,
                    0,
                    selectedIdentity?.id ?: 0,
                    binding.archiveInput.text.toString(),
                    archiveData!!.archiveIndex,
                    archiveData!!.preCreateId
                )
                // A null result means creation failed. The dialog closes and the screen stays
                // open, so the user can try again.
                if (result == null) {
                    LoadingDialog.dismiss(this@ChatCreateArchiveActivity)
                    return@launch
                }
                // The returned session is saved before the events are posted, so listeners that
                // react to the change can already find it.
                ChatSessionHelper.getInstance()
                    .saveSessionFromSwitchArchive(result.sessionFromServer)
                EventBus.post(ChatArchiveChangedEvent(member!!.id, result))
                EventBus.post(ChatArchiveCreateEvent(result.archive))
                // Pauses 200 ms, then finishes, and only after that dismisses the loading dialog.
                delay(200)
                finish()
                LoadingDialog.dismiss(this@ChatCreateArchiveActivity)
            }
        }
        binding.createIdentity.setThrottleClickListener {
            val intent = Intent(this, UpdateIdentityActivity::class.java)
            // A negative request code means no result is delivered back to this screen. New
            // identities arrive through the identity-change event observed in initObservers
            // instead.
            startActivityForResult(intent, -1, null)
        }
        // The title falls back from the archive's object name to the member's name, then to an
        // empty string.
        binding.archiveObjectName.text = archiveData?.archiveObjectName ?: member?.name ?: ""
        val maxLength = archiveData!!.maxNameLen
        // Limits the name to maxNameLen characters and passes the filter a message that includes
        // that limit.
        binding.archiveInput.filters = arrayOf<InputFilter>(
            MaxLengthInputFilter(
                maxLength,
                "\u6700\u591a\u8f93\u5165${archiveData!!.maxNameLen}\u4e2a\u5b57"
            )
        )
        // Shows the current length over the limit. For example, 5 typed characters with maxNameLen
        // 20 reads "(5/20)".
        binding.textCount.text = "(${binding.archiveInput.text.toString().length}/${archiveData!!.maxNameLen})"
        binding.archiveInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                binding.textCount.text =
                    "(${binding.archiveInput.text.toString().length}/${archiveData!!.maxNameLen})"
            }

            override fun afterTextChanged(s: Editable) {
                updateCreateButton()
            }
        })
        // Focus and the keyboard are requested 200 ms after setup rather than at once.
        binding.archiveInput.postDelayed({
            binding.archiveInput.requestFocusAndShowKeyboard()
        }, 200)
    }

    private fun requestArchive() {
        viewModel.fetchIdentityCardList(0)
    }

    private fun startLoading() {
        requestArchive()
    }

    private fun updateCreateButton() {
        binding.createArchive.isEnabled =
            binding.archiveInput.text.toString().isNotEmpty() && selectedIdentity != null
    }

    /**
     * A null result leaves the current cards and selection as they are and only re-checks the
     * button.
     */
    private fun bindIdentityList(data: IdentityListRet?) {
        if (data != null) {
            binding.idList.removeAllViews()
            binding.createIdentity.isVisible = data.createEnable()
            data.identityList?.forEach {
                val card = IdentityCrdItem(this)
                card.skipEditIdentityHideDeleteBtn = true
                card.editFromPage = "create_archive"
                card.bind(it) {
                    selectIdentity(it)
                }
                binding.idList.addView(card)
            }
            // Reapplies the current selection from the new list, defaulting to the first card when
            // nothing is selected yet or the selected identity is gone.
            if ((data.identityList?.size ?: 0) > 0) {
                // If the selected id is 7 and the new list still has id 7, that card stays
                // selected. Otherwise the first card is chosen.
                val current = data.identityList!!.firstOrNull { it.id == selectedIdentity?.id }
                val mainIdentity = current ?: data.identityList!![0]
                selectIdentity(mainIdentity)
            } else {
                // With an empty list the selection is cleared, so the call below disables the
                // create button.
                selectedIdentity = null
            }
        }
        updateCreateButton()
    }

    /**
     * Records the choice and passes it to every card, so each card can update its own selected
     * state. The cast holds because bindIdentityList adds only IdentityCrdItem views.
     */
    private fun selectIdentity(data: IdentityData) {
        selectedIdentity = data
        for (i in 0 until binding.idList.childCount) {
            val child = binding.idList.getChildAt(i) as IdentityCrdItem
            child.updateSelection(data)
        }
    }
}
