/*
 * Shows a full-screen dialog where the user edits a group's name and saves it. newInstance stores
 * the current name and id in the fragment arguments, and the getters read them back from there.
 * initUI fills the input and caps it at 15 characters, and refreshInputState keeps the counter and
 * the save button in step with every edit. On save, the trimmed name goes through the repository
 * while a loading dialog shows. Any returned session is stored and broadcast, and the returned
 * group info goes to onSaved before the dialog closes.
 */
package com.garnenix.us.maga.ui.message.chat.group.setting.dlg

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import cn.melbezo.frodo.ktx.requestFocusAndShowKeyboard
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.R
import com.garnenix.us.maga.hideFragmentKeyboard
import com.garnenix.us.maga.showToast
import com.garnenix.us.maga.ui.message.chat.biz.entry.session.SessionGroupExtData
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatSessionHelper
import com.garnenix.us.maga.ui.message.chat.group.setting.service.ChatGroupSettingRepository
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ChatGroupNameBinding
import unnamed.EventBus
import unnamed.LoadingDialog
import unnamed.MaxLengthInputFilter
import unnamed.SessionUpdatedEvent
import kotlinx.coroutines.Dispatchers
import unnamed.toSessionModel

class ChatGroupNameDlg : DialogFragment() {

    companion object {
        /**
         * The arguments bundle is kept when the fragment is recreated, so the id and name are read
         * from it rather than held in fields.
         */
        fun newInstance(groupName: String, groupId: Long): ChatGroupNameDlg =
            ChatGroupNameDlg().apply {
                arguments = Bundle().apply {
                    putString("key_group_name", groupName)
                    putLong("key_group_id", groupId)
                }
            }
    }

    private var binding: ChatGroupNameBinding? = null
    private val repository = ChatGroupSettingRepository()
    /**
     * Receives the server's group info, and only after a save returns it.
     */
    var onSaved: ((SessionGroupExtData) -> Unit)? = null

    /**
     * The JvmName keeps this method from clashing on the JVM with the setOnSaved setter that
     * Kotlin generates for the onSaved property.
     */
    @JvmName("savedListener")
    fun setOnSaved(listener: (SessionGroupExtData) -> Unit) {
        onSaved = listener
    }

    /**
     * Falls back to 0 when arguments are missing, and saveGroupName refuses any id of 0 or below.
     */
    private val groupId: Long
        get() = arguments?.getLong("key_group_id", 0L) ?: 0L

    private val groupName: String
        get() = arguments?.getString("key_group_name") ?: ""

    /**
     * Every dismiss path, including the one after a successful save, hides the keyboard first.
     */
    override fun dismiss() {
        hideFragmentKeyboard()
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, so it is called here rather than in
        // onCreateView.
        setStyle(STYLE_NORMAL, R.style.ChatGroupNameDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ChatGroupNameBinding.inflate(inflater, container, false)
        initUI()
        return binding!!.root
    }

    override fun onStart() {
        super.onStart()
        // Full-screen window drawn behind transparent system bars with light bar icons
        dialog?.window?.run {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setWindowAnimations(R.style.ChatGroupNameDialogWindowAnim)
            clearFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
            )
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            statusBarColor = Color.TRANSPARENT
            navigationBarColor = Color.TRANSPARENT

            // A light appearance draws dark icons on the transparent bars.
            WindowCompat.getInsetsController(this, decorView)?.run {
                isAppearanceLightStatusBars = true
                isAppearanceLightNavigationBars = true
            }
        }
    }

    override fun onDestroyView() {
        hideFragmentKeyboard()
        // Cleared here so that the helpers, which return early on null, do nothing once the view
        // is gone.
        binding = null
        super.onDestroyView()
    }

    private fun initUI() {
        val b = binding ?: return
        b.back.setThrottleClickListener {
            hideFragmentKeyboard()
            dismiss()
        }
        // The 15 here must match the maximum shown by the counter in refreshInputState. The filter
        // shows the formatted toast when input would go past it.
        b.nickNameInput.filters = arrayOf<InputFilter>(
            MaxLengthInputFilter(
                15,
                getString(R.string.chat_group_name_input_limit_toast, 15)
            )
        )
        b.nickNameInput.setText(groupName)
        // Places the cursor after the preset name.
        b.nickNameInput.setSelection(b.nickNameInput.text.length)
        b.nickNameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                refreshInputState()
            }

            override fun afterTextChanged(s: Editable?) = Unit
        })
        b.save.setThrottleClickListener { saveGroupName() }
        // The delay lets the dialog window show before focus and the keyboard are requested.
        b.nickNameInput.postDelayed({ b.nickNameInput.requestFocusAndShowKeyboard() }, 200)
        // setText ran before the watcher was added, so this call sets the counter and button for
        // the preset name.
        refreshInputState()
    }

    private fun refreshInputState() {
        val b = binding ?: return
        val txt = b.nickNameInput.text.toString()
        // Counts the untrimmed text, so "  ab" shows 4 of 15.
        b.counter.text = getString(R.string.chat_group_name_input_counter, txt.length, 15)
        // A name made only of spaces leaves save disabled.
        b.save.isEnabled = txt.trim().isNotEmpty()
    }

    private fun saveGroupName() {
        val b = binding ?: return
        val name = b.nickNameInput.text.toString().trim()
        if (name.isEmpty()) {
            showToast(getString(R.string.chat_group_setting_group_name_empty))
            return
        }
        if (groupId <= 0L) {
            showToast(getString(R.string.chat_group_setting_name_update_failed))
            return
        }
        lifecycleScope.launch {
            // Stops quietly if the fragment has already detached.
            val ctx = this@ChatGroupNameDlg.context ?: return@launch
            LoadingDialog.show(ctx)
            try {
                // The session and the group info are handled separately. If group info is null, a
                // returned session is still stored and posted, but the dialog stays open with no
                // success toast.
                val r = repository.updateGroupName(groupId, name)
                val ext = r?.groupInfo
                r?.sessionFromServer?.let { session ->
                    val m = session.toSessionModel()
                    // The session write runs on the IO dispatcher, off the main thread, before the
                    // event is posted.
                    withContext(Dispatchers.IO) {
                        ChatSessionHelper.getInstance().saveSessionFromServer(m)
                    }
                    EventBus.post(SessionUpdatedEvent(m))
                }
                if (ext != null) {
                    onSaved?.invoke(ext)
                    hideFragmentKeyboard()
                    dismiss()
                    showToast(getString(R.string.chat_group_setting_name_update_success))
                }
            } finally {
                // Runs even when updateGroupName throws, so the loading dialog never stays up,
                // while the exception still propagates.
                LoadingDialog.hide(ctx)
            }
        }
    }
}
