/*
 * A full-screen dialog for editing the member's signature. It starts from MagaUsage.member,
 * replaced by the view model's member when one is present, and fills the input with that sign. A
 * counter and the save button's enabled state are kept in step with the text. Save sends the
 * trimmed text to viewModel.modifySign. loadState then shows or hides a loading indicator, and a
 * true saveSuccess closes the dialog through the back button's listener. Both observers are
 * attached in onCreateView and detached in onDestroyView.
 */
package com.garnenix.us.maga.ui.member.edit.dialog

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
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import cn.melbezo.frodo.ktx.requestFocusAndShowKeyboard
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.member.edit.EditViewModel
import unnamed.DialogSignModifyBinding
import unnamed.LoadingDialog
import unnamed.MaxLengthInputFilter

class SignModifyDlg : DialogFragment() {

    /**
     * Kept in fields so that onDestroyView can remove exactly these instances.
     */
    private val loadingObserver = Observer<Pair<Boolean, Throwable?>> { onLoadingChanged(it) }
    private val confirmObserver = Observer<Boolean> { onCloseRequested(it) }

    private val maxLength = 200

    private val viewModel by activityViewModels<EditViewModel>()
    /**
     * Initial value only; onCreateView overwrites it with the view model's member when that is
     * non-null.
     */
    private var member: Member? = MagaUsage.member

    /**
     * Assigned in onCreateView and never cleared here; the !! uses below depend on onCreateView
     * having run.
     */
    private var binding: DialogSignModifyBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDlgStyle)
    }

    private fun observeViewModel() {
        viewModel.loadState.observe(this, loadingObserver)
        viewModel.saveSuccess.observe(this, confirmObserver)
    }

    private fun initUi() {
        val b = binding ?: return
        b.ivBack.setThrottleClickListener {
            dismiss()
        }

        //首先取出用户原先的签名
        b.apply {
            // Assigning a new array replaces any filters set in the layout, leaving only this one
            // with the 200 limit.
            signInput.filters = arrayOf<InputFilter>(
                MaxLengthInputFilter(maxLength, "最多输入${maxLength}个字")
            )
            signInput.setText(member?.sign)
            // Places the cursor after the existing text; with a null sign the field is empty and
            // the cursor sits at 0.
            signInput.setSelection(signInput.text.length)
            // A sign of "hello" shows "(5/200)"; the length counts String chars, so some
            // characters count as two.
            counter.text = "(${signInput.text.toString().length}/${maxLength})"
            signInput.addTextChangedListener(CounterTextWatcher(b, this@SignModifyDlg))

            // Waits 200 ms before focusing the field and raising the keyboard, so the view is
            // attached first.
            signInput.postDelayed({
                showInputKeyboard(b)
            }, 200)

            save.setThrottleClickListener {
                viewModel.modifySign(binding!!.signInput.text.toString().trim())
            }
        }

        // Sets the first state: the text equals the sign, so save starts disabled; with a null
        // sign the empty text differs from null, so save starts enabled.
        updateSaveEnabled()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Reads the view model's current member before inflating, so the field and comparisons use
        // it instead of the global one.
        viewModel.memberLiveData?.value?.let { member = it }
        binding = DialogSignModifyBinding.inflate(inflater)
        // Called before the observers are attached.
        initUi()
        observeViewModel()
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.saveSuccess.removeObserver(confirmObserver)
        viewModel.loadState.removeObserver(loadingObserver)
    }

    /**
     * Holds the binding and the dialog so it can update the counter and the save button on every
     * edit.
     */
    private class CounterTextWatcher(
        private val binding: DialogSignModifyBinding,
        private val dlg: SignModifyDlg
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Reads the whole field rather than the changed span, so the count stays correct after
            // pastes and deletions.
            binding.counter.text = "(${binding.signInput.text.toString().length}/${dlg.maxLength})"
        }

        override fun afterTextChanged(s: Editable) {
            dlg.updateSaveEnabled()
        }
    }

    /**
     * Compares the untrimmed text with the member's sign, so restoring the original text disables
     * save again.
     */
    private fun updateSaveEnabled() {
        binding!!.save.isEnabled =
            binding!!.signInput.text.toString() != member?.sign
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start because the dialog window only exists once the dialog is shown.
        dialog?.window?.let { window ->
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            window.setWindowAnimations(R.style.bottom_dialog_window_animation)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Lays content out under the status and navigation bars; the transparent colours and
            // light-bar flags below make the bars show through with dark icons.
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.statusBarColor = Color.TRANSPARENT
            window.navigationBarColor = Color.TRANSPARENT
            WindowCompat.getInsetsController(window, window.decorView)?.apply {
                isAppearanceLightStatusBars = true
                isAppearanceLightNavigationBars = true
            }
        }
    }

    private fun showInputKeyboard(binding: DialogSignModifyBinding) {
        binding.signInput.requestFocusAndShowKeyboard()
    }

    /**
     * 页面加载状态变化了
     */
    private fun onLoadingChanged(state: Pair<Boolean, Throwable?>) {
        val l = binding?.root
        // With no binding, the null root is passed on to LoadingDialog unchanged.
        if (state.first) LoadingDialog.showLoading(l) else LoadingDialog.hideLoading(l)
    }

    private fun onCloseRequested(it: Boolean) {
        if (it) {
            binding?.run {
                // Routes through the back button's own click listener, which dismisses the dialog.
                this.ivBack.callOnClick()
            }
        }
    }
}
