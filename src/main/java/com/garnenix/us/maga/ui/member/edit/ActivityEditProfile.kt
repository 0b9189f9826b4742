/*
 * Lets the signed-in member edit nickname, avatar, bio, gender and birthday, and shows the current
 * values. Each edit goes to EditViewModel, and the screen redraws only when memberLiveData
 * delivers an updated Member, which also posts a MemberChangedEvent. The avatar flow runs through
 * onActivityResult: the picker result is cropped into the shared file dest, then trySubmit uploads
 * that file and applies the returned media id. Nickname and bio are typed into binding.inputView,
 * which a global layout listener shows or hides as the soft keyboard appears or disappears.
 */
package com.garnenix.us.maga.ui.member.edit

import android.app.DatePickerDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.viewModels
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.member.EditBgImageUtils
import com.garnenix.us.maga.upload.LocalMedia
import com.garnenix.us.maga.util.matisse.MatisseHelper
import java.io.File
import java.util.Calendar
import unnamed.ActivityEditProfileBinding
import unnamed.BaseActivity
import unnamed.DateUtils2
import unnamed.EventCenter
import unnamed.ErrorDispatcher
import unnamed.FileDirs
import unnamed.FileUtils
import unnamed.ImageCropper
import unnamed.ImageLoader
import unnamed.LoadingDialog
import unnamed.Logger
import unnamed.MemberAvatarHelper
import unnamed.MemberChangedEvent
import unnamed.ThemeManager
import unnamed.ToastUtils
import unnamed.UIUtils
import unnamed.ViewUtils

class ActivityEditProfile : BaseActivity() {

    private lateinit var binding: ActivityEditProfileBinding
    private val viewModel: EditViewModel by viewModels()

    private lateinit var cacheDir: File
    private var tempFile: File? = null
    /**
     * Working copy of the member; every gender, bio or birthday edit reads the other fields from
     * here so they are sent back unchanged.
     */
    private var member: Member? = null
    /**
     * Last keyboard state seen, so onKeyboardVisibilityChanged touches inputView only when the
     * state flips.
     */
    private var keyboardVisible: Boolean = false
    /**
     * Kept as one instance so onPause and onResume can remove exactly the listener that was added.
     */
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        onKeyboardVisibilityChanged()
    }
    /**
     * Crop output and upload source for the avatar; set by deleteOldAvatarFile before any activity
     * result can arrive.
     */
    private lateinit var dest: File

    //edit mode color config
    private val colorHint: Int = ThemeManager.getInstance().getColor(R.color.c_8C8C8C)
    private val colorText: Int = ThemeManager.getInstance().getColor(R.color.c_333333)

    companion object {
        val FROM_TYPE_KEY: String = "from_type"

        val LOGIN_TYPE = 1
        // The 150dp cut-off in pixels; a smaller gap between root and window is treated as no
        // keyboard.
        private val KEYBOARD_HEIGHT_THRESHOLD = UIUtils.dpToPx(150f)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        configureWindow {}
        // Observers are registered before initData loads the member, so no ViewModel emission is
        // missed.
        initObserver()
        initData()
        setupToolbar()
        setupClickListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        tempFile?.delete()
    }

    override fun onPause() {
        super.onPause()
        if (binding.root.viewTreeObserver != null) {
            binding.root.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        }
    }

    override fun onResume() {
        super.onResume()
        // Removing first keeps repeated resumes from registering the listener twice.
        if (binding.root.viewTreeObserver != null) {
            binding.root.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
            binding.root.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        }
    }

    override fun finish() {
        super.finish()
    }

    private fun saveProfile() {
        // Nothing is saved here: the ViewModel checks whether the nickname may change, and the
        // answer on nickNameCheck opens the nickname input.
        viewModel.checkCanModifyNickName()
    }

    private fun setupClickListeners() {
        //nickname edit
        binding.saveButton.setOnClickListener { saveProfile() }
        //avatar edit
        binding.avatarRow.setOnClickListener { openAvatarPicker() }
        //bio edit
        binding.bioRow.setOnClickListener {
            // Input type 1 is the bio; onInfoInputConfirmed routes it by the same number.
            showInputDialog(1, member?.sign)
        }
        //gender edit
        binding.genderRow.setOnClickListener { showGenderPicker() }
        //birthday edit
        binding.birthdayRow.setOnClickListener { showBirthdayPicker() }
    }

    private fun initData() {
        member = MagaUsage.instance.member
        // Points dest at upload/<id>.jpg and removes any earlier file there.
        deleteOldAvatarFile()
        keyboardVisible = false
        cacheDir = File(FileDirs.getCacheDir())
        configureViewsForMode()
        refreshProfileViews()
    }

    private fun deleteOldAvatarFile() {
        val id = member?.id
        val cacheDir = FileDirs.getSubDir("upload")
        FileDirs.ensureDir(cacheDir)
        dest = File(cacheDir, "${id}.jpg")
        if (dest.exists()) {
            dest.delete()
        }
    }

    private fun initObserver() {
        // The pair is (loading flag, optional error); an error is shown as a toast while the
        // loading dialog follows the flag.
        viewModel.loadState.observe(this) {
            setLoading(it.first)
            if (it.second != null) {
                ErrorDispatcher.dispatchWithToast(it.second!!)
            }
        }
        viewModel.memberLiveData.observe(this) {
            member = it
            refreshProfileViews()
            // Lets other screens pick up the changed member without reloading it.
            EventCenter.getDefault().post(MemberChangedEvent(member))
        }

        viewModel.saveSuccess.observe(this) {
            if (it) ToastUtils.show("修改成功")
        }

        viewModel.nickNameCheck.observe(this) {
            // First is whether editing is allowed; when it is not, the server message in second is
            // shown, or a fixed message if there is none.
            if (it.first) {
                showInputDialog(0, member?.name)
            } else if (it.second != null) {
                ToastUtils.show(it.second!!)
            } else {
                ToastUtils.show("您被禁止更新昵称")
            }
        }
    }

    private fun configureViewsForMode() {
        // Opened from login: only the close button is shown. Otherwise only the back button is
        // shown; both just finish.
        if (isFromLogin()) {
            binding.titleText.text = "完善个人信息"
            binding.backButton.visibility = View.GONE
            binding.closeButton.visibility = View.VISIBLE
            binding.closeButton.setOnClickListener { onCloseClick() }
        } else {
            binding.closeButton.visibility = View.GONE
            binding.backButton.visibility = View.VISIBLE
            binding.backButton.setOnClickListener { onBackClick() }
        }
        member?.let {
            loadAvatar()
            binding.nicknameText.text = it.name
        }
        // The input view reports its type back, 0 for nickname and 1 for bio.
        binding.inputView.setOnClickConfirmListener { type, value ->
            onInfoInputConfirmed(type, value)
        }
        setupOptionalViews()
    }

    private fun setupToolbar() {

    }

    private fun setupOptionalViews() {

    }

    private fun refreshProfileViews() {
        bindProfileViews()
    }

    private fun bindProfileViews() {
        // Without a member the views keep whatever they show.
        val m = member ?: return
        binding.nicknameText.text = m.name
        loadAvatar()
        setBioText(m.sign)
        setBirthdayText(m.birthTimestamp)
        setGenderText(m.gender)
        setLocation("")
        setSignature("")
    }

    private fun setBioText(bio: String?) {
        if (TextUtils.isEmpty(bio)) {
            binding.bioText.text = "介绍一下你自己"
            binding.bioText.setTextColor(colorHint)
        } else {
            binding.bioText.text = bio
            binding.bioText.setTextColor(colorText)
        }
    }

    private fun setBirthdayText(birthday: Long) {
        // A zero timestamp means no birthday is set, so hint text in the hint color is shown.
        if (birthday == 0L) {
            binding.birthdayText.text = "生日将为你保密，只展示星座"
            binding.birthdayText.setTextColor(colorHint)
        } else {
            binding.birthdayText.text = DateUtils2.instance.formatDate(birthday, 1)
            binding.birthdayText.setTextColor(colorText)
        }
    }
    private fun setGenderText(gender: Int) {
        // Values other than 0, 1 and 2 leave the gender text as it was.
        when (gender) {
            1 -> {
                binding.genderText.setTextColor(colorText)
                binding.genderText.text = "男"
            }
            2 -> {
                binding.genderText.setTextColor(colorText)
                binding.genderText.text = "女"
            }
            0 -> {
                binding.genderText.setTextColor(colorHint)
                binding.genderText.text = "点击选择"
            }
        }

    }
    private fun setSignature(signature: String) {
    }

    private fun setLocation(location: String) {
    }

    private fun openAvatarPicker() {
        // Request code 311 is matched in onActivityResult to start cropping.
        MatisseHelper.instance.openAvatar(this, 311)
    }

    private fun showBirthdayPicker() {
        val c = Calendar.getInstance()
        val m = member ?: return
        // The stored timestamp is in seconds; a zero value opens the picker at the epoch date.
        c.timeInMillis = m.birthTimestamp * 1000L
        val dialog = DatePickerDialog(this, R.style.DialogTheme, { _, year, month, day ->
            if (c.get(Calendar.YEAR) == year && c.get(Calendar.MONTH) == month && c.get(Calendar.DAY_OF_MONTH) == day) {
                return@DatePickerDialog
            }
            c.set(year, month, day)
            // Converted back to seconds before sending.
            updateBirthday(c.timeInMillis / 1000)
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))
        val today = System.currentTimeMillis()
        val lastDay = Calendar.getInstance()
        lastDay.timeInMillis = today
        // Allowed range: today back to 100 years ago, widened by one second so that exact day
        // stays selectable.
        lastDay.add(Calendar.YEAR, -100)
        dialog.datePicker.maxDate = today
        dialog.datePicker.minDate = lastDay.timeInMillis - 1000L
        dialog.show()
    }

    private fun showGenderPicker(){
        val genderPicker = GenderPicker(this)
        genderPicker.show { which ->
            val m = member ?: return@show
            // Only a change to a different gender sends a request; bio and birthday are resent as
            // they are.
            if (which == 1 && m.gender != 1) {
                updateMemberField(1, m.sign, m.birthTimestamp, 0)
            }
            if (which == 2 && m.gender != 2) {
                updateMemberField(2, m.sign, m.birthTimestamp, 0)
            }
        }
    }

    private fun isFromLogin(): Boolean {
        // The mode depends only on the string extra "__intent_from" being exactly "login".
        val from = intent.getStringExtra("__intent_from")
        return TextUtils.equals(from, "login")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            Logger.d("ActivityEditProfile1", "ret code is : $requestCode")
            when (requestCode) {
                9 -> {
                    openAvatarPicker()
                }
                311 -> {
                    val medias = MatisseHelper.instance.getResultMedia(data)
                    Logger.d("ActivityEditProfile1", "ret medias is : $medias")
                    // Only the first selected media is used.
                    if (!medias.isEmpty()) {
                        val media: LocalMedia = medias[0]
                        val file = File(media.path)
                        val sourceUri = Uri.fromFile(file)
                        Logger.d("ActivityEditProfile1", "ret file is : $media.path")
                        try {
                            // Tries an in-app crop first, then a crop started for result code 70,
                            // and if both throw it copies the picked image uncropped into dest and
                            // uploads it at once.
                            ImageCropper.startCrop(this, sourceUri, Uri.fromFile(dest), "剪裁头像")
                        } catch (e: Exception) {
                            try {
                                Logger.d("ActivityEditProfile1", "exp code is : ${e.message}")
                                ImageCropper.startCropForResult(this, sourceUri, Uri.fromFile(dest), 70)
                            } catch (ex: Exception) {
                                Logger.d("ActivityEditProfile1", "exp code is : ${ex.message}")
                                FileUtils.copyFile(file, dest)
                                trySubmit()
                            }
                        }
                    }
                }
                312 -> {
                    EditBgImageUtils.handleImageResult(data, this)
                }
                // Both crop result codes mean dest now holds the final image.
                69,
                70 -> { //修改头像资料
                    trySubmit()
                }
            }
        }
    }

    /**
     * The loading dialog stays up through both the upload and updateAvatar, and is closed on
     * either callback path.
     */
    private fun trySubmit() {
        setLoading(true)
        viewModel.uploadAvatar(dest, {
            // optLong yields 0 when the upload response has no id.
            val mediaID = it.optLong("id")
            // Shows the uploaded image right away, before the member refresh arrives.
            ImageLoader.instance.loadImage(binding.editProfileAvatar, it.optString("url"))
            viewModel.updateAvatar(mediaID) { setLoading(false) }
        }, {
            setLoading(false)
            ErrorDispatcher.dispatchWithToast(it)
        })
    }

    private fun loadAvatar() {
        val m = member ?: return
        ImageLoader.instance.loadImage(binding.editProfileAvatar, MemberAvatarHelper.instance.getAvatarUrl(m))
    }

    private fun updateNickname(nickname: String) {
        // Empty input or an unchanged name sends no request.
        if (TextUtils.isEmpty(nickname) || nickname == member?.name) {
            return
        }
        viewModel.modifyNickName(nickname)
    }

    private fun updateMemberField(gender: Int, sign: String?, birth: Long, school: Int) {
        // Only gender, sign and birth are passed on; callers supply current values for the fields
        // they do not change.
        this.viewModel.modifyGenderAndSign(gender, sign, birth)
    }

    private fun updateBirthday(birth: Long) {
        val m = member ?: return
        updateMemberField(m.gender, m.sign, birth, 0)
    }

    private fun showInputDialog(inputType: Int, oldText: String?) {
        binding.inputView.show(inputType, oldText)
    }

    fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            LoadingDialog.show(this)
        } else {
            LoadingDialog.dismiss(this)
        }
    }

    private fun onBackClick() {
        finish()
    }

    private fun onCloseClick() {
        finish()
    }

    private fun onInfoInputConfirmed(type: Int, value: String) {
        // Type 0 updates the nickname and type 1 the bio; any other type is ignored.
        if (type == 0) {
            updateNickname(value)
        } else if (type == 1) {
            val m = member ?: return
            updateMemberField(m.gender, value, m.birthTimestamp, 0)
        }
    }

    // Keyboard visibility handling
    private fun onKeyboardVisibilityChanged() {
        if (binding.root == null) return
        val keyboard = ViewUtils.isKeyboardShowing(binding.root)
        // Uses the root's bottom padding when the keyboard reports showing, else the gap between
        // window and root, e.g. 2400 - 1500 = 900 px, above the threshold.
        val softKeyboardHeight = if (keyboard && binding.root.paddingBottom > 0) binding.root.paddingBottom else binding.root.rootView.height - binding.root.height
        var keyboardVisible = softKeyboardHeight > KEYBOARD_HEIGHT_THRESHOLD
        if (this.keyboardVisible != keyboardVisible) {
            if (binding.inputView != null) {
                // inputView is visible only while the keyboard is up, so hiding the keyboard also
                // closes the input.
                binding.inputView.visibility = if (keyboardVisible) View.VISIBLE else View.GONE
                this.keyboardVisible = keyboardVisible
            }
        }
    }
}
