/*
 * Lets the user create a draft identity card, edit an existing one, or delete it, with the card
 * passed in through intent extras. onCreate loads that card into the identity field first, and the
 * three-way branch in initInputs (draft, default card, other card) depends on it. Every text
 * change and gender tap calls updateInputState, which recounts characters and decides whether save
 * is enabled. Save and delete call suspend methods on IdentityModel inside lifecycleScope, with a
 * LoadingDialog around each. On success they post an IdentityChangedEvent on the
 * "event_identity_change" channel and finish; back presses with save enabled ask for confirmation
 * first.
 */
package com.garnenix.us.maga.ui.identity

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import cn.melbezo.frodo.ktx.requestFocusAndShowKeyboard
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.R
import com.garnenix.us.maga.hideKeyboard
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.ui.identity.service.IdentityData
import com.garnenix.us.maga.ui.identity.service.IdentityModel
import kotlinx.coroutines.launch
import unnamed.ActivityUpdateIdentityBinding
import unnamed.BaseActivity
import unnamed.ConfirmDialog
import unnamed.EventBus
import unnamed.IdentityChangedEvent
import unnamed.IdentityTracker
import unnamed.LoadingDialog
import unnamed.MagaDialogListener
import unnamed.MaxLengthInputFilter
import unnamed.NightModeManager
import unnamed.ScrollHelper
import unnamed.SpanHighlighter

class UpdateIdentityActivity : BaseActivity() {
    /**
     * Activity-scoped via viewModels(), so it is the same instance across configuration changes.
     */
    private val viewModel: IdentityModel by viewModels()
    /**
     * Starts as an empty IdentityData and is replaced by intentData in loadIdentity;
     * updateInputState compares the inputs against this value to detect changes.
     */
    private var identity: IdentityData = IdentityData()
    private lateinit var binding: ActivityUpdateIdentityBinding
    
    /**
     * Null when the extra is missing or not an IdentityData, in which case identity keeps its
     * default-constructed value.
     */
    private val intentData: IdentityData? by lazy {
        intent?.extras?.get("__intent_data") as? IdentityData
    }
    /**
     * When true, the delete button is hidden regardless of the card's type.
     */
    private val intentFlag: Boolean? by lazy {
        intent?.extras?.get("__intent_extra") as? Boolean
    }
    
    /**
     * Passed to IdentityTracker when the edit page is first shown for a non-draft card.
     */
    private val editFromPage: String? by lazy {
        intent?.extras?.get("key_edit_from_page") as? String
    }

    /**
     * Sets the delegate's local night mode from NightModeManager before the base context is
     * attached, so the layout is inflated with the matching theme.
     */
    override fun attachBaseContext(newBase: Context) {
        if (NightModeManager.isNightMode()){
            delegate.localNightMode = 2
        }else{
            delegate.localNightMode = 1
        }
        super.attachBaseContext(newBase)
    }

    /**
     * Hides the soft keyboard before every finish, including the finishes after save, delete and
     * the back-confirm dialog.
     */
    override fun finish() {
        hideKeyboard()
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUpdateIdentityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The light or dark status bar follows the inverse of night mode, and the callback pushes
        // the top bar down by the status bar height.
        initStatusBar(!NightModeManager.isNightMode()) {
            binding.topBar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = it.statusBarHeight()
            }
        }
        
        // Must run before initInputs, because initInputs branches on identity's draft and default
        // state.
        loadIdentity()

        // Fires only on the first creation, not after a recreate with saved state, so a rotation
        // does not report the exposure twice.
        if(savedInstanceState == null && !isDraft() && !editFromPage.isNullOrBlank()){
            IdentityTracker.trackIdentityEditExpose(editFromPage!!)
        }

        initInputs()
        initClick()
    }

    private fun loadIdentity() {
        intentData?.let {
            identity = it
        }
    }

    private fun initInputs(){
        // The limits 7, 300 and 600 must match the denominators shown by updateInputState.
        binding.editName.filters = arrayOf(
            MaxLengthInputFilter(7, "名字最多输入7个字"))
        binding.editName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateInputState()
            }
        })

        binding.appearance.filters = arrayOf(
            MaxLengthInputFilter(300, "外貌最多输入300个字"))
        binding.appearance.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateInputState()
            }
        })

        binding.identityEdit.filters = arrayOf(
            MaxLengthInputFilter(600, "身份最多输入600个字"))
        binding.identityEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateInputState()
            }
        })

        binding.ageEdit.filters = arrayOf(
            MaxLengthInputFilter(5, "年龄最多输入5位"))
        binding.ageEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateInputState()
            }
        })
        // Scrolls the age field into view when it gains focus, so the keyboard does not cover it.
        binding.ageEdit.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                ScrollHelper.scrollIntoView(binding.scrollview, binding.ageEdit)
            }
        }


        // 草稿状态
        if(isDraft()){
            binding.titleText.text = "创建身份卡"
            binding.save.text = "保存"
            // Colors only the "*" of each required-field title purple.
            SpanHighlighter.setColoredText(
                binding.nameTitle,
                "名称*", listOf("*"),
                R.color.purple
            )
            SpanHighlighter.setColoredText(
                binding.genderTitle,
                "性别*", listOf("*"),
                R.color.purple
            )
            SpanHighlighter.setColoredText(
                binding.ageTitle,
                "年龄*", listOf("*"),
                R.color.purple
            )

            // Drafts start with empty fields, so focus goes to the name and the cursor is placed
            // at the end.
            binding.editName.requestFocusAndShowKeyboard()
            binding.editName.setSelection(binding.editName.text.length)
        }else if(identity.isDefaultIdentity()){
            // 默认身份卡
            binding.titleText.text = "身份编辑（默认身份卡）"
            // The default card shows name, gender and age as read-only text and hides the editable
            // panel. Only appearance remains editable, because the identity editor's wrapper is
            // hidden below. identityEdit is still filled so that save sends back the stored value.
            binding.defaultPanel.visibility = View.VISIBLE
            binding.editPanel.visibility = View.GONE

            binding.defaultName.text = identity.name
            binding.defaultGender.text = if(identity.isMale()) "男" else "女"
            binding.defaultAge.text = identity.age
            binding.appearance.setText(identity.appearance)
            binding.appearance.requestFocusAndShowKeyboard()
            binding.appearance.setSelection(binding.appearance.text.length)
            binding.identityEdit.setText(identity.identy)
            binding.identityEdit.setSelection(binding.identityEdit.text.length)

            binding.identityEditWrap.visibility = View.GONE
            binding.identityTip.text = "默认身份卡默认使用官方的身份设定，不能添加身份信息"
        }
        // 非默认身份卡
        else{
            SpanHighlighter.setColoredText(
                binding.nameTitle,
                "名称*", listOf("*"),
                R.color.purple
            )
            SpanHighlighter.setColoredText(
                binding.genderTitle,
                "性别*", listOf("*"),
                R.color.purple
            )
            SpanHighlighter.setColoredText(
                binding.ageTitle,
                "年龄*", listOf("*"),
                R.color.purple
            )
            binding.editName.setText(identity.name ?: "")
            binding.ageEdit.setText(identity.age)
            // Both buttons are cleared first. A gender that is neither male nor female leaves both
            // unselected, and save then stops with "请填写性别".
            binding.maleBtn.isSelected = false
            binding.femaleBtn.isSelected = false
            if(identity.isMale()){
                binding.maleBtn.isSelected = true
            }else if(identity.isFeMale()){
                binding.femaleBtn.isSelected = true
            }
            binding.appearance.setText(identity.appearance)

            binding.editName.requestFocusAndShowKeyboard()
            binding.editName.setSelection(binding.editName.text.length)
            binding.identityEdit.setText(identity.identy)
        }

        // Drafts and default cards cannot be deleted, and neither can any card opened with the
        // boolean extra set to true.
        binding.delete.visibility = if (identity.isDefaultIdentity() || identity.isDraft() || intentFlag == true)
            View.GONE
        else
            View.VISIBLE

        // Runs once after the fields are filled, so the counters and save state match the loaded
        // card before any typing.
        updateInputState()
    }

    /**
     * Three rules apply. A draft needs a non-blank name, a selected gender and an age. A default
     * card needs changed, non-blank appearance or identity text. Any other card needs at least one
     * changed field plus an age.
     */
    private fun updateInputState() {
        binding.nameCount.text = "(${binding.editName.text.toString().length}/7)"
        binding.appearanceCount.text = "(${binding.appearance.text.toString().length}/300)"
        binding.identityCount.text = "(${binding.identityEdit.text.toString().length}/600)"

        if(identity.isDraft()){
            // 草稿保存，验证必填字段
            binding.save.isEnabled = binding.editName.text.trim()
                .isNotEmpty() && (binding.maleBtn.isSelected || binding.femaleBtn.isSelected) && hasAge()
            return
        }else if(identity.isDefaultIdentity()){
            // 默认身份卡，只需要修改外貌或身份信息
            binding.save.isEnabled = binding.appearance.text.toString() != identity.appearance && binding.appearance.text.trim().isNotEmpty() ||
                    (binding.identityEdit.text.toString() != identity.identy && binding.identityEdit.text.trim().isNotEmpty())
            return
        }

        // A name that differs only by being blank does not count as a change. Appearance and
        // identity count even when cleared to empty.
        val isNameChanged = binding.editName.text.toString() != identity.name && binding.editName.text.trim().isNotEmpty()
        val isAppearanceChanged = binding.appearance.text.toString() != identity.appearance
        // Gender counts as changed only when it is flipped between male and female. Selecting a
        // gender for a card stored with neither does not count.
        val isGenderChanged = binding.maleBtn.isSelected && identity.isFeMale() || binding.femaleBtn.isSelected && identity.isMale()
        val isIdentyChanged = binding.identityEdit.text.toString() != identity.identy
        // Age is trimmed before comparing. With identity.age "20", typing " 20 " gives "20", which
        // counts as unchanged, while clearing the field gives null, which counts as changed but
        // fails hasAge.
        val isAgeChanged = getAgeText() != identity.age

        binding.save.isEnabled =
            (isNameChanged || isAppearanceChanged || isGenderChanged || isIdentyChanged || isAgeChanged) && hasAge()
    }

    private fun hasAge(): Boolean {
        val ageText = getAgeText()
        return !ageText.isNullOrBlank()
    }

    /**
     * Returns the trimmed age, or null when it is empty, so callers can treat blank input as no
     * age.
     */
    private fun getAgeText(): String? {
        val ageString = binding.ageEdit.text.toString().trim()
        return if(ageString.isEmpty()) null else ageString
    }

    private fun isDraft(): Boolean {
        return identity.isDraft()
    }

    private fun initClick() {
        binding.back.setThrottleClickListener {
            onBackPressed()
        }
        binding.delete.setThrottleClickListener {
            // Kept as a guard even though the delete button is hidden for drafts.
            if(isDraft()){
                showMessage("无法删除草稿")
                return@setThrottleClickListener
            }
            val dialog = ConfirmDialog(this).apply {
                setup(R.drawable.ic_warn, "该身份卡正在使用中，删除后对应的对话将切换为默认身份卡",
                    "取消", "确认", object : MagaDialogListener {
                        override fun onPositive(dialog: DialogInterface) {
                            dialog.dismiss()
                            lifecycleScope.launch {
                                LoadingDialog.show(this@UpdateIdentityActivity)
                                // If deletion fails, the loading dialog is still hidden but the
                                // page stays open with no message.
                                val success = viewModel.deleteIdentity(identity.id)
                                LoadingDialog.hide(this@UpdateIdentityActivity)
                                if (success){
                                    // A null payload tells listeners that the card was removed
                                    // rather than updated.
                                    EventBus.get().with<IdentityChangedEvent>("event_identity_change").post(IdentityChangedEvent(null))

                                    showMessage("删除身份卡成功")
                                    this@UpdateIdentityActivity.finish()
                                }
                            }
                        }

                        override fun onNegative(dialog: DialogInterface) {
                            dialog.dismiss()
                        }

                        override fun onCancel(dialog: DialogInterface) {
                        }
                    }
                )
            }
            dialog.show()
        }
        binding.save.setThrottleClickListener {
            lifecycleScope.launch {
                val gender: Int
                val name: String?
                val age: String?

                if(identity.isDefaultIdentity()){
                    // A default card keeps its stored name, gender and age; only the appearance
                    // and identity text come from the inputs.
                    gender = identity.gender
                    name = identity.name
                    age = identity.age
                }else{
                    name = binding.editName.text.trim().toString()
                    // Gender is encoded as 1 for male, 2 for female and 0 for none, and 0 stops
                    // the save.
                    gender = if (binding.maleBtn.isSelected) 1 else {
                        if (binding.femaleBtn.isSelected) 2 else 0
                    }

                    if (gender == 0) {
                        showMessage("请填写性别")
                        return@launch
                    }

                    // return@launch leaves the coroutine before the loading dialog is shown, so
                    // nothing needs hiding.
                    age = getAgeText() ?: run {
                        showMessage("请输入年龄")
                        return@launch
                    }
                }

                LoadingDialog.show(this@UpdateIdentityActivity)
                // preCreateId is passed along with id; for a draft, a non-null result means it was
                // created.
                val model =
                    viewModel.updateIdentityCard(
                        identity.id,
                        name,
                        gender,
                        age,
                        binding.appearance.text.trim().toString(),
                        binding.identityEdit.text.trim().toString(),
                        identity.preCreateId
                    )
                LoadingDialog.hide(this@UpdateIdentityActivity)
                // A null result leaves the page open with the loading dialog already hidden.
                model?.let { 
                    // 发送身份更新事件
                    EventBus.get().with<IdentityChangedEvent>("event_identity_change").post(IdentityChangedEvent(it))
                    
                    // isDraft still reads the original identity, because identity is not replaced
                    // by the returned model.
                    if(isDraft()){
                        showMessage("身份卡创建成功")
                    }else{
                        showMessage("身份卡更新成功")
                    }
                    this@UpdateIdentityActivity.finish()
                }
            }
        }
        // The two buttons act as a radio pair: selecting one clears the other, then
        // updateInputState re-checks the save rules.
        binding.maleBtn.setThrottleClickListener {
            binding.maleBtn.isSelected = true
            binding.femaleBtn.isSelected = false
            updateInputState()
        }
        binding.femaleBtn.setThrottleClickListener {
            binding.maleBtn.isSelected = false
            binding.femaleBtn.isSelected = true
            updateInputState()
        }

        // These two multi-line fields can scroll internally inside the outer ScrollView.
        mutableListOf(binding.identityEdit, binding.appearance)
            .forEach { editText ->

                editText.setOnTouchListener { v, event ->
                    if ((editText.context as? Activity)?.currentFocus == editText) {
                        // While the field has focus, the parent is asked not to intercept touches,
                        // so drags scroll the text instead of the page.
                        v.parent.requestDisallowInterceptTouchEvent(true)
                    }

                    if (event.action == MotionEvent.ACTION_UP) {
                        // Interception is released when the finger lifts, so later gestures scroll
                        // the page again.
                        v.parent.requestDisallowInterceptTouchEvent(false)
                    }
                    // Returning false lets the EditText still handle the event normally, for
                    // cursor placement and selection.
                    false
                }

                editText.setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        ScrollHelper.scrollIntoView(binding.scrollview, editText)
                    }
                }
            }
    }

    override fun onBackPressed() {
        // 提示保存
        if(binding.save.isEnabled){
            val dialog = ConfirmDialog(this).apply {
                setup(R.drawable.ic_confirm, "修改后对应用该身份的所有对话生效",
                    "取消", "确认", object : MagaDialogListener {
                        override fun onPositive(dialog: DialogInterface) {
                            dialog.dismiss()
                            // Triggers the save button's click listener, which runs the same
                            // validation and request path and finishes only on success.
                            this@UpdateIdentityActivity.binding.save.callOnClick()
                        }

                        override fun onNegative(dialog: DialogInterface) {
                            dialog.dismiss()
                            // Choosing the negative button discards the edits and closes the page.
                            this@UpdateIdentityActivity.finish()
                        }

                        override fun onCancel(dialog: DialogInterface) {
                        }
                    }
                )
            }
            dialog.show()
            return
        }

        // Without pending valid edits, back behaves normally; edits that fail validation are
        // discarded silently.
        super.onBackPressed()
    }

    companion object
}
