/*
 * Runs the first step of a role-creation form, tying each widget to a field of viewModel.roleData
 * and calling refreshViewModel after most edits. onViewCreated binds the view, saves the birth
 * placeholder, fills the form from the current draft, and then attaches click handlers, image
 * pickers and LiveData observers, in that order. Positive avatarProgress or backgroundProgress
 * values make the fragment load viewModel's image file and store its absolute path in the draft.
 * The next button runs validateInput, which reports the first missing field, and only opens page 1
 * through switchCreateRolePage when every check passes. clearCurrentPageInput deletes existing
 * picked image files, clears this page's draft fields and fills the form again.
 */
package com.garnenix.us.maga.ui.createrole.role.subpage

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.garnenix.us.maga.R
import com.garnenix.us.maga.doIntentAction
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.hideFragmentKeyboard
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.ui.createrole.role.subpage.base.BaseSubRoleCreateFragment
import com.garnenix.us.maga.ui.createrole.service.AiCreateRoleData
import com.garnenix.us.maga.ui.createrole.widget.taginput.TagInputActivity
import com.garnenix.us.maga.util.matisse.MatisseHelper
import cn.melbezo.frodo.ktx.onThrottleClick
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File
import java.util.Calendar
import unnamed.AvatarTransformation
import unnamed.CreateRoleTracker
import unnamed.FirstRoleCreateBinding
import unnamed.MaxLengthInputFilter
import unnamed.PageClearable
import unnamed.ScrollHelper
import unnamed.TimePickerHelper
import unnamed.TooltipContentView
import unnamed.TooltipPopup
import unnamed.switchCreateRolePage

/**
 * Implements PageClearable through clearCurrentPageInput at the end of the class, which resets
 * only the fields this page owns.
 */
class FirstRoleCreateFragment : BaseSubRoleCreateFragment(), PageClearable {
    /**
     * Assigned in onViewCreated; every init, fill and show method reads it, so none of them may
     * run before the view is created.
     */
    lateinit var binding: FirstRoleCreateBinding
    /**
     * Holds the birth label's text as inflated from the layout, read before fillUi can overwrite
     * it, so that a draft with no birth value brings that text back.
     */
    private var birthPlaceholder: CharSequence? = null

    override fun onUserVisibleChanged(isVisibleToUser: Boolean) {
        super.onUserVisibleChanged(isVisibleToUser)
        // Reports a page show each time the page becomes visible, passing the auto-save flag, not
        // only the first time.
        if (isVisibleToUser) {
            CreateRoleTracker.reportPageShow(viewModel.isAutoSaveEnabled, "fill_role_info")
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.layout_create_role_step_1, container,false)
    }

    fun initClick() {
        binding.nameInput.filters = arrayOf(MaxLengthInputFilter(7, "最多输入7个字"))
        addTextListener(binding.nameInput) { text ->
            viewModel.roleData?.name = text
            // avatarReady becomes true on the first non-empty name and nothing here sets it back,
            // so clearing the name later leaves it true.
            if(text.isNotEmpty()&&!viewModel.avatarReady){
                viewModel.avatarReady = true
            }
        }


        addValidatedTextListener(binding.heightEdit) { text ->
            viewModel.roleData?.height = text
        }
        // The caps are 3 characters for height and 5 for age; each filter carries its own message.
        binding.heightEdit.filters = arrayOf(MaxLengthInputFilter(3, "最多输入3位"))

        binding.ageEdit.filters = arrayOf(MaxLengthInputFilter(5, "最多输入5位"))
        addValidatedTextListener(binding.ageEdit) { text ->
            viewModel.roleData?.age = text
        }
        binding.ageEdit.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Scrolls the age field into view inside scrollView once it gains focus; the MBTI
                // field below does the same.
                ScrollHelper.scrollToFocusView(binding.scrollView, binding.ageEdit)
            }
        }

        binding.birthWrap.onThrottleClick {
            // The picker hides the year, so only month and day are kept.
            TimePickerHelper.showDatePicker(
                requireActivity() as AppCompatActivity,
                true,
                object : TimePickerHelper.OnDateSelectedListener {
                    override fun onDateSelected(selectCalendar: Calendar) {
                        selectCalendar.get(Calendar.YEAR)
                        // Calendar.MONTH is zero-based, so March comes back as 2 and becomes 3;
                        // picking March 21 stores birth "3月21日" and the constellation from
                        // getZodiacSign(3, 21), and the label reads "3月21日 / " plus that sign.
                        val month = selectCalendar.get(Calendar.MONTH) + 1
                        val day = selectCalendar.get(Calendar.DAY_OF_MONTH)
                        val tag = "${month}月${day}日"
                        viewModel.roleData?.birth = tag
                        viewModel.roleData?.constellation = TimePickerHelper.getZodiacSign(month, day).toString()
                        binding.birthTextView.text = "${viewModel.roleData?.birth} / ${viewModel.roleData?.constellation}"
                        // Picks the same color rule as fillUi, a dimmer color for an empty birth
                        // and full white otherwise, so both places need to change together.
                        val colorInt = if (viewModel.roleData?.birth.isNullOrEmpty()) R.color.base_ffffffa6 else R.color.base_ffffffff
                        binding.birthTextView.setTextColor(getColorRes(colorInt, binding.birthTextView.context))
                        refreshViewModel()
                    }
                },
                showYear = false
            )
        }
        addTextListener(binding.mbtiTextView) {
            viewModel.roleData?.mbti = it
        }
        binding.mbtiTextView.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                ScrollHelper.scrollToFocusView(binding.scrollView, binding.mbtiTextView)
            }
        }

        // Gender is stored as 1 for male and 2 for female; each button also deselects the other,
        // so only one of them is selected after a tap.
        binding.maleBtn.onThrottleClick {
            binding.maleBtn.isSelected = true
            binding.femaleBtn.isSelected = false
            viewModel.roleData?.gender = 1
            refreshViewModel()
        }
        binding.femaleBtn.onThrottleClick {
            binding.femaleBtn.isSelected = true
            binding.maleBtn.isSelected = false
            viewModel.roleData?.gender = 2
            refreshViewModel()
        }
        binding.personaInput.setInputListener(binding.scrollView) {
            viewModel.roleData?.persona = it
            refreshViewModel()
            // publishEnabled turns on at the first non-empty persona and is not turned off here
            // when the text is cleared; privateSetting does the same with saveEnabled.
            if(!it.isNullOrEmpty()&&!viewModel.publishEnabled){
                viewModel.publishEnabled = true
            }
        }

        binding.appearanceInput.setInputListener(binding.scrollView) {
            viewModel.roleData?.appearance = it
            refreshViewModel()
        }
        binding.onWordInput.setInputListener(binding.scrollView) {
            viewModel.roleData?.onWord = it
            refreshViewModel()
        }

        binding.chatStyleInput.setInputListener(binding.scrollView) {
            viewModel.roleData?.chatStyle = it
            refreshViewModel()
        }
        // Hides the keyboard, then shows a tooltip anchored to the tapped view with a title and a
        // body from string resources; the personality input below follows the same pattern.
        binding.chatStyleInput.setAskClickCallBack { view ->
            hideFragmentKeyboard()
            val contentView = TooltipContentView(view.context)
            contentView.setContent(
                getStringRes(R.string.what_is_chat_style),
                getStringRes(R.string.whiz_chat_style)
            )
            TooltipPopup(
                view.context,
                contentView
            ).showAnchored(view)
        }

        binding.personalityInput.setInputListener(binding.scrollView) {
            viewModel.roleData?.personality = it
            refreshViewModel()
        }
        binding.personalityInput.setAskClickCallBack { view ->
            hideFragmentKeyboard()
            val contentView = TooltipContentView(view.context)
            contentView.setContent(
                getStringRes(R.string.what_is_personality),
                getStringRes(R.string.whiz_persona_fill)
            )
            TooltipPopup(
                view.context,
                contentView
            ).showAnchored(view)
        }

        binding.privateSettingInput.setInputListener(binding.scrollView) {
            viewModel.roleData?.privateSetting = it
            refreshViewModel()
            if(!it.isNullOrEmpty()&&!viewModel.saveEnabled){
                viewModel.saveEnabled = true
            }
        }

        binding.goNext.onThrottleClick {
            viewModel.roleData?.let {
                // Image checks apply only when auto-save is on, because isAutoSaveEnabled is
                // passed as forceCheckImg.
                val result = validateInput(it,viewModel.isAutoSaveEnabled)
                if (!result.first) {
                    showMessage(result.second)
                    // On failure the message is shown and, when validateInput named a view, the
                    // scroll view moves to it; a failed check is reported to the tracker only in
                    // auto-save mode.
                    result.third?.let {
                        ScrollHelper.scrollToView(binding.scrollView,it,true)
                    }
                    if(viewModel.isAutoSaveEnabled){
                        CreateRoleTracker.reportCheckFailed(result.second)
                    }
                } else {
                    // all required fields are filled, go on to the next step
                    switchCreateRolePage(this, 1)
                }
            } ?: let {
                // Reached when there is no draft at all, so neither validation nor navigation
                // happens.
                showMessage("请先初始化角色草稿")
                return@let
            }
        }

        binding.tagInput.setAddTagListener {
            // Runs in lifecycleScope because of the suspending delay; the coroutine is cancelled
            // if the fragment's lifecycle ends first.
            lifecycleScope.launch {
                (requireActivity() as AppCompatActivity).run {
                    if (this.currentFocus!= null) {
                        this@FirstRoleCreateFragment.hideFragmentKeyboard()
                        this.currentFocus?.clearFocus()
                        // When any view has focus, the keyboard is hidden and focus cleared, then
                        // 600 ms pass before TagInputActivity opens; with no focused view it opens
                        // at once.
                        delay(600)
                    }
                    val intent = Intent(this@run, TagInputActivity::class.java)

                    doIntentAction(intent) { content ->
                        if (!content.isNullOrEmpty()) {
                            // A tag is rejected when it exactly equals an existing one; an empty
                            // or null result is ignored without a message.
                            if(viewModel.roleData?.tags?.any { it == content } == true){
                                showMessage("不能输入重复标签")
                            } else {
                                viewModel.roleData?.tags?.add(content)
                                binding.tagInput.notifyTagAdded()
                                // The label shows the current tag count over 5, for example
                                // "（3/5）" after a third tag is added.
                                binding.tagCountText.text = "（${viewModel.roleData?.tags?.size ?: 0}/5）"
                                refreshViewModel()
                            }
                        }
                    }
                }
            }
        }
    }


    fun initImgSelect() {
        val activity = requireActivity() as AppCompatActivity
        // Both background entry views open the picker with 312 and both avatar views with 311; the
        // callback only toggles storeTips. This method only opens the picker, and images appear
        // later through the observers in initObserve.
        listOf(binding.bgAddEntry,binding.bgImageWrap).forEach {
            it.onThrottleClick {
                MatisseHelper.selectImage(activity, 312, { show ->
                    binding.storeTips.isVisible = show
                })
            }
        }
        listOf<ViewGroup>(
            binding.addPicAvatar,
            binding.avatarImageWrap
        ).forEach { viewGroup ->
            viewGroup.onThrottleClick {
                MatisseHelper.selectImage(activity, 311, { show ->
                    binding.storeTips.isVisible = show
                })
            }
        }

    }

    fun initObserve() {

        // Observers are bound to viewLifecycleOwner, so they stop with the view; values of 0 or
        // below are ignored and positive values load the image.
        viewModel.backgroundProgress.observe(viewLifecycleOwner) {
            if (it > 0) {
                showBgImage()
            }
        }

        viewModel.avatarProgress.observe(viewLifecycleOwner) {
            if (it > 0) {
                showAvatar()
            }
        }
    }

    /**
     * Returns without any change when the avatar file is null or not on disk; otherwise it swaps
     * the add button for the image, loads the file with AvatarTransformation, and records its
     * absolute path in the draft.
     */
    fun showAvatar() {
        val file = viewModel.avatarFile
        if (file == null || !file.exists()) {
            return
        }
        binding.addPicAvatar.isGone = true
        binding.avatarImageWrap.isVisible = true
        Glide.with(this@FirstRoleCreateFragment)
            .load(viewModel.avatarFile)
            .apply(RequestOptions.bitmapTransform(AvatarTransformation()))
            .into(binding.avatarImageView)
        viewModel.roleData?.avatarLocalPath = viewModel.avatarFile?.absolutePath ?: ""
        refreshViewModel()
    }


    fun showBgImage() {
        val file = viewModel.backgroundFile
        if (file == null || !file.exists()) {
            return
        }
        binding.addPicBg.isGone = true
        binding.bgImageWrap.isVisible = true
        // Converts 12 dp to pixels with the system display metrics; at density 3.0 this gives 36
        // px. updateImages repeats the same conversion.
        val cornerRadius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            12f,
            Resources.getSystem().displayMetrics
        ).toInt()

        Glide.with(this@FirstRoleCreateFragment)
            .load(this.viewModel.backgroundFile)
            .apply(RequestOptions().transform(RoundedCorners(cornerRadius)))
            .into(binding.bgImageView)
        // The background path is written into the draft after loading starts, so validateInput's
        // bgLocalPath check passes from here on.
        viewModel.roleData?.bgLocalPath = viewModel.backgroundFile?.absolutePath ?: ""
        refreshViewModel()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding comes first because every later step uses it, and the placeholder is read before
        // fillUi can replace the birth text. fillUi runs before initClick, so on first display the
        // values it sets reach no listener registered by this class.
        binding = FirstRoleCreateBinding.bind(view)
        birthPlaceholder = binding.birthTextView.text
        runSilently {
            fillUi()
        }
        initClick()
        initImgSelect()
        initObserve()
    }

    fun fillUi() {
        // Does nothing when there is no draft, which leaves the inflated layout as it is.
        val roleData = viewModel.roleData ?: return
        binding.run {
            nameInput.setText(roleData.name)
            heightEdit.setText(roleData.height)
            ageEdit.setText(roleData.age)
            val isMale = roleData.isMale
            maleBtn.isSelected = isMale
            femaleBtn.isSelected = roleData.isFeMale
            mbtiTextView.setText(roleData.mbti)
            personaInput.setInputText(roleData.persona)
            appearanceInput.setInputText(roleData.appearance)
            onWordInput.setInputText(roleData.onWord)
            // The birth text shows the birth value when one exists and the layout's initial text
            // otherwise; its color is updated in both cases.
            if (!viewModel.roleData?.birth.isNullOrEmpty()) {
                birthTextView.text = "${viewModel.roleData?.birth} / ${viewModel.roleData?.constellation}"
            } else {
                birthTextView.text = birthPlaceholder
            }
            val colorInt = if (viewModel.roleData?.birth.isNullOrEmpty()) R.color.base_ffffffa6 else R.color.base_ffffffff
            binding.birthTextView.setTextColor(getColorRes(colorInt, binding.birthTextView.context))

            chatStyleInput.setInputText(roleData.chatStyle)
            personalityInput.setInputText(roleData.personality)
            privateSettingInput.setInputText(roleData.privateSetting)
            privateSettingInput.refreshInputState()
            updateImages(roleData)
            // Passes the tag list along with a callback that refreshes the count label and the
            // view model whenever tagInput invokes it.
            tagInput.setTags(
                roleData.tags,
                {
                    binding.tagCountText.text = "（${roleData.tags?.size ?: 0}/5）"
                    refreshViewModel()
                }
            )
            tagCountText.text = "（${viewModel.roleData?.tags?.size ?: 0}/5）"
        }
    }

    /**
     * In auto-save mode the images come from local paths, and a blank or missing file shows the
     * add button instead; otherwise they come from remote URLs, and an empty URL leaves that
     * image's views unchanged.
     */
    fun updateImages(roleData: AiCreateRoleData) {
        if (viewModel.isAutoSaveEnabled) {
            val aPath = roleData.avatarLocalPath
            val bgPath = roleData.bgLocalPath
            // Both conditions are needed: a blank path is skipped before File is built, and a path
            // whose file was deleted also counts as missing.
            val avatarFile = aPath.isNotBlank() && File(aPath).exists()
            val bgFile = bgPath.isNotBlank() && File(bgPath).exists()
            if (avatarFile) {
                binding.addPicAvatar.isGone = true
                binding.avatarImageWrap.isVisible = true
                Glide.with(this@FirstRoleCreateFragment)
                    .load(File(aPath))
                    .apply(RequestOptions.bitmapTransform(AvatarTransformation()))
                    .into(binding.avatarImageView)
            } else {
                binding.addPicAvatar.isVisible = true
                binding.avatarImageWrap.isGone = true
            }
            if (bgFile) {
                binding.addPicBg.isGone = true
                binding.bgImageWrap.isVisible = true
                val cornerRadius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    12f,
                    Resources.getSystem().displayMetrics
                ).toInt()
                Glide.with(this@FirstRoleCreateFragment)
                    .load(File(bgPath))
                    .apply(RequestOptions().transform(RoundedCorners(cornerRadius)))
                    .into(binding.bgImageView)
            } else {
                binding.addPicBg.isVisible = true
                binding.bgImageWrap.isGone = true
            }
        } else {
            if (roleData.avatarUrl.isNotEmpty()) {
                binding.addPicAvatar.isGone = true
                binding.avatarImageWrap.isVisible = true
                Glide.with(this@FirstRoleCreateFragment)
                    .load(roleData.avatarUrl)
                    .apply(RequestOptions.bitmapTransform(AvatarTransformation()))
                    .into(binding.avatarImageView)
            }
            if (roleData.bgUrl.isNotEmpty()) {
                binding.addPicBg.isGone = true
                binding.bgImageWrap.isVisible = true
                val cornerRadius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    12f,
                    Resources.getSystem().displayMetrics
                ).toInt()
                Glide.with(this@FirstRoleCreateFragment)
                    .load(roleData.bgUrl)
                    .apply(RequestOptions().transform(RoundedCorners(cornerRadius)))
                    .into(binding.bgImageView)
            }
        }
    }

    /**
     * Returns success, message and the view to scroll to. The when picks the first failing check
     * in this order: avatar, background (both only with forceCheckImg), name, persona, appearance,
     * one-line quote, private setting, chat style, personality. For example, with forceCheckImg
     * false and both name and persona empty, the result is (false, the name message, nameInput).
     */
    fun validateInput(roleData: AiCreateRoleData,forceCheckImg:Boolean): Triple<Boolean, String, View?> {
        // Set inside the also block of whichever branch matched, so it names the same field as the
        // message.
        var nullView: View? = null
        val errorMsg = when {
            forceCheckImg && roleData.avatarLocalPath.isEmpty() -> "头像需要上传一张图片".also {
                nullView = binding.addPicAvatar
            }
            forceCheckImg && roleData.bgLocalPath.isEmpty() -> "背景需要上传一张图片".also {
                nullView = binding.bgPicker
            }
            // Checks use isEmpty, so text made only of spaces passes.
            roleData.name.isEmpty() -> "名字不能为空".also {
                nullView = binding.nameInput
            }
            roleData.persona.isEmpty() -> "请填写身份".also {
                nullView = binding.personaInput
            }
            roleData.appearance.isEmpty() -> "请填写外貌".also {
                nullView = binding.appearanceInput
            }
            roleData.onWord.isEmpty() -> "请填写一句话台词".also {
                nullView = binding.onWordInput
            }

            roleData.privateSetting.isEmpty() -> "请填写详细人设".also {
                nullView = binding.privateSettingInput
            }
            roleData.chatStyle.isEmpty() -> "请填写说话特征".also {
                nullView = binding.chatStyleInput
            }
            roleData.personality.isEmpty() -> "请填写性格特质".also {
                nullView = binding.personalityInput
            }
            else -> ""
        }
        // Every failing branch gives a non-empty literal, so an empty errorMsg means all checks
        // passed.
        return if (errorMsg.isNotEmpty()) {
            Triple(false, errorMsg, nullView)
        } else {
            Triple(true, "", null)
        }
    }

    /**
     * Does nothing without a draft. Each image file is deleted only if it exists, and after a
     * deletion the matching prepare method is called on viewModel. Then this page's fields are
     * cleared, the form is filled again inside runSilently, and the view model is refreshed.
     */
    override fun clearCurrentPageInput() {
        val roleData = viewModel.roleData ?: return
        viewModel.backgroundFile?.let {
            if (it.exists()) {
                it.delete()
                viewModel.prepareBackgroundFile()
            }
        }
        viewModel.avatarFile?.let {
            if (it.exists()) {
                it.delete()
                viewModel.prepareAvatarFile()
            }
        }
        roleData.clearCreateRoleFirstPage()
        runSilently {

            fillUi()
        }
        refreshViewModel()
    }
}
