/*
 * Full-screen dialog for editing the member's nickname, capped at 15 characters, and saving it
 * through the activity-scoped EditViewModel. initViews pre-fills the field from member, shows an
 * "(n/15)" counter, and attaches a watcher that keeps the counter and the save button in step with
 * typing. Save sends the trimmed text to modifyNickName. loadState then drives a loading
 * indicator, and a true saveSuccess closes the dialog through the back button.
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
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import cn.melbezo.frodo.ktx.requestFocusAndShowKeyboard
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.member.edit.EditViewModel
import unnamed.LoadingDialog
import unnamed.MaxLengthInputFilter
import unnamed.NameModifyBinding
import unnamed.WindowInsetsHelper

class NameModifyDlg : DialogFragment() {
    private var binding: NameModifyBinding? = null
    /**
     * Holds the saved name, which pre-fills the field and serves as the baseline for enabling
     * save; replaced in onCreateView when memberLiveData holds a value.
     */
    private var member: Member? = MagaUsage.instance.member
    private val viewModel by activityViewModels<EditViewModel>()

    /**
     * Keeps a reference to the dialog so that afterTextChanged can call its private
     * updateSaveButton on every edit.
     */
    private class NameModifyTextWatcher(private val binding: NameModifyBinding, val dialog: NameModifyDlg) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Typing "Tom" gives "(3/15)".
            binding.countText.text = "(" + (binding.nameInput.text.toString().length) + "/15)"
        }

        override fun afterTextChanged(s: Editable) {
            dialog.updateSaveButton()
        }
    }
    /**
     * Despite its name, this observes loadState: a true first value shows the loading indicator,
     * and false hides it.
     */
    private val resultObserver = Observer<Pair<Boolean, Throwable?>> {dlg_showLoading ->
        if(dlg_showLoading.first) {
            LoadingDialog.show(binding?.root)
        }else{
            LoadingDialog.hide(binding?.root)
        }
    }

    /**
     * Observes saveSuccess; true clicks ivBack, whose listener dismisses the dialog.
     */
    private val loadingObserver = Observer<Boolean> { isSuccess->
        if(isSuccess){
            binding?.ivBack?.callOnClick()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_MAGA)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // 尝试从ViewModel获取Member数据
        viewModel?.memberLiveData?.value?.let { 
            member = it
        }

        binding = NameModifyBinding.inflate(inflater)

        // initViews reads member, so member is settled first.
        initViews()

        observeViewModel()

        return binding!!.root
    }

    private fun observeViewModel() {
        viewModel.loadState.observe(this, resultObserver)
        viewModel.saveSuccess.observe(this, loadingObserver)
    }

    private fun initViews() {
        binding?.apply {
            ivBack.setThrottleClickListener { dismiss() }

            // Replaces any existing filters with a single MaxLengthInputFilter at 15, the same
            // limit the counter shows.
            nameInput.filters = arrayOf<InputFilter>(MaxLengthInputFilter(15, "最多输入15个字"))
            nameInput.setText(member?.name)
            // Puts the cursor after the pre-filled name.
            nameInput.setSelection(nameInput.text.length)
            // Set by hand because the watcher is attached only afterwards, so setText did not
            // update the counter.
            countText.text = "(" + (nameInput.text.toString().length) + "/15)"
            
            nameInput.addTextChangedListener(NameModifyTextWatcher(this, this@NameModifyDlg))
            // Queued for 200 ms later, because during onCreateView the field is not yet attached
            // to a window.
            nameInput.postDelayed({
                showKeyboard(this)
            }, 200)

            save.setThrottleClickListener {
                // Trims the text first, so leading and trailing spaces never reach the saved name.
                viewModel.modifyNickName(binding!!.nameInput.text.toString().trim())
            }
            
            updateSaveButton()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The observers were registered on the fragment, not on the view lifecycle, so they are
        // detached here when the view goes away.
        viewModel.saveSuccess.removeObserver(loadingObserver)
        viewModel.loadState.removeObserver(resultObserver)
    }

    private fun showKeyboard(binding: NameModifyBinding) {
        binding.nameInput.requestFocusAndShowKeyboard()
    }

    private fun updateSaveButton() {
        val inputText = binding!!.nameInput.text.toString()
        // Compares the untrimmed text with the saved name: with the name "Ann", typing "Annie"
        // enables save and deleting back to "Ann" disables it. A null member makes any text, even
        // empty, count as changed.
        binding!!.save.isEnabled = inputText != member?.name
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart, once the dialog window exists: full screen, drawn behind transparent
        // system bars, with light bar appearance.
        dialog?.window?.apply {
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setWindowAnimations(R.style.animDialog)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Enable edge-to-edge drawing but keep system bar icon colors dark
            decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            )
            statusBarColor = Color.TRANSPARENT
            navigationBarColor = Color.TRANSPARENT
            WindowInsetsHelper.getInsetsController(this, decorView)?.apply {
                isAppearanceLightStatusBars = true
                isAppearanceLightNavigationBars = true
            }
        }
    }
}
