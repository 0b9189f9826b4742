/*
 * Opens a media picker for images, videos or both, and turns what the user picks into LocalMedia
 * lists. Every method that opens a picker first goes through requestStoragePermission. That method
 * skips the storage request when shouldUseSystemPicker holds, then runs either launchSystemPicker
 * or a MediaSelector chain set up for that use. Results come back in one of two ways. They go to
 * the call/failCall lambdas when call is given (and, for the system picker, the activity is a
 * FragmentActivity). Otherwise they go to the activity's onActivityResult under the request code,
 * where getResultMedia or obtainResult converts the intent. The object holds no state of its own,
 * and its caches and image engine are built new for each launch.
 */
package com.garnenix.us.maga.util.matisse

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.garnenix.us.maga.R
import com.garnenix.us.maga.upload.LocalMedia
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.Item
import java.util.Locale
import unnamed.ActivityResultCallback
import unnamed.ActivityResultData
import unnamed.ActivityResultLauncher
import unnamed.CaptureConfig
import unnamed.ChannelHolder
import unnamed.DefaultImageEngine
import unnamed.DefaultPickerStyle
import unnamed.DiskCache
import unnamed.ImageEngine
import unnamed.Logger
import unnamed.MediaSelector
import unnamed.MemoryCache
import unnamed.PermissionCallback
import unnamed.PermissionHelper

/**
 * MatisseHelper - Matisse Media Picker helper
 *
 * Provides a simplified API for selecting images and videos.
 * Select types: 1 = image, 2 = video, anything else = all media.
 */
object MatisseHelper {

    /**
     * Returns the object itself, so instance.openPicker(...) and openPicker(...) reach the same
     * singleton.
     */
    val instance get() = this

    /**
     * Maps each picked Item to a LocalMedia, keeping the input order; an empty input gives an
     * empty list, never null.
     */
    fun toLocalMedia(resultItems: List<Item>): ArrayList<LocalMedia> {
        val localMedias = ArrayList<LocalMedia>()
        if (!resultItems.isNullOrEmpty()) {
            for (media in resultItems) {
                val localMedia = LocalMedia(
                    media.id,
                    media.data,
                    media.size,
                    media.mimeType,
                    media.c,
                    media.d,
                    media.uri.toString()
                )
                // Duration and uri are set after construction because the LocalMedia constructor
                // here takes only the seven values above.
                localMedia.duration = media.duration
                // Here mediaType is 1 for video and 2 for everything else, the reverse of the
                // selectType numbering (1 = image, 2 = video). For example, "video/mp4" gives 1
                // and "image/jpeg" gives 2.
                if (!TextUtils.isEmpty(media.mimeType)) {
                    // The match is a case-insensitive substring test, so "VIDEO/MP4" also counts
                    // as video.
                    if (media.mimeType.lowercase(Locale.getDefault()).contains("video")) {
                        localMedia.mediaType = 1
                    } else {
                        localMedia.mediaType = 2
                    }
                } else {
                    // An empty or null mime type falls back to 2, the same as any non-video type.
                    localMedia.mediaType = 2
                }
                localMedia.uri = media.uri
                localMedias.add(localMedia)
            }
        }
        return localMedias
    }

    /**
     * Starts SystemMediaPickerActivity with the select type, the limit and any already selected
     * items. Whether the lambdas or onActivityResult receive the result depends on the check
     * below.
     */
    private fun launchSystemPicker(
        activity: Activity,
        selectedItems: ArrayList<Item>?,
        requestCodeChoose: Int,
        selectType: Int,
        maxSelectable: Int,
        call: ((Int, Int, Intent?) -> Unit)?,
        failCall: ((Int, Int, Intent?) -> Unit)?
    ) {
        val intent = SystemMediaPickerActivity.createIntent(
            activity,
            selectType,
            maxSelectable,
            selectedItems
        )
        // The result lambdas are used only when call is given and the activity is a FragmentActivity.
        // Otherwise the result goes to the activity's onActivityResult under requestCodeChoose,
        // and call and failCall are never invoked.
        if (call != null && activity is FragmentActivity) {
            // The onResult handler forwards to call, and the ActivityResultCallback forwards to
            // failCall. ActivityResultLauncher decides which results reach which of the two.
            ActivityResultLauncher(activity)
                .onResult {
                    call(
                        it.requestCode,
                        it.resultCode,
                        it.data
                    )
                }.callback(object : ActivityResultCallback {
                    override fun onResult(result: ActivityResultData) {
                        failCall?.invoke(result.requestCode, result.resultCode, result.data)
                    }
                }).launch(intent)
        } else {
            // This path needs the activity to handle requestCodeChoose in onActivityResult and to
            // convert the intent with getResultMedia.
            activity.startActivityForResult(intent, requestCodeChoose)
        }
    }

    // The system picker replaces Matisse for non-video selection on API 36+ when enabled
    fun shouldUseSystemPicker(selectType: Int): Boolean {
        // All three conditions must hold. For example, selectType 0 (all media) on API 36 with
        // ChannelHolder.isSupported() true gives true, while selectType 2 always gives false and
        // stays on MediaSelector.
        return selectType != 2 &&
            Build.VERSION.SDK_INT >= 36 /* Build.VERSION_CODES.BAKLAVA */ &&
            ChannelHolder.isSupported()
    }

    /**
     * Builds a new engine on every call, so each picker launch gets its own instance.
     */
    private fun createImageEngine(): ImageEngine { return DefaultImageEngine(24, 24, 5 * 1024 * 1024) }

    /**
     * The size argument works out to 20 * 1024 * 1024 = 20,971,520; a new cache is made per
     * launch.
     */
    private fun createMemoryCache(): MemoryCache = MemoryCache(20 * 1024 * 1024L)

    /**
     * The arguments work out to 1,048,576,000 and 300,000; like the other factories, this gives
     * each launch a fresh cache.
     */
    private fun createDiskCache(): DiskCache = DiskCache(1000 * 1024 * 1024L, 5 * 60 * 1000L)

    /**
     * Gets selected media results from Activity result intent
     * @param data Activity result intent
     * @return Selected media list
     */
    fun getResultMedia(data: Intent?): ArrayList<LocalMedia> {
        // Always returns a list, so callers can use the result without a null check.
        val selected: ArrayList<LocalMedia> = ArrayList<LocalMedia>()
        if (data != null)
        {
            // The items from MediaSelector.obtainResult are passed through toLocalMedia, so
            // mediaType follows the 1 = video, 2 = other rule.
            selected.addAll(toLocalMedia(MediaSelector.obtainResult(data)));
        }
        return selected
    }

    /**
     * The general entry point: when call is null, the result goes to onActivityResult under
     * requestCodeChoose; otherwise it goes to call and failCall.
     */
    fun openPicker(
        activity: Activity,
        selectedItems: ArrayList<Item>?,
        requestCodeChoose: Int,
        selectType: Int = 0,
        call: ((Int, Int, Intent?) -> Unit)? = null,
        failCall: ((Int, Int, Intent?) -> Unit)? = null,
        onPermissionChecked: ((Boolean) -> Unit)? = null,
        onPickerLaunched: (() -> Unit)? = null
    ) {
        // The arguments are only reordered here; all permission handling and picker choice happen
        // in openInternal.
        openInternal(
            activity = activity,
            selectedItems = selectedItems,
            requestCodeChoose = requestCodeChoose,
            call = call,
            failCall = failCall,
            selectType = selectType,
            onPermissionChecked = onPermissionChecked,
            onPickerLaunched = onPickerLaunched
        )
    }


    /** The picker with one callback per outcome: picked media, failure, cancel, and the end of either. */
    fun openPicker(
        activity: Activity,
        selectedItems: ArrayList<Item>?,
        requestCodeChoose: Int,
        selectType: Int,
        onSelected: (ArrayList<LocalMedia>) -> Unit,
        onFailed: () -> Unit,
        onCancel: () -> Unit,
        onSelectFinished: () -> Unit
    ) = openPicker(
        activity, selectedItems, requestCodeChoose, selectType,
        call = { _, resultCode, data ->
            if (resultCode == Activity.RESULT_OK) onSelected(getResultMedia(data)) else onCancel()
            onSelectFinished()
        },
        failCall = { _, _, _ -> onFailed() }
    )

    /** The publish screen's picker; the result arrives through onActivityResult under [requestCode]. */
    fun start(activity: Activity, selectedItems: ArrayList<Item>?, requestCode: Int, selectType: Int) =
        openPicker(activity, selectedItems, requestCode, selectType)

    /**
     * Passes call and failCall through without permission or launch callbacks, which stay null.
     */
    fun launchMatisse(
        activity: Activity,
        selectedItems: ArrayList<Item>?,
        requestCodeChoose: Int,
        selectType: Int,
        call: ((Int, Int, Intent?) -> Unit)?,
        failCall: ((Int, Int, Intent?) -> Unit)?
    ) = openPicker(activity, selectedItems, requestCodeChoose, selectType, call, failCall)

    /** One image for an avatar; the result arrives through onActivityResult under [requestCode]. */
    fun pickImage(activity: Activity, requestCode: Int) = openAvatar(activity, requestCode)

    /**
     * Opens the single-image avatar picker; a denied permission produces no callback, because
     * openAvatar passes no onDenied.
     */
    fun open(activity: Activity, requestCodeChoose: Int) = openAvatar(activity, requestCodeChoose)

    /**
     * Converts a result intent the same way as getResultMedia, including the empty list for a null
     * intent.
     */
    fun obtainResult(data: Intent?): ArrayList<LocalMedia> = getResultMedia(data)

    /**
     * onPermissionChecked gets true before a storage request and false once it resolves, or false
     * alone when the system picker skips the request.
     */
    fun selectImage(activity: Activity, requestCodeChoose: Int, onPermissionChecked: ((Boolean) -> Unit)? = null) =
        openAvatar(activity, requestCodeChoose, onPermissionChecked)

    /**
     * Always picks one image, and both branches report only through onActivityResult under
     * requestCodeChoose. The system picker gets a null call, and the MediaSelector path uses
     * forResult(requestCodeChoose).
     */
    fun openAvatar(activity: Activity,  requestCodeChoose: Int, onPermissionChecked: ((Boolean) -> Unit)? = null) {
        requestStoragePermission(
            activity = activity,
            selectType = 1,
            onPermissionChecked = onPermissionChecked,
            onGranted = {
                if (shouldUseSystemPicker(1)) {
                    // Passing null selectedItems means nothing starts out preselected in the
                    // system picker.
                    launchSystemPicker(
                        activity = activity,
                        selectedItems = null,
                        requestCodeChoose = requestCodeChoose,
                        selectType = 1,
                        maxSelectable = 1,
                        call = null,
                        failCall = null
                    )
                } else {
                    // Unlike openInternal, this chain sets the grid cell size from
                    // R.dimen.media_grid_size instead of a span count, and it sets no disk cache
                    // or image engine.
                    MediaSelector.from(activity)
                        .choose(MimeType.ofImage(), true)
                        .theme(R.style.Matisse_Zhihu)
                        .countable(true)
                        .capture(false)
                        .originalEnable(false)
                        .maxSelectable(1)
                        .captureStrategy(
                            CaptureConfig(
                                true,
                                "cn.meldaren.agichat.fileprovider",
                                "test"
                            )
                        )
                        .restrictOrientation(1)
                        .memoryCache(createMemoryCache())
                        .gridExpectedSize(
                            activity.getResources()
                                .getDimensionPixelSize(R.dimen.media_grid_size)
                        )
                        .thumbnailScale(0.85f)
                        .setOnSelectedListener { uriList, _, _ ->
                            Logger.info("MatisseHelper", "onSelected:${uriList.size}")
                        }
                        .pickerStyle(DefaultPickerStyle())
                        .p(true)
                        .q(true)
                        .forResult(requestCodeChoose)
                }
            }
        )
    }

    /**
     * The shared path for openPicker. It runs the permission step, calls onPickerLaunched once
     * before either picker starts, and then chooses between the system picker and MediaSelector.
     */
    private fun openInternal(
        activity: Activity,
        selectedItems: ArrayList<Item>?,
        requestCodeChoose: Int,
        call: ((Int, Int, Intent?) -> Unit)?,
        failCall: ((Int, Int, Intent?) -> Unit)?,
        selectType: Int,
        onPermissionChecked: ((Boolean) -> Unit)?,
        onPickerLaunched: (() -> Unit)? = null
    ) {
        // On denial failCall gets requestCodeChoose, result code 0 (the value of
        // Activity.RESULT_CANCELED) and null data, so callers can tell it apart from a real picker
        // result only by context.
        requestStoragePermission(
            activity = activity,
            selectType = selectType,
            onPermissionChecked = onPermissionChecked,
            onDenied = { failCall?.invoke(requestCodeChoose, 0, null) },
            onGranted = {
                onPickerLaunched?.invoke()
                if (shouldUseSystemPicker(selectType)) {
                    // The system path allows up to 9 picks whatever the select type.
                    launchSystemPicker(
                        activity = activity,
                        selectedItems = selectedItems,
                        requestCodeChoose = requestCodeChoose,
                        selectType = selectType,
                        maxSelectable = 9,
                        call = call,
                        failCall = failCall
                    )
                } else {

                    // The MIME filter follows selectType: 1 for images, 2 for videos, any other
                    // value for all media.
                    val selectionCreator = MediaSelector.from(activity)
                        .choose(
                            when (selectType) {
                                1 -> MimeType.ofImage()
                                2 -> MimeType.ofVideo()
                                else -> MimeType.ofAll()
                            },
                            true
                        )
                        .theme(R.style.Matisse_Zhihu)
                        .countable(true)
                        .capture(false)
                        .originalEnable(false)
                        .maxSelectablePerMediaType(9, 1)
                        .captureStrategy(
                            CaptureConfig(true, "cn.meldaren.agichat.fileprovider", "maga")
                        )
                        .restrictOrientation(1)
                        .memoryCache(createMemoryCache())
                        .diskCache(createDiskCache())
                        .imageEngine(createImageEngine())
                        .spanCount(4)
                        .q(true)
                        .thumbnailScale(0.85f)
                        .autoHideToolbarOnSingleTap(true)
                        .setOnSelectedListener { uriList, _, _ ->
                            Logger.info("MatisseHelper", "onSelected:${uriList.size}")
                        }
                        .pickerStyle(DefaultPickerStyle())
                        .selectedItems(selectedItems)

                    // Unlike launchSystemPicker, this branch hands the lambdas to MediaSelector
                    // without checking whether the activity is a FragmentActivity.
                    if (call != null) {
                        selectionCreator.forResult(
                            call, failCall
                        )
                    } else {
                        // With no call, the result goes to onActivityResult under
                        // requestCodeChoose, where getResultMedia converts it.
                        selectionCreator.forResult(requestCodeChoose)
                    }
                }
            }
        )
    }

    /**
     * Picks exactly one image with the original option turned on, passing selectedItems to either
     * picker. Results go to call/failCall when call is given, otherwise to onActivityResult.
     */
    fun openSingleImageWithFinish(
        activity: Activity,
        selectedItems: ArrayList<Item>?,
        requestCodeChoose: Int,
        call: ((Int, Int, Intent?) -> Unit)?,
        failCall: ((Int, Int, Intent?) -> Unit)? = null,
        onPermissionChecked: ((Boolean) -> Unit)? = null
    ) {
        // selectType is fixed to 1, so whether the system picker is used depends only on the API
        // level and ChannelHolder.isSupported().
        requestStoragePermission(
            activity = activity,
            selectType = 1,
            onPermissionChecked = onPermissionChecked,
            onDenied = { failCall?.invoke(requestCodeChoose, 0, null) },
            onGranted = {
                if (shouldUseSystemPicker(1)) {
                    // The limit is 1 on both paths, matching maxSelectable(1) in the MediaSelector
                    // chain.
                    launchSystemPicker(
                        activity = activity,
                        selectedItems = selectedItems,
                        requestCodeChoose = requestCodeChoose,
                        selectType = 1,
                        maxSelectable = 1,
                        call = call,
                        failCall = failCall
                    )
                } else {
                    // Compared with openAvatar, this chain turns off counting, turns on the
                    // original option, and keeps the given selectedItems.
                    val selectionCreator = MediaSelector.from(activity)
                        .choose(MimeType.ofImage(), true)
                        .theme(R.style.Matisse_Zhihu)
                        .countable(false)
                        .capture(false)
                        .originalEnable(true)
                        .maxSelectable(1)
                        .captureStrategy(
                            CaptureConfig(
                                true,
                                "cn.meldaren.agichat.fileprovider",
                                "test"
                            )
                        )
                        .restrictOrientation(1)
                        .memoryCache(createMemoryCache())
                        .spanCount(4)
                        .thumbnailScale(0.85f)
                        .autoHideToolbarOnSingleTap(true)
                        .setOnSelectedListener { uriList, _, _ ->
                            Logger.info("MatisseHelper", "onSelected:${uriList.size}")
                        }
                        .pickerStyle(DefaultPickerStyle())
                        .q(true)
                        .p(true)
                        .selectedItems(selectedItems)

                    // Results are routed the same way as in openInternal: lambdas when call is
                    // given, otherwise the request code.
                    if (call != null) {
                        selectionCreator.forResult(
                            call, failCall
                        )
                    } else {
                        selectionCreator.forResult(requestCodeChoose)
                    }
                }
            }
        )
    }

    /**
     * Opens the picker with a limit based on what the caller already holds. remainCount is worked
     * out once, before the permission step, and is passed to whichever picker runs.
     */
    fun openWithFinish(
        activity: Activity,
        selectedItems: ArrayList<Item>?,
        requestCodeChoose: Int,
        selectType: Int = 0,
        selectedCount: Int = 1,
        maxSelectable: Int,
        call: ((Int, Int, Intent?) -> Unit)?,
        failCall: ((Int, Int, Intent?) -> Unit)? = null,
        onPermissionChecked: ((Boolean) -> Unit)? = null
    ) {
        // Only image selection counts the already selected items; other types allow a single pick
        val remainCount = when (selectType) {
            // For example, maxSelectable 9 and selectedCount 3 give 6 more picks. With selectType
            // 2, remainCount is 1 whatever the counts. The value is passed on as is, even when
            // selectedCount is at or above maxSelectable.
            1 -> maxSelectable - selectedCount
            else -> 1
        }

        requestStoragePermission(
            activity = activity,
            selectType = selectType,
            onPermissionChecked = onPermissionChecked,
            onDenied = { failCall?.invoke(requestCodeChoose, 0, null) },
            onGranted = {
                if (shouldUseSystemPicker(selectType)) {
                    // The system picker receives remainCount, not maxSelectable, so both branches
                    // use the same limit.
                    launchSystemPicker(
                        activity = activity,
                        selectedItems = selectedItems,
                        requestCodeChoose = requestCodeChoose,
                        selectType = selectType,
                        maxSelectable = remainCount,
                        call = call,
                        failCall = failCall
                    )
                } else {
                    // The MIME filter uses the same selectType mapping as openInternal.
                    val selectionCreator = MediaSelector.from(activity)
                        .choose(
                            when (selectType) {
                                1 -> MimeType.ofImage()
                                2 -> MimeType.ofVideo()
                                else -> MimeType.ofAll()
                            },
                            true
                        )
                        .theme(R.style.Matisse_Zhihu)
                        .countable(false)
                        .capture(false)
                        .originalEnable(true)
                        .maxSelectableLeft(remainCount)
                        .captureStrategy(
                            CaptureConfig(
                                true,
                                "cn.meldaren.agichat.fileprovider",
                                "test"
                            )
                        )
                        .restrictOrientation(1)
                        .memoryCache(createMemoryCache())
                        .diskCache(createDiskCache())
                        .imageEngine(createImageEngine())
                        .spanCount(4)
                        .q(true)
                        .thumbnailScale(0.85f)
                        .autoHideToolbarOnSingleTap(true)
                        .setOnSelectedListener { uriList, _, _ ->
                            Logger.info("MatisseHelper", "onSelected:${uriList.size}")
                        }
                        .pickerStyle(DefaultPickerStyle())
                        .p(true)
                        .selectedItems(selectedItems)

                    // The result goes to the lambdas when call is given, otherwise to
                    // onActivityResult under requestCodeChoose.
                    if (call != null) {
                        selectionCreator.forResult(
                            call, failCall
                        )
                    } else {
                        selectionCreator.forResult(requestCodeChoose)
                    }
                }
            }
        )
    }

    /**
     * Runs onGranted only after storage access is settled. onPermissionChecked gets true before a
     * real request and false after it resolves either way. When the system picker applies, there
     * is no request at all: it gets false and onGranted runs at once, on the same call stack.
     */
    private fun requestStoragePermission(
        activity: Activity,
        selectType: Int,
        onPermissionChecked: ((Boolean) -> Unit)?,
        onDenied: (() -> Unit)? = null,
        onGranted: () -> Unit
    ) {
        // This uses the same test as the callers' own branch, so skipping the request always goes
        // with launching the system picker.
        if (shouldUseSystemPicker(selectType)) {
            onPermissionChecked?.invoke(false)
            onGranted.invoke()
            return
        }

        // The true call tells the caller that a permission request is now open; each path below
        // ends it with false.
        onPermissionChecked?.invoke(true)
        PermissionHelper.requestStorage(
            activity = activity,
            callback = object : PermissionCallback {
                override fun onGranted() {
                    onPermissionChecked?.invoke(false)
                    onGranted.invoke()
                }

                // permanentlyDenied is not used, so a permanent and a one-time denial lead to the
                // same onDenied call. Callers that pass no onDenied, such as openAvatar, get only
                // onPermissionChecked(false).
                override fun onDenied(permissions: List<String>, permanentlyDenied: Boolean) {
                    onPermissionChecked?.invoke(false)
                    onDenied?.invoke()
                }
            }
        )
    }
}
