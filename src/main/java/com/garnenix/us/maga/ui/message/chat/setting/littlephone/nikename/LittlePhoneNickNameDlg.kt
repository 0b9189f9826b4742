/*
 * Shows a full-screen dialog for editing a member's remark name in a chat session, then saves it
 * through LittlePhoneNickNameRepository. newInstance packs the current remark, the Member, the
 * session id and the session type into the fragment arguments, and the private getters read them
 * back on each access. onCreateView stores the binding before initUI wires the input, counter and
 * save button. onDestroyView clears the binding, so later callbacks that read it return early. A
 * save that gets a server session back persists it on the IO dispatcher, posts a
 * SessionUpdateEvent, notifies the listener and dismisses; otherwise the dialog stays open.
 */
package com.garnenix.us.maga.ui.message.chat.setting.littlephone.nikename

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
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.hideFragmentKeyboard
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatSessionHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppEvents
import unnamed.LoadingDialog
import unnamed.MaxLengthInputFilter
import unnamed.NickNameBinding
import unnamed.SessionUpdateEvent
import unnamed.Tracker
import unnamed.toSessionModel

class LittlePhoneNickNameDlg : DialogFragment() {
    companion object {
        private const val KEY_REMARK_NAME = "key_remark_name"

        /**
         * Arguments go under fixed keys that the getters below read back; a null remarkName reads
         * back as an empty string.
         */
        fun newInstance(
            remarkName: String?,
            member: Member,
            sessionId: Long,
            sessionType: Int
        ): LittlePhoneNickNameDlg {
            val dlg = LittlePhoneNickNameDlg()
            val bundle = Bundle().apply {
                putString(KEY_REMARK_NAME, remarkName)
                putParcelable("__intent_data", member)
                putLong("__intent_session", sessionId)
                putInt("__intent_session_type", sessionType)
            }
            dlg.arguments = bundle
            return dlg
        }

        private fun showKeyboard(binding: NickNameBinding) {
            binding.nickNameInput.requestFocusAndShowKeyboard()
        }
    }

    private val repository = LittlePhoneNickNameRepository()
    private var binding: NickNameBinding? = null
    /**
     * Set directly or through setOnRemarkNameChangedListener; invoked with the trimmed name only
     * after a successful save.
     */
    var onNickNameChanged: ((String) -> Unit)? = null

    fun setOnRemarkNameChangedListener(listener: (String) -> Unit) {
        onNickNameChanged = listener
    }

    private val remarkName: String
        get() = arguments?.getString(KEY_REMARK_NAME) ?: ""

    private val member: Member?
        get() = arguments?.getParcelable("__intent_data")

    /**
     * If the arguments or the key are missing, this falls back to 0, and that value is sent to the
     * server unchanged.
     */
    private val sessionId: Long
        get() = arguments?.getLong("__intent_session", 0L) ?: 0L

    private val sessionType: Int
        get() = arguments?.getInt("__intent_session_type", 0) ?: 0

    /**
     * Every dismiss path, including the one after a successful save, hides the soft keyboard
     * first.
     */
    override fun dismiss() {
        hideFragmentKeyboard()
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_FullScreen_NoInputAdjust)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The field must be assigned before initUI runs, because initUI reads this.binding and
        // returns without wiring anything if it is null.
        val binding = NickNameBinding.inflate(inflater, container, false).also {
            this.binding = it
        }
        initUI()
        return binding.root
    }

    private fun initUI() {
        val binding = binding ?: return
        val member = member
        binding.back.setThrottleClickListener {
            hideFragmentKeyboard()
            dismiss()
        }
        // MaxLengthInputFilter caps input at 8 characters, which matches the "/8" shown by
        // updateCount.
        binding.nickNameInput.filters = arrayOf<InputFilter>(
            MaxLengthInputFilter(8, "最多输入8个字")
        )
        binding.nickNameInput.apply {
            hint = member?.name ?: ""
            // The text is set before the watcher is attached, so setting it does not call
            // updateCount; the explicit call at the end of initUI fills the counter. The caret is
            // placed at the end of the existing remark.
            setText(remarkName)
            setSelection(text.length)
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    updateCount()
                }

                override fun afterTextChanged(p0: Editable?) {
                }
            })
        }
        binding.save.setThrottleClickListener {
            Tracker.instance.trackNicknameEditClick()
            saveRemarkName()
        }

        binding.nickNameInput.postDelayed({
            showKeyboard(binding)
        }, 200)
        updateCount()
    }

    private fun saveRemarkName() {
        val binding = binding ?: return
        val member = member ?: return
        // Trimmed, so " Tom " is sent as "Tom"; an empty result is sent too, since nothing here
        // checks the length.
        val newRemarkName = binding.nickNameInput.text.toString().trim()
        lifecycleScope.launch {
            // The context is captured once, so the finally block hides the loading dialog on the
            // same context it was shown on, even after a successful save has dismissed this
            // fragment.
            val ctx = context ?: return@launch
            LoadingDialog.show(ctx)
            try {
                val ret = repository.editRemarkName(
                    member.id, sessionId, sessionType, newRemarkName
                )
                // Only a response that carries sessionFromServer counts as success. A null return,
                // for which the repository has already shown the error, skips this block and
                // leaves the dialog open for another try.
                ret?.sessionFromServer?.toSessionModel()?.let {
                    withContext(Dispatchers.IO) {
                        ChatSessionHelper.getInstances().saveSessionFromServer(it)
                    }
                    AppEvents.post(SessionUpdateEvent(it))
                    onNickNameChanged?.invoke(newRemarkName)
                    hideFragmentKeyboard()
                    dismiss()
                    showMessage("保存成功")
                }
            } finally {
                LoadingDialog.hide(ctx)
            }
        }
    }

    override fun onDestroyView() {
        hideFragmentKeyboard()
        binding = null
        super.onDestroyView()
    }

    /**
     * Counts raw characters, including spaces, while save trims: "ab c" shows "（4/8）". The save
     * button is enabled whatever the count.
     */
    private fun updateCount() {
        val binding = binding ?: return
        val text = binding.nickNameInput.text.toString()
        val curInputCount = text.length
        binding.count.text = "（$curInputCount/8）"
        binding.save.apply {
            isEnabled = true
        }
    }

    /**
     * On each start, logs a page exposure, stretches the window to full screen with the AnimBottom
     * animation, and lets content draw behind transparent status and navigation bars; the light
     * bar appearance requests dark icons.
     */
    override fun onStart() {
        super.onStart()
        Tracker.instance.trackNicknameEditPageExpose()
        dialog?.window?.run {
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
            setWindowAnimations(R.style.AnimBottom)

            clearFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                        or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
            )
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            // 强制使用完全透明的系统栏
            decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            )

            statusBarColor = Color.TRANSPARENT
            navigationBarColor = Color.TRANSPARENT

            WindowCompat.getInsetsController(this, decorView)?.apply {
                isAppearanceLightStatusBars = true
                isAppearanceLightNavigationBars = true
            }
        }
    }
}
