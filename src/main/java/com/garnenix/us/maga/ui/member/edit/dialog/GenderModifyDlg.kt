/*
 * Full-screen dialog where the user picks male or female and saves the choice through the
 * activity-scoped EditViewModel. The current choice is held only in the two buttons' selected
 * state, coded as 1 for male, 2 for female and 0 for neither. The member field supplies both the
 * starting selection and the value that counts as unchanged. Save calls modifyGender, then
 * loadState shows or hides a loading indicator and a true saveSuccess closes the dialog.
 */
package com.garnenix.us.maga.ui.member.edit.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.member.edit.EditViewModel
import unnamed.GenderModifyBinding
import unnamed.LoadingDialog
import unnamed.WindowInsetsHelper

class GenderModifyDlg : DialogFragment() {
    private var binding: GenderModifyBinding? = null
    /**
     * Taken from the app-wide member, then replaced in onCreateView when memberLiveData already
     * holds a value.
     */
    private var member: Member? = MagaUsage.instance.member
    private val viewModel by activityViewModels<EditViewModel>()
    /**
     * Despite its name, this observes loadState: a true first value shows the loading indicator
     * over the root view, false hides it, and the Throwable is ignored.
     */
    private val resultObserver = Observer<Pair<Boolean, Throwable?>> {dlg_showLoading ->
        if(dlg_showLoading.first) {
            LoadingDialog.show(binding?.root)
        }else{
            LoadingDialog.hide(binding?.root)
        }
    }

    /**
     * Observes saveSuccess; true clicks ivBack, whose listener dismisses, so a successful save
     * closes the dialog like the back button.
     */
    private val loadingObserver = Observer<Boolean> { isSuccess->
        if(isSuccess){
            binding?.ivBack?.callOnClick()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, so it belongs in onCreate.
        setStyle(STYLE_NORMAL, R.style.Theme_MAGA)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // 尝试从ViewModel获取Member数据
        viewModel?.memberLiveData?.value?.let { 
            member = it
        }
        
        binding = GenderModifyBinding.inflate(inflater)
        
        // initViews reads member and binding, so both are set before it runs.
        initViews()
        
        observeViewModel()
        
        return binding!!.root
    }

    private fun observeViewModel() {
        // Registered on the fragment rather than on the view lifecycle, so onDestroyView removes
        // them explicitly.
        viewModel.loadState.observe(this, resultObserver)
        viewModel.saveSuccess.observe(this, loadingObserver)
    }

    private fun initViews() {
        binding?.apply {
            ivBack.setThrottleClickListener { dismiss() }

            // A missing member or gender maps to 0, leaving both buttons unselected.
            applyGender(member?.gender ?: 0)

            maleBtn.setThrottleClickListener {
                applyGender(1)
                updateSaveButton()
            }
            femaleBtn.setThrottleClickListener {
                applyGender(2)
                updateSaveButton()
            }

            save.setThrottleClickListener {
                viewModel.modifyGender(getSelectedGender())
            }

            updateSaveButton()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.saveSuccess.removeObserver(loadingObserver)
        viewModel.loadState.removeObserver(resultObserver)
    }

    private fun applyGender(gender: Int) {
        // Any value other than 0, 1 or 2 matches no branch and leaves both buttons unchanged.
        when (gender) {
            1 -> {
                binding!!.maleBtn.isSelected = true
                binding!!.femaleBtn.isSelected = false
            }
            2 -> {
                binding!!.maleBtn.isSelected = false
                binding!!.femaleBtn.isSelected = true
            }
            0 -> {
                binding!!.maleBtn.isSelected = false
                binding!!.femaleBtn.isSelected = false
            }
        }
    }

    private fun getSelectedGender(): Int {
        // Female is checked first, so if both buttons were selected the result would be 2.
        return when {
            binding?.femaleBtn?.isSelected == true -> 2
            binding?.maleBtn?.isSelected == true -> 1
            else -> 0
        }
    }
    
    private fun updateSaveButton() {
        // With saved gender 1, tapping male disables saving and tapping female enables it; if
        // member is null the right side is null, so every selection, even 0, enables it.
        binding!!.save.isEnabled = getSelectedGender() != member?.gender
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart, once the dialog window exists: fills the screen, draws behind
        // transparent system bars and sets light bar appearance.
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
