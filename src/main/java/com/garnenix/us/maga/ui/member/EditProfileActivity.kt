/*
 * Lets the signed-in member edit nickname, signature, gender, birthday, avatar and background
 * image, then sends them all in one profile update. onCreate finishes at once when no member is
 * cached; otherwise it sets up the inputs, fills them from the member, and shows either the save
 * or the done button depending on how the screen was launched. Avatar picks go through the media
 * picker, a crop step and an upload that yields avatarId; background picks go through
 * EditBgImageUtils and yield bgImageId. Every input change calls updateSaveEnabled, and a save
 * click ends in doModify, which on success stores the returned member and closes with RESULT_OK.
 */
package com.garnenix.us.maga.ui.member

import android.app.DatePickerDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.viewModels
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.MagaConfig
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.hideKeyboard
import com.garnenix.us.maga.showError
import com.garnenix.us.maga.ui.auth.model.ProfileViewModel
import com.garnenix.us.maga.util.matisse.MatisseHelper
import com.solvevio.network.ClientErrorException
import org.json.JSONObject
import unnamed.Analytics
import unnamed.BaseActivity
import unnamed.DateUtils2
import unnamed.EditProfileBinding
import unnamed.FileDirs
import unnamed.FileUtils
import unnamed.ImageCropper
import unnamed.ImageLoader
import unnamed.JsonUtils
import unnamed.LoadingDialog
import unnamed.Logger
import unnamed.MaxLengthInputFilter
import unnamed.MemberFileHolder
import unnamed.ProfileObserver
import unnamed.TextFormatter
import unnamed.ToastUtils
import unnamed.UpdateAccountJson
import java.io.File
import java.util.ArrayList
import java.util.Calendar
import java.util.TimeZone

class EditProfileActivity : BaseActivity() {

    /**
     * Callers use the key and value below to put an int extra on the launching intent; any other
     * value, or no extra at all, makes the screen run in third-party-auth mode.
     */
    companion object {
        private const val FROM_TYPE_KEY = "from_type"
        private const val FROM_TYPE_VALUE = 1

        fun getFromTypeValue(): Int = FROM_TYPE_VALUE

        fun getFromTypeKey(): String = FROM_TYPE_KEY
    }

    private lateinit var binding: EditProfileBinding
    /**
     * Fixed upload target named after the member id; the crop step writes into it and trySubmit
     * uploads it.
     */
    private lateinit var destFile: File
    private lateinit var progressDialog: LoadingDialog

    /**
     * One-shot layout listener kept so moveCursorToEnd can unregister it after its first call.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Birthday in seconds, as compared with member.birthTimestamp; 0 means not set.
     */
    private var birthday: Long = 0
    private var avatarId: Long = 0
    private var bgImageId: Long = 0
    private var member: Member? = null
    private var isThirdAuth = false

    /**
     * Null when the extra is absent or is not an Int, so neither login-type comparison in
     * populateViews matches then.
     */
    private val thirdAuthType: Int? by lazy { intent?.extras?.get("__intent_third_auth") as? Int }
    private val errorCode = -5
    private val viewModel by viewModels<ProfileViewModel>()
    private val observers: ArrayList<ProfileObserver> = arrayListOf()

    override fun isSwipeBackEnabled(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        member = MagaUsage.member
        if (member == null) {
            finish()
            return
        }
        binding = EditProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        configureWindow { }

        // The default 0 also differs from FROM_TYPE_VALUE, so a launch without the extra counts as
        // third-party auth.
        if (intent.getIntExtra(FROM_TYPE_KEY, 0) != FROM_TYPE_VALUE) {
            isThirdAuth = true
        }

        val uid = member!!.id

        // Any earlier crop result for this member is deleted so a stale image is never uploaded
        // before a new crop writes the file.
        val uploadDir = FileDirs.getSubDir("upload")
        FileDirs.ensureDir(uploadDir)
        destFile = File(uploadDir, "$uid.jpg")
        if (destFile.exists()) {
            destFile.delete()
        }
        // Back may dismiss the dialog, but a touch outside it may not.
        progressDialog = LoadingDialog(this).let {
            it.setCanceledOnTouchOutside(false)
            it.setCancelable(true)
            it
        }

        // setupInputsFor registers the layout listener before populateViews puts the name into the
        // field, so the cursor move runs after the text is present.
        setupInputsFor(member)
        populateViews()
        viewModel.observeProfile(observers)
        updateSaveEnabled()
        loadMemberImages()
        if (!isThirdAuth) {
            binding.save.visibility = View.VISIBLE
            binding.done.visibility = View.GONE
        } else {
            binding.done.visibility = View.VISIBLE
            binding.save.visibility = View.GONE
        }
        setupClickListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        hideKeyboard()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Back is swallowed while the back button is hidden, so the screen can only be left
        // through save or done then.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (binding.back.visibility == View.GONE) {
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) return

        when (requestCode) {
            // Re-opens the avatar picker.
            9 -> {
                pickAvatar()
            }

            // Result of the avatar picker: only the first picked item is used, and it is cropped
            // into destFile.
            311 -> {
                // Matisse 返回图片路径
                val medias = MatisseHelper.getResultMedia(data)
                if (medias != null && medias.isNotEmpty()) {
                    val media = medias[0]
                    val source = File(media.path)
                    val sourceUri = Uri.fromFile(source)
                    try {
                        // 打开裁剪界面，目标文件 Uri 作为输出
                        val outUri = Uri.fromFile(destFile)
                        ImageCropper.startCrop(this@EditProfileActivity, sourceUri, outUri, "剪裁头像")
                    } catch (_: Exception) {
                        try {
                            // 回退到系统裁剪
                            val outUri = Uri.fromFile(destFile)
                            ImageCropper.startCropSystem(this@EditProfileActivity, sourceUri, outUri, 70)
                        } catch (_: Exception) {
                            // 最后兜底，直接拷贝
                            FileUtils.copyFile(source, destFile)
                            trySubmit()
                        }
                    }
                }
            }

            // Request codes 69 and 70 both mean a crop finished and destFile holds the result; 70
            // is the code handed to the system crop above.
            69 -> {
                trySubmit()
            }

            70 -> {
                trySubmit()
            }

            312 -> {
                EditBgImageUtils.handleImageResult(data, this@EditProfileActivity)
            }

            // After the background upload, the local file is shown as preview and its id is kept
            // for the next doModify.
            71 -> {
                EditBgImageUtils.uploadBgImage(this@EditProfileActivity, false) { upId: Long ->
                    val memberFileHolder = MemberFileHolder(null, EditBgImageUtils.getBgImageFile())
                    EditBgImageUtils.loadBgImage(memberFileHolder, binding.editBgImage)
                    bgImageId = upId
                    updateSaveEnabled()
                }
            }

            else -> {}
        }
    }

    /**
     * Sets length limits and counters; the nickname listener exists only when the member already
     * has a name.
     */
    private fun setupInputsFor(m: Member?): Unit = with(binding) {
        if (m == null) return

        // 头像
        val avatarUrl = m.avatarUrl?.aspectLow?.url
        avatarUrl?.let { ImageLoader.loadCircleAvatar(editProfileAvatar, it) }

        // 昵称
        if (!TextUtils.isEmpty(m.name)) {
            val listener = ViewTreeObserver.OnGlobalLayoutListener {
                moveCursorToEnd()
            }
            globalLayoutListener = listener
            nicknameEdit.viewTreeObserver.addOnGlobalLayoutListener(listener)
        }
        nicknameEdit.filters = arrayOf<InputFilter>(
            MaxLengthInputFilter(20, resources.getString(R.string.name_characters_limit))
        )
        nicknameEdit.addTextChangedListener(NicknameTextWatcher(this, this@EditProfileActivity))

        // 个性签名
        signEdit.filters = arrayOf<InputFilter>(MaxLengthInputFilter(200, getString2(R.string.sign_characters_limit)))
        signEdit.addTextChangedListener(BioTextWatcher(this, this@EditProfileActivity))
    }

    /**
     * Keeps the "n/20" counter in step with the 20-character filter and rechecks the buttons on
     * every edit.
     */
    private class NicknameTextWatcher(
        private val binding: EditProfileBinding,
        private val activity: EditProfileActivity
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            binding.nicknameCount.text = "${s.length}/20"
            activity.updateSaveEnabled()
        }

        override fun afterTextChanged(s: Editable) {}
    }

    /**
     * Same as the nickname watcher for the signature, with a 200 limit.
     */
    private class BioTextWatcher(
        private val binding: EditProfileBinding,
        private val activity: EditProfileActivity
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            binding.signCount.text = "${s.length}/200"
            activity.updateSaveEnabled()
        }

        override fun afterTextChanged(s: Editable) {}
    }

    /**
     * Puts the cursor after the existing text, e.g. at 5 for a 5-character name, then unregisters
     * itself so later layouts do not move the cursor again.
     */
    private fun moveCursorToEnd() {
        val b = binding
        val text = b.nicknameEdit.text
        if (text != null && !TextUtils.isEmpty(text.toString())) {
            b.nicknameEdit.setSelection(text.length)
        }
        if (globalLayoutListener != null && (b.nicknameEdit.viewTreeObserver != null)) {
            b.nicknameEdit.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        }
        globalLayoutListener = null
    }

    private fun setupClickListeners() = with(binding) {
        back.setOnClickListener { onCloseClick(it) }
        editProfileAvatar.setOnClickListener { onAvatarClick(it) }
        editBgImage.setOnClickListener { onBgImageClick(it) }
        editBgButton.setOnClickListener { onBgImageButtonClick(it) }
        // Male and female work as a pair: selecting one clears both the label and check state of
        // the other.
        genderMale.setOnClickListener { onGenderMaleClick(this, it) }
        genderFemale.setOnClickListener { onGenderFemaleClick(this, it) }
        bindSaveClick(save)
        bindSaveClick(done)
    }

    private fun onCloseClick(view: View) {
        hideKeyboard()
        finish()
    }

    private fun onAvatarClick(view: View) {
        pickAvatar()
    }

    private fun onBgImageClick(view: View) {
        EditBgImageUtils.pickBgImage(this@EditProfileActivity)
    }

    private fun onBgImageButtonClick(view: View) {
        EditBgImageUtils.pickBgImage(this@EditProfileActivity)
    }

    private fun onGenderMaleClick(b: EditProfileBinding, view: View) {
        b.genderMale.isSelected = true
        b.genderMaleCheck.isSelected = true
        b.genderFemale.isSelected = false
        b.genderFemaleCheck.isSelected = false
        updateSaveEnabled()
    }

    private fun onGenderFemaleClick(b: EditProfileBinding, view: View) {
        b.genderFemale.isSelected = true
        b.genderFemaleCheck.isSelected = true
        b.genderMale.isSelected = false
        b.genderMaleCheck.isSelected = false
        updateSaveEnabled()
    }

    private fun onBirthdayClick(view: View) {
        showBirthdayPicker()
    }

    private fun onBirthdayTextClick(view: View) {
        showBirthdayPicker()
    }

    private fun showHintToast(view: View) {
        ToastUtils.show(getString2(R.string.modify_randomly))
    }

    /**
     * A disabled button also has isClickable false, so clicks while disabled do nothing.
     */
    private fun onSaveButtonClick(target: View) {
        if (!target.isClickable) return
        validateAndSave()
    }

    private fun bindSaveClick(view: View) {
        view.setOnClickListener { onSaveButtonClick(view) }
    }

    /**
     * Opens a date picker whose range and start date come from the user_born_config entry in the
     * remote config, with built-in years as fallback.
     */
    private fun showBirthdayPicker() {
        Logger.d(javaClass.simpleName, "show select the data dialog")
        val calendar = Calendar.getInstance(TimeZone.getDefault())
        calendar.timeInMillis = (1000 * birthday)
        val earliest = Calendar.getInstance(TimeZone.getDefault())
        val d = MagaConfig.config?.opt("user_born_config") as? JSONObject
        val min: Int
        val max: Int
        val select: Int
        if (d != null) {
            // The config's max_year bounds the earliest calendar here and min_year the latest one.
            min = d.optInt("max_year")
            max = d.optInt("min_year")
            select = d.optInt("select")
        } else {
            min = 2009
            max = 1920
            select = 1980
        }
        earliest.set(min, 0, 1, 0, 0, 0)
        val latest = Calendar.getInstance(TimeZone.getDefault())
        latest.set(max, 0, 1, 0, 0, 0)
        // Calendar.set leaves milliseconds untouched, so they are cut off first; with the default
        // 2009 this gives one ms before 2009-01-01 00:00, the last selectable instant.
        val minDate = 1000L * (earliest.timeInMillis / 1000) - 1
        val maxDate = 1000L * (latest.timeInMillis / 1000)
        // An existing birthday is used only when it lies inside the range; otherwise the picker
        // starts on January 1 of the select year, which the member's birthFromAge replaces
        // whenever a member is present.
        if (birthday != 0L && maxDate <= 1000L * birthday && 1000L * birthday <= minDate) {
            calendar.timeInMillis = 1000L * birthday
        } else {
            calendar[select, 0, 1, 0, 0] = 0
            member?.let { calendar.timeInMillis = 1000L * it.birthFromAge }
        }
        try {
            val datePickerDialog = DatePickerDialog(
                this,
                R.style.datePickerbox,
                /* listener = */ { _, year, month, dayOfMonth ->
                    onDatePicked(calendar, year, month, dayOfMonth)
                },
                calendar[Calendar.YEAR],
                calendar[Calendar.MONTH],
                calendar[Calendar.DAY_OF_MONTH]
            )
            // The picker therefore runs from the start of year max up to the end of the year
            // before min, e.g. 1920-01-01 to 2008-12-31 with the defaults.
            datePickerDialog.datePicker.maxDate = minDate
            datePickerDialog.datePicker.minDate = maxDate
            datePickerDialog.show()
        } catch (e: Throwable) {
            Logger.d(javaClass.simpleName, "show select the data dialog Exception: $e")
        }
    }

    /**
     * Keeps the time of day the calendar already had and only replaces year, month and day.
     */
    private fun onDatePicked(calendar: Calendar, year: Int, month: Int, dayOfMonth: Int) {
        Logger.d(javaClass.simpleName, "show select the data dialog : $year-$month-$dayOfMonth")
        calendar[year, month] = dayOfMonth
        birthday = calendar.timeInMillis / 1000
        // A picked date that maps to second 0 is stored as 1, because 0 stands for an unset
        // birthday elsewhere in this class.
        if (birthday == 0L) {
            birthday = 1L
        }
        binding.birthdayText.text = DateUtils2.formatYearMonthDay(birthday)
        binding.birthdayText.setTextColor(getColorRes(R.color.textColorPrimary))
        updateSaveEnabled()
    }

    private fun pickAvatar() {
        MatisseHelper.openAvatar(this, 311)
    }

    /**
     * Enabled state is also shown through isSelected, which the layout can style.
     */
    private fun setViewEnabled(view: View, enable: Boolean) {
        if (enable) {
            view.isClickable = true
            view.isSelected = true
            view.isEnabled = true
        } else {
            view.isClickable = false
            view.isSelected = false
            view.isEnabled = false
        }
    }

    /**
     * Gender is read from the check marks: 1 male, 2 female, 0 none; the male registration event
     * is tracked only when gender or birthday differs from the stored member, and the save runs in
     * both cases.
     */
    private fun validateAndSave() = with(binding) {
        Logger.d(this.javaClass.simpleName, "start modifyInfo")
        val gender = if (genderMaleCheck.isSelected) 1 else if (genderFemaleCheck.isSelected) 2 else 0
        val genderChanged = gender != member!!.gender
        val birthChanged = birthday != member!!.birthTimestamp
        if (!genderChanged && !birthChanged) {
            doModify()
        } else {
            if (gender == 1) {
                Analytics.instance.track(this@EditProfileActivity, "Registration_Male")
            }
            doModify()
        }
    }

    /**
     * Copies the member into the form and seeds birthday and avatarId, so a save without edits
     * sends the current values back.
     */
    private fun populateViews(): Unit = with(binding) {
        val m = member ?: return
        birthday = m.birthTimestamp
        avatarId = m.avatar
        val avatarUrl = m.avatarUrl?.aspectLow?.url
        if (avatarUrl != null) ImageLoader.loadCircleAvatar(editProfileAvatar, avatarUrl)

        if (!TextUtils.isEmpty(m.name)) {
            // In third-party-auth mode only Facebook or Google names are filled in as text; other
            // providers show the name as a hint, leaving the field empty.
            if (isThirdAuth && (thirdAuthType == LoginType.Facebook.type || thirdAuthType == LoginType.Google.type)) {
                nicknameEdit.setText(m.name)
            } else if (isThirdAuth) {
                nicknameEdit.hint = m.name
            } else {
                nicknameEdit.setText(m.name)
            }
        }
        if (!TextUtils.isEmpty(m.sign)) signEdit.setText(m.sign)
        if (m.birthTimestamp != 0L) {
            birthdayText.setTextColor(getColorRes(R.color.textColorPrimary))
            birthdayText.text = DateUtils2.formatYearMonthDay(m.birthTimestamp)
            birthdayText.setOnClickListener { onBirthdayClick(it) }
            birthday = m.birthTimestamp
        } else {
            titleBirthday.text = titleBirthday.text
            birthdayText.setOnClickListener { onBirthdayTextClick(it) }
        }

        val original = titleGender.text
        val formatted = TextFormatter.format(original)
        titleGender.text = formatted

        // Gender 0 leaves both options unselected; values other than 0, 1 and 2 leave the layout
        // state as it was.
        if (m.gender == 0) {
            genderMale.isSelected = false
            genderMaleCheck.isSelected = false
            genderFemale.isSelected = false
            genderFemaleCheck.isSelected = false
        } else if (m.gender == 1) {
            genderMale.isSelected = true
            genderMaleCheck.isSelected = true
            m.isGenderModifyEnable
            genderFemale.isSelected = false
            genderFemaleCheck.isSelected = false
        } else if (m.gender == 2) {
            genderFemale.isSelected = true
            genderFemaleCheck.isSelected = true
            m.isGenderModifyEnable
            genderMale.isSelected = false
            genderMaleCheck.isSelected = false
        }
        updateSaveEnabled()
    }

    /**
     * Uploads destFile; on success the response's id becomes avatarId and its url is shown in
     * place of the old avatar.
     */
    private fun trySubmit() {
        progressDialog.show()
        viewModel.uploadAvatar(destFile, { data ->
            progressDialog.dismiss()
            avatarId = data.optLong("id")
            updateSaveEnabled()
            ImageLoader.loadCircleAvatar(binding.editProfileAvatar, data.optString("url"))
        }, { throwable ->
            throwable.printStackTrace()
            progressDialog.dismiss()
            showError(this, throwable)
        })
    }

    /**
     * Reads the member from MagaUsage again rather than the field, then loads avatar and
     * background; the null holder file means the member's own background is used.
     */
    private fun loadMemberImages() {
        val m = MagaUsage.member ?: return
        ImageLoader.loadMemberAvatar(binding.editProfileAvatar, m)
        val memberFileHolder = MemberFileHolder(m, null)
        EditBgImageUtils.loadBgImage(memberFileHolder, binding.editBgImage)
    }

    /**
     * Sends all form values in one request, using avatarId and bgImageId, which stay at their
     * loaded values unless an upload replaced them.
     */
    private fun doModify() {
        hideKeyboard()
        var genderValue = if (binding.genderMaleCheck.isSelected) 1 else if (binding.genderFemaleCheck.isSelected) 2 else 0
        viewModel.modifyProfile(
            binding.nicknameEdit.text.toString(),
            avatarId,
            bgImageId,
            genderValue,
            binding.signEdit.text.toString(),
            birthday,
            { json: UpdateAccountJson? ->
                if (json == null) {
                    Logger.d(binding.javaClass.simpleName, "start doModify back data : is null")
                } else {
                    Logger.d(
                        binding.javaClass.simpleName,
                        "start doModify back data : ${JsonUtils.toJsonString(json)}"
                    )
                }
                // The returned member's fields are copied into the cached instance so other
                // holders of it see the new profile, and the new member is also persisted.
                val currentMember = member
                if (currentMember != null && json != null) {
                    val newMember = json.member
                    if (newMember != null) {
                        currentMember.name = newMember.name
                        currentMember.avatar = newMember.avatar
                        currentMember.cover = newMember.cover
                        currentMember.coverUrl = newMember.coverUrl
                        currentMember.birthTimestamp = newMember.birthTimestamp
                        currentMember.sign = newMember.sign
                        genderValue = newMember.gender
                        currentMember.isGenderModifyEnable = newMember.isGenderModifyEnable
                        currentMember.isBirthModifyEnable = newMember.isBirthModifyEnable
                        MagaUsage.saveMember(newMember)
                    }
                }
                ToastUtils.show(getString2(R.string.modify_success))
                setResult(RESULT_OK)
                finish()
            },
            { throwable: Throwable ->
                Logger.d(binding.javaClass.simpleName, "start doModify back exception: $throwable")
                // For a ClientErrorException the server message is shown; any other failure shows
                // a generic load-failure toast, and the screen stays open in both cases.
                if (throwable is ClientErrorException) {
                    ToastUtils.show(throwable.message)
                    if (throwable.errCode() == errorCode) {
                        return@modifyProfile
                    }
                } else {
                    ToastUtils.show(getString2(R.string.toast_load_fail))
                }
            })

        // Tracked as soon as the request is issued, before either callback runs.
        if (isThirdAuth) {
            Analytics.instance.track(this@EditProfileActivity, "Registration_Complete")
        }
    }

    /**
     * Both buttons are enabled whenever a gender is selected; with none selected, e.g. a member
     * with gender 0 and no pick, isGenderModifyEnable alone decides.
     */
    private fun updateSaveEnabled(): Unit = with(binding) {
        val m = member ?: return
        val nickname = nicknameEdit.text.toString()
        val sign = signEdit.text.toString()
        val gender = if (genderMaleCheck.isSelected) 1 else if (genderFemaleCheck.isSelected) 2 else 0
        val genderChanged = if (gender != m.gender) true else m.isGenderModifyEnable
        val enable = gender != 0 || genderChanged
        setViewEnabled(save, enable)
        setViewEnabled(done, enable)
        Logger.d(
            EditProfileBinding::class.java.simpleName,
            "call checkModifyEnable save enable: $enable"
        )
    }
}
