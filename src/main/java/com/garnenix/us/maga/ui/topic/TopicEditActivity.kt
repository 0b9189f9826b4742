/*
 * Edits an existing Topic's title, brief and cover image. onCreate reads the Topic from the
 * launching intent and finishes at once if there is none; otherwise it fills the fields, clears
 * any old cover file and wires the listeners. A picked image is cropped into dest by cropCover.
 * When a result with request code 69 or 70 arrives, uploadCover sends dest and keeps the returned
 * id in coverId. Submitting passes topicId, coverId, brief and title to TopicViewModel, then hands
 * the updated Topic back as the activity result under the same "__intent_data" key.
 * prepareCoverFile must set dest before any crop or upload, and createProgressDialog must run
 * before uploadCover shows the dialog.
 */
package com.garnenix.us.maga.ui.topic

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.viewModels
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.dpToPx
import com.garnenix.us.maga.hideKeyboard
import com.garnenix.us.maga.showError
import com.garnenix.us.maga.ui.auth.model.ProfileViewModel
import com.garnenix.us.maga.ui.topic.model.TopicViewModel
import com.garnenix.us.maga.util.matisse.MatisseHelper
import com.zhihu.matisse.internal.entity.Item
import java.io.File
import java.util.ArrayList
import unnamed.BaseActivity
import unnamed.FileDirs
import unnamed.FileUtils
import unnamed.ImageCropper
import unnamed.LengthTextWatcher
import unnamed.LoadingDialog
import unnamed.MagaImageLoader
import unnamed.MatisseResults
import unnamed.MaxLengthInputFilter
import unnamed.TopicEditBinding
import unnamed.ToastUtils

class TopicEditActivity : BaseActivity() {
    lateinit var binding: TopicEditBinding
    /**
     * Read once on first access; it is null when the extra is missing or is not a Topic.
     */
    val topic by lazy {
        intent?.extras?.get("__intent_data") as? Topic
    }
    /**
     * Holds the current picker selection; it is passed back to the picker as the preselection and
     * replaced on each OK result.
     */
    private val resultItems = ArrayList<Item>()
    private lateinit var dest: File
    private lateinit var progressDialog: LoadingDialog
    private val profileModel by viewModels<ProfileViewModel>()
    private val topicModel by viewModels<TopicViewModel>()
    /**
     * Stays 0 until a cover upload succeeds; any value above 0 by itself is enough to enable
     * submit.
     */
    private var coverId = 0L

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                69 -> {
                    uploadCover()
                }
                311 -> {
                    val list = MatisseHelper.getResultMedia(data)
                    // A null or empty media list skips cropping, so the cover stays unchanged.
                    if (list.isNullOrEmpty().not()) {
                        cropCover(list[0].path)
                    }
                }
                70 -> {
                    uploadCover()
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Returning before inflation leaves binding, dest and progressDialog uninitialized, so
        // nothing below may run in this case.
        if (topic == null) {
            finish()
            return
        }
        binding = TopicEditBinding.inflate(layoutInflater)
        setContentView(binding.root)
        fillTopicFields()
        // This runs before the click listeners are set, so dest is ready before any crop or upload
        // can use it.
        prepareCoverFile()
        loadTopicCover()
        binding.navBar.setTitle("#${topic?.title}")
        setupEditTexts()
        binding.topicCover.setOnClickListener {
            MatisseHelper.openSingleImageWithFinish(
                this@TopicEditActivity,
                resultItems,
                307,
                { _, result, data ->
                    if (result == RESULT_OK && data != null) {
                        resultItems.clear()
                        // The list is cleared before this check, so an OK result with no media
                        // also drops the earlier selection.
                        if (MatisseHelper.getResultMedia(data).isNotEmpty()) {
                            resultItems.addAll(MatisseResults.obtainItems(data))
                            cropCover(resultItems[0].data)
                        }
                    }
                }
            )
        }
        binding.submit.setOnClickListener {
            val editTopic = topic
            // The save is sent only while a topic exists and the button view reports itself
            // enabled.
            if (editTopic != null && binding.submit.isEnabled) {
                topicModel.saveTopicEdit(
                    editTopic.topicId,
                    coverId,
                    binding.briefEdit.text.toString(),
                    binding.titleEdit.text.toString()
                ) { resultOk, updatedTopic ->
                    if (resultOk) {
                        val intent = Intent()
                        // Returns the Topic from the server, not the local one, so the caller can
                        // refresh from it.
                        intent.putExtra("__intent_data", updatedTopic)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    } else {
                        ToastUtils.show(getString2(R.string.update_failed))
                    }
                }
            }
        }
        // Returning false lets the touch keep dispatching to the container after the keyboard is
        // hidden.
        binding.container.setOnTouchListener { v, e ->
            if (e.action == MotionEvent.ACTION_DOWN) {
                hideKeyboard()
            }
            false
        }
        createProgressDialog()
    }

    private fun setupEditTexts() {
        // The filter caps the title at 20 characters, which matches the denominator of the counter
        // below.
        binding.titleEdit.filters = arrayOf(MaxLengthInputFilter(20, resources.getString(R.string.title_too_long)))
        binding.titleEdit.addTextChangedListener(object: LengthTextWatcher() {
            override fun onLengthChanged(length: Int) {
                binding.titleCounter.text = "$length/20"
                updateSubmitButton()
            }
        })
        binding.briefEdit.filters = arrayOf(MaxLengthInputFilter(1000, resources.getString(R.string.brief_too_long)))
        binding.briefEdit.addTextChangedListener(object: LengthTextWatcher() {
            override fun onLengthChanged(length: Int) {
                binding.briefCounter.text = "$length/1000"
                updateSubmitButton()
            }
        })
        // Each time focus is gained, a new listener is registered; each one removes itself after
        // its first layout pass.
        binding.titleEdit.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                val view: View = binding.container
                val observer = view.viewTreeObserver
                observer.addOnGlobalLayoutListener(FocusTitleOnLayoutListener(view, observer, this))
            }
        }
    }

    private fun updateSubmitButton() {
        // Any one input is enough, e.g. an empty title and brief with coverId 42 still enable
        // submit.
        val enabled = binding.titleEdit.text.isNullOrEmpty().not()
                || binding.briefEdit.text.isNullOrEmpty().not()
                || coverId > 0
        binding.submit.isSelected = enabled
        binding.submit.isClickable = enabled
    }

    class FocusTitleOnLayoutListener(
        private val view: View,
        private val observer: ViewTreeObserver,
        private val activity: TopicEditActivity
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        @SuppressLint("ObsoleteSdkInt")
        override fun onGlobalLayout() {
            // Runs after the next layout, such as the resize when the keyboard opens, so the
            // scroll reaches the real bottom.
            activity.binding.container.fullScroll(View.FOCUS_DOWN)
            if (!activity.binding.titleEdit.isFocused) {
                activity.binding.titleEdit.requestFocus()
            }
            // The captured observer may have died by now; in that case removal goes through the
            // view's current observer.
            if (observer.isAlive) {
                observer.removeOnGlobalLayoutListener(this)
            } else {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    }

    // Crops the picked image into dest, falling back to the second cropper and finally to a plain copy
    private fun cropCover(path: String) {
        val file = File(path)
        val src = Uri.fromFile(file)
        try {
            ImageCropper.crop(this, src, Uri.fromFile(dest), "Topic Cover")
        } catch (error: Exception) {
            try {
                ImageCropper.cropWithQuality(this, src, Uri.fromFile(dest), 70)
            } catch (ex: Exception) {
                // Neither cropper will deliver a result here, so the raw image is copied and
                // uploaded directly.
                FileUtils.copyFile(file, dest)
                uploadCover()
            }
        }
    }

    private fun fillTopicFields() {
        topic?.run {
            val brief = brief
            if (TextUtils.isEmpty(brief).not()) {
                binding.briefEdit.setText(brief)
                binding.briefEdit.setSelection(brief?.length ?: 0)
                // The !! cannot fail, because a non-empty check has already ruled out null.
                binding.briefCounter.text = "${brief!!.length}/1000"
            }

            val topicTitle = attsTitle
            if (TextUtils.isEmpty(topicTitle).not()) {
                binding.titleEdit.setText(topicTitle)
                binding.titleEdit.setSelection(topicTitle?.length ?: 0)
                binding.titleCounter.text = "${topicTitle!!.length}/20"
            }
        }
    }

    private fun createProgressDialog() {
        progressDialog = LoadingDialog(this).apply {
            setCanceledOnTouchOutside(false)
            setCancelable(true)
        }
    }

    private fun prepareCoverFile() {
        val uploadDir: File = FileDirs.storage.getDir("upload")
        FileDirs.createDir(uploadDir)
        // Named by topic id, e.g. 123.jpg; deleting it keeps a crop left from an earlier session
        // from being uploaded.
        dest = File(uploadDir, "${topic?.topicId}.jpg")
        if (dest.exists()) {
            dest.delete()
        }
    }

    private fun loadTopicCover() {
        topic?.run {
            // Converts 6dp to pixels with the system display metrics, e.g. 18 px at density 3.
            val radius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics
            ).toInt()
            // Shows the existing low-resolution aspect cover until a new one is uploaded.
            Glide.with(this@TopicEditActivity).load(this.coverUrls?.aspectLow?.url)
                .placeholder(R.drawable.image_placeholder)
                .transform(RoundedCorners(radius))
                .into(binding.topicCover)
        }
    }

    private fun uploadCover() {
        progressDialog.show()
        profileModel.upload(
            dest,
            {
                progressDialog.dismiss()
                // optLong returns 0 when "id" is absent, which leaves the cover out of the
                // submit-enable check.
                coverId = it.optLong("id")
                updateSubmitButton()
                val url = it.optString("url")
                MagaImageLoader.loadRoundedImage(
                    binding.topicCover,
                    url, 6f.dpToPx()
                )
            },
            {
                // The dialog is dismissed on both the success and the failure path, so it never
                // stays open after a response.
                it.printStackTrace()
                progressDialog.dismiss()
                showError(this, it)
            }
        )
    }
}
