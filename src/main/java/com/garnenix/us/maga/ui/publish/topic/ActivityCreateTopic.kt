/*
 * Runs a screen for creating a topic. The user enters a title, description and tag, then picks a
 * cover image that is cropped or copied into a new file in the "upload" directory, and submits
 * through CreateTopicModel. Text watchers copy each input into a field; only the title watcher
 * re-evaluates the submit button, which needs a non-blank title and a cover file on disk. The
 * picker result (311) sets up a fresh target file and starts a crop, and crop results (69 or 70)
 * refresh the preview. Submission shows a loading overlay and either returns the created topic to
 * the caller or shows a toast.
 */
package com.garnenix.us.maga.ui.publish.topic

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.load.resource.gif.GifDrawableTransformation
import com.garnenix.us.maga.R
import com.garnenix.us.maga.databinding.ActivityCreateTopicBinding
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.util.matisse.MatisseHelper
import com.solvevio.network.ClientErrorException
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BaseActivity
import unnamed.ColorResolver
import unnamed.FileDirs
import unnamed.FileUtils
import unnamed.ImageCropper
import unnamed.Logger3
import unnamed.ToastUtils

class ActivityCreateTopic : BaseActivity() {

    private lateinit var binding: ActivityCreateTopicBinding
    /**
     * The three text fields mirror their inputs and stay null until the first edit.
     */
    private var title: String? = null
    private var description: String? = null
    private var tag: String? = null
    /**
     * Target file for the cover; previousFile keeps the prior target so a cancelled crop can
     * restore it.
     */
    private var destFile: File? = null
    private var previousFile: File? = null
    /**
     * Created on first use, so the model is only built once the screen needs it.
     */
    private val viewModel: CreateTopicModel by lazy {
        ViewModelProvider(this)[CreateTopicModel::class.java]
    }

    /**
     * Called from onCreate after binding is assigned; every view access here needs binding to be
     * initialized.
     */
    fun initViews() {
        initBasicView()
        addTextWatchers()
    }

    private fun onViewClick(view: View) {
        when (view.id) {
            R.id.back_button -> finish()
            R.id.submit_button -> submitTopic()
            // All three cover views open the picker, so the same tap both picks a cover and
            // replaces it.
            R.id.cover_placeholder, R.id.cover_edit, R.id.cover_image -> pickImage()
        }
    }

    private fun initBasicView() {
        val listener = View.OnClickListener {
            onViewClick(it)
        }
        binding.backButton.setOnClickListener(listener)
        binding.submitButton.setOnClickListener(listener)
        binding.coverPlaceholder.setOnClickListener(listener)
        binding.coverEdit.setOnClickListener(listener)
        binding.coverImage.setOnClickListener(listener)
        // Reads the loading animation off the main thread and then loads it on Main, where Glide's
        // into() must run; the stream is closed only after the Main block finishes.
        MainScope().launch(Dispatchers.IO) {
            val inputStream = assets.open("loading_global_green.webp")
            val byteArray = inputStream.readBytes()
            withContext(Dispatchers.Main) {
                try {
                    Glide.with(this@ActivityCreateTopic).load(byteArray)
                        .transform(
                            GifDrawable::class.java,
                            GifDrawableTransformation(FitCenter())
                        )
                        .into(binding.loadingImage)
                } catch (e: Exception) {
                    Logger3.error(e)
                }
            }
            inputStream.close()
        }

    }

    private fun addTextWatchers() {
        binding.titleInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
            }

            override fun onTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
            }

            override fun afterTextChanged(editable: Editable?) {
                title = editable?.toString()
                // Builds a counter label only and does not limit input; for example "abc" shows
                // "3/25", and empty or null text shows "0/25".
                val size = if (TextUtils.isEmpty(title)) 0 else title?.length
                binding.titleCount.text = "$size/25"
                // Only the title gates submission, so only this watcher refreshes the button.
                updateSubmitButton()
            }

        })

        binding.descriptionInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
            }

            override fun onTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
            }

            override fun afterTextChanged(editable: Editable?) {
                description = editable?.toString()
                val size = if (TextUtils.isEmpty(description)) 0 else description?.length
                binding.descriptionCount.text = "$size/200"
            }

        })

        binding.tagInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
            }

            override fun onTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
            }

            override fun afterTextChanged(editable: Editable?) {
                tag = editable?.toString()
                val size = if (TextUtils.isEmpty(tag)) 0 else tag?.length
                binding.tagCount.text = "$size/15"
            }

        })

    }

    private fun updateSubmitButton() {
        // A path alone is not enough: the file must exist. createCropFile deletes any file at the
        // new path, so this stays false until a crop or copy writes it.
        val hasCover = destFile?.exists() == true
        // The title counts only if it has at least one non-space character
        var hasTitle = false
        // Only the space character is treated as blank. "   " gives false, " a" gives true, and a
        // tab counts as content.
        val titleChars = title?.toCharArray()
        if (titleChars?.isNotEmpty() == true) {
            for (c in titleChars) {
                if (c != ' ') {
                    hasTitle = true
                    break
                }
            }
        }
        // Selected and enabled are set together so the button's look matches whether it can be
        // clicked.
        binding.submitButton.isSelected = hasCover && hasTitle
        binding.submitButton.isEnabled = hasCover && hasTitle
        binding.submitButton.setTextColor(
            if (hasCover && hasTitle) {
                ColorResolver.getColor(
                    this,
                    R.color.white
                )
            } else {
                ColorResolver.getColor(
                    this,
                    R.color.color_m
                )
            }
        )
    }

    private fun updateImagePreview() {
        // The placeholder comes back when destFile is set but nothing was written to it.
        if (destFile?.exists() == false) {
            binding.coverPlaceholder.visibility = View.VISIBLE
            binding.coverEdit.visibility = View.GONE
            binding.coverImage.visibility = View.GONE
            return
        }
        binding.coverPlaceholder.visibility = View.GONE
        binding.coverEdit.visibility = View.VISIBLE
        binding.coverImage.visibility = View.VISIBLE
        Glide.with(this).load(destFile).into(binding.coverImage)
    }

    private fun pickImage() {
        // The result arrives in onActivityResult under REQUEST_SINGLE_MEDIA.
        MatisseHelper.openAvatar(this, REQUEST_SINGLE_MEDIA)
    }

    private fun createCropFile() {
        val cropDir = FileDirs.getInstance().getSubDir("upload")
        // Each crop gets a new file name, so an earlier cover is never overwritten.
        val targetFile = File(cropDir, "${System.currentTimeMillis()}.jpg")
        // Saves the current target before switching, so a cancelled crop can roll back to it.
        this.previousFile = destFile
        this.destFile = targetFile
        // Clears any file already at the path, so its later existence means the crop produced it.
        if (targetFile.exists()) {
            targetFile.delete()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK || data == null) {
            // A cancelled or failed crop rolls back to the previous cover. A cancelled picker
            // leaves destFile as it was, because createCropFile has not run yet.
            if (requestCode == 69 || requestCode == 70) {
                destFile = previousFile
            }
            return
        }
        // A successful crop has written destFile, so the button and preview can now reflect it.
        if (requestCode == 69 ||
            requestCode == 70
        ) {
            updateSubmitButton()
            updateImagePreview()
            return
        }
        if (requestCode != REQUEST_SINGLE_MEDIA) {
            return
        }
        val selected = MatisseHelper.getResultMedia(data)
        if (selected.isEmpty()) {
            return
        }
        // Only the first selected item is used.
        val file = File(selected[0].path)
        val sourceUri = Uri.fromFile(file)
        // Tries three steps in order: the default crop, then a crop with request code 70, then a
        // plain copy of the original.
        try {
            createCropFile()
            ImageCropper.crop(this, sourceUri, Uri.fromFile(destFile), "crop")
        } catch (e1: Exception) {
            try {
                ImageCropper.cropWithRequest(
                    this,
                    sourceUri,
                    Uri.fromFile(destFile),
                    70
                )
            } catch (e2: Exception) {
                // This copy returns no activity result, so the preview and button are
                // refreshed here.
                FileUtils.copyFile(file, destFile!!)
                updateSubmitButton()
                updateImagePreview()
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCreateTopicBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
    }

    private fun submitTopic() {
        // Re-checks the title and the cover file at click time, since the fields can change after
        // the button was last updated.
        if (title?.isNotEmpty() == true &&
            (
                    destFile == null ||
                            destFile?.exists() == true
                    )
        ) {
            // The overlay stays up until one of the two callbacks hides it.
            binding.loadingView.visibility = View.VISIBLE
            viewModel.createTopic(
                topicName = title!!,
                filePath = destFile!!.absolutePath,
                brief = description,
                fansName = tag,
                call = {
                    binding.loadingView.visibility = View.GONE
                    if (it == null) {
                        // A null result means no topic came back, so the screen stays open.
                        ToastUtils.show(getString2(R.string.create_topic_failed))
                    } else {
                        // Hands the created topic back under "key_topic" with result code 1010102,
                        // then closes.
                        val result = Intent()
                        result.putExtra("key_topic", it)
                        setResult(1010102, result)
                        finish()
                    }
                },
                error = {
                    binding.loadingView.visibility = View.GONE
                    if (it is ClientErrorException) {
                        // Only client errors show their message to the user; every error is
                        // logged.
                        ToastUtils.show(it.errMessage())
                    }
                    Logger3.error(it)
                }
            )
        }
    }

    companion object {
        /**
         * Kept apart from the crop codes 69 and 70 so onActivityResult can route each result.
         */
        private const val REQUEST_SINGLE_MEDIA = 311
    }
}
