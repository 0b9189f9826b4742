/*
 * Builds and runs a bottom-sheet share menu for a post or share content, and handles what each
 * menu entry does. sharePost gathers up to five installed social platforms plus post-specific
 * options, binds them to ten fixed item views, and on a click either collects, reports, copies,
 * opens the system chooser, downloads media or hands a WebShareMedia to SocialShareManager. Share
 * content comes from ShareRequestParam directly or from ShareRepository. Downloads run through
 * FrodoDownloader with ShareDownloadListener, which feeds DownloadProgressManager and the download
 * item's progress view. A finished file is then offered to the media scanner. Coroutines run on
 * the shared MainScope, so UI work after each suspension stays on the main thread.
 */
package com.garnenix.us.maga.ui.share

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import unnamed.ContextProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import cn.melbezo.frodo.download.DownloadInfo
import cn.melbezo.frodo.download.DownloadTaskStore
import cn.melbezo.frodo.download.FrodoDownloader
import cn.melbezo.frodo.ktx.inflateView
import cn.melbezo.frodo.social.SocialPlatform
import cn.melbezo.frodo.social.sdk.SocialException
import com.garnenix.us.maga.MagaHelper
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.R
import com.garnenix.us.maga.analytic.reporter.AppCommonReport
import com.garnenix.us.maga.api.abtest.AbTestManager
import com.garnenix.us.maga.api.entity.Image
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.toast
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.login.PhoneLoginActivity
import com.garnenix.us.maga.ui.maga.feed.viewmodel.ReportManager
import com.garnenix.us.maga.ui.maga.feed.viewmodel.ReportType
import com.garnenix.us.maga.ui.member.model.MyCollectOperator
import com.garnenix.us.maga.ui.member.view.CollectDialogList
import com.liulishuo.okdownload.StatusUtil
import com.liulishuo.okdownload.core.cause.EndCause
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import unnamed.BaseActivity
import unnamed.BottomSheetHelper
import unnamed.ContentItemBase
import unnamed.CoverLoader
import unnamed.DateUtils
import unnamed.DownloadListenerAdapter
import unnamed.DownloadProgressManager
import unnamed.DrawableHelper
import unnamed.EventDispatcher
import unnamed.EventStat
import unnamed.ExceptionUtils
import unnamed.FeedReportManager
import unnamed.FeeduiDialogShareListBinding
import unnamed.FileDirs
import unnamed.HashUtils
import unnamed.LoadingView
import unnamed.LogUtils
import unnamed.LoginCallback
import unnamed.MediaParam
import unnamed.MimeTypeUtils
import unnamed.PermissionCallback
import unnamed.PermissionTips
import unnamed.PostUncollectEvent
import unnamed.ReportParam
import unnamed.ShareDownloadInfoParam
import unnamed.ShareEventReporter
import unnamed.ShareMedia
import unnamed.SharePostCallback
import unnamed.ShareRequestParam
import unnamed.SocialShareManager
import unnamed.StoragePermission
import unnamed.ToastUtils
import unnamed.ToastxSimpleDialog
import unnamed.WebShareMedia
import unnamed.launch
import java.io.File
import java.util.ArrayList

/**
 * Singleton, so repository, scope and sharePlatform are shared by every share sheet in the
 * process; jobs launched in scope are not tied to any one dialog or activity.
 */
object Share {
    val TAG: String = "Share"
    internal val repository = ShareRepository()
    /**
     * MainScope uses the main dispatcher, so the click handlers' launch blocks can touch views and
     * dialogs directly; the name only labels these coroutines.
     */
    val scope = MainScope() + CoroutineName("Share")
    @JvmField
    var sharePlatform: SocialPlatform = SocialPlatform.Default

    /**
     * Makes a finished download visible to media apps in two ways: an immediate scan-file
     * broadcast, then a MediaScannerConnection scan one second later with the file's MIME type
     * when MimeTypeUtils finds one, or null types otherwise. The no-argument Handler binds to the
     * calling thread's Looper, so this must be called on a thread that has one.
     */
    fun scanMediaFile(file: File) {
        val context = ContextProvider.get()
        val uri = Uri.fromFile(file)
        context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).apply {
            data = uri
        })
        Handler().postDelayed(
            {
                val mimeType = MimeTypeUtils.getMimeType(file)
                MediaScannerConnection.scanFile(
                    context, arrayOf(file.toString()), mimeType?.let { arrayOf(it) }, null
                )
            },
            1000
        )
    }

    /**
     * Opens the share sheet. The activity is resolved from context first; if none is found,
     * nothing is shown. Options are installed platforms (at most five) followed by
     * buildPostShareOptions (at most four: copy link, collect or collected, report, copy text), so
     * the list never exceeds the ten item views bound below. report and unSave are passed through
     * to the report dialog and to the uncollect path.
     */
    fun sharePost(
        context: Context,
        from: String?,
        shareParam: ContentItemBase,
        postShareListener: SharePostCallback?,
        isShowCollect: Boolean,
        post: Post?,
        report: (paths: Array<Int>, selectText: String, isSelected: Boolean) -> Unit,
        unSave: () -> Unit
    ) {
        // Clears FeedReportManager state before a new sheet is built; the same reset runs again
        // before a third-party platform share.
        FeedReportManager.reset()
        // A context with no activity behind it makes the whole call a no-op; no dialog and no
        // error.
        val activity = MagaHelper.findActivity(context) ?: return
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflateView(R.layout.feedui_dialog_share_list)
        val binding = FeeduiDialogShareListBinding.bind(view)
        val dialog = BottomSheetHelper.create(context, view)
        val platforms = ArrayList<SharePlatformInfo>()
        val installedPlatforms = buildInstalledPlatforms(activity)
        val postOptions = buildPostShareOptions(shareParam, isShowCollect, post)
        // Caps platform entries at five. buildInstalledPlatforms checks only four platforms, so at
        // present every installed one fits.
        val platformCount = minOf(installedPlatforms.size, 5)
        for (i in 0 until platformCount) {
            platforms.add(installedPlatforms[i])
        }
        platforms.addAll(postOptions)
        // Five or fewer entries fit the first row, so the horizontal scroll row is hidden; for
        // example three installed platforms plus copy link, collect and report give six, and the
        // row stays.
        if (platforms.size <= 5) {
            binding.shareItemScrollView.visibility = View.GONE
        }
        val views = listOf(
            binding.shareTypeItem0, binding.shareTypeItem1, binding.shareTypeItem2, binding.shareTypeItem3,
            binding.shareTypeItem4, binding.shareTypeItem5, binding.shareTypeItem6, binding.shareTypeItem7,
            binding.shareTypeItem8, binding.shareTypeItem9
        )
        // All ten slots start INVISIBLE rather than GONE, so unused slots keep their space and the
        // grid layout does not shift.
        views.forEach { it.visibility = View.INVISIBLE }
        var shareJob: Job? = null
        var downloadView: ShareDownloadProgressView? = null

        platforms.forEachIndexed { index, sharePlatformInfo ->
            views[index].apply {
                visibility = View.VISIBLE
                shareText = sharePlatformInfo.textRes.getString2()
                setDrawable(DrawableHelper.getDrawable(activity, sharePlatformInfo.iconRes))
                // The download entry's view is remembered so the permission callbacks and progress
                // lambdas below can update its state. When collect is shown and the param is a
                // ReportParam, it starts from the stored progress of that download id.
                if (sharePlatformInfo.iconRes == R.drawable.feedui_selector_share_download) {
                    downloadView = this
                    val reportParam = shareParam as? ReportParam
                    if (isShowCollect && reportParam != null) {
                        this.setProgress(reportParam.downloadId())
                    }
                }
                // Click handling branches on the icon resource, not on the platform: collect and
                // collected are handled synchronously; every other entry runs inside a coroutine
                // on scope.
                setOnClickListener {
                    if (sharePlatformInfo.iconRes == R.drawable.feedui_selector_share_collected ||
                        sharePlatformInfo.iconRes == R.drawable.feedui_selector_share_collect
                    ) {
                        try {
                            dialog.dismiss()
                        } catch (t: Exception) {
                            ExceptionUtils.log(t)
                        }
                        // The sheet is dismissed before this check, so with a null post, tapping
                        // collect just closes the sheet.
                        if (post == null) return@setOnClickListener
                        // For guest or logged-out sessions, a logged-in user collects at once.
                        // Otherwise the login screen is launched and onClickCollect runs only in
                        // the success callback after consume(). In that case the host must be a
                        // FragmentActivity, or nothing happens. The shown third argument is true
                        // on both of these paths and false for the plain path below.
                        if (AuthManager.instance.isGuestOrLoggedOut()) {
                            if (AuthManager.instance.isLoggedIn()) {
                                onClickCollect(context, post, true, sharePlatformInfo, unSave)
                            } else {
                                try {
                                    val mainActivity = MagaHelper.findActivity(context)
                                    if (mainActivity is FragmentActivity) {
                                        val intent = Intent(context, PhoneLoginActivity::class.java).apply {
                                            putExtra("from", "other")
                                        }
                                        mainActivity.launch(intent) {
                                            consume()
                                            onClickCollect(context, post, true, sharePlatformInfo, unSave)
                                        }.onError(LoginCallback())
                                    }
                                } catch (e: Throwable) {
                                    e.printStackTrace()
                                    LogUtils.e("tryActionWithLogin", e)
                                }
                            }
                        } else {
                            onClickCollect(context, post, false, sharePlatformInfo, unSave)
                        }
                    } else {
                        // Everything below may suspend, while fetching share content, so the
                        // launched block checks entries in order: report exits early, then shareTo
                        // is resolved, then content is fetched and dispatched by platform.
                        shareJob = scope.launch {
                            if (sharePlatformInfo.iconRes == R.drawable.feedui_selector_share_report) {
                                dialog.dismiss()
                                if (post != null) {
                                    ReportManager.showReportDialog(context, ReportType.Post, null, post, "share", report)
                                }
                                return@launch
                            }
                            // shareTo is a string resource chosen by the tapped icon's resource
                            // id, with a fallback for unmatched icons; it is passed to the content
                            // request as the share destination.
                            val shareTo = when (sharePlatformInfo.iconRes) {
                                R.drawable.feedui_selector_share_copy_link -> 2131756665.getString2()
                                R.drawable.feedui_selector_share_copy_text -> 2131756666.getString2()
                                R.drawable.feedui_selector_share_download -> 2131756667.getString2()
                                2131231959 -> 2131756668.getString2()
                                2131231960 -> 2131756669.getString2()
                                2131231962 -> 2131756670.getString2()
                                2131231964 -> 2131756672.getString2()
                                2131231974 -> 2131756675.getString2()
                                2131231975 -> 2131756676.getString2()
                                2131231976 -> 2131756677.getString2()
                                2131231980 -> 2131756679.getString2()
                                else -> 2131756673.getString2()
                            }
                            // A progress dialog covers the content request for every entry except
                            // download. The download entry keeps the sheet open so its item can
                            // show progress, and marks the download as started in
                            // DownloadProgressManager instead.
                            val progressDialog = ToastxSimpleDialog(activity)
                            var isDownload = false
                            if (sharePlatformInfo.iconRes != R.drawable.feedui_selector_share_download) {
                                progressDialog.show()
                                try {
                                    dialog.dismiss()
                                } catch (t: Exception) {
                                    ExceptionUtils.log(t)
                                }
                            } else {
                                reportShareFailure(shareParam)
                                isDownload = true
                            }
                            try {
                                // ShareRequestParam already carries link, text and image, so it is
                                // wrapped locally with no network call; any other param is sent to
                                // ShareRepository together with shareTo.
                                val content = if (shareParam is ShareRequestParam) {
                                    buildShareRequest(shareParam, shareTo)
                                } else {
                                    repository.fetchShareContent(shareParam, shareTo)
                                }
                                val downloadUrl = content.downloadUrl().toString()
                                val cacheDir = FileDirs.getInstance().getDir("temp")
                                // Only the name of this cache file is used below, as the
                                // download's file name, for example maga_<hash>.jpeg. Because it
                                // ends in jpeg, ShareFileDownloadInfo reports the type as IMAGE.
                                val targetFile = buildCacheFile(cacheDir, content.imageUrl())
                                when (sharePlatformInfo.platform) {
                                    SocialPlatform.Default -> when (sharePlatformInfo.iconRes) {
                                        R.drawable.feedui_selector_share_copy_link -> {
                                            if (content.shareUrl() != null) {
                                                MagaHelper.copyText(content.shareUrl())
                                                toast(2131755634.getString2())
                                            }
                                            progressDialog.dismiss()
                                        }
                                        R.drawable.feedui_selector_share_copy_text -> {
                                            val text = content.description()
                                            if (text != null) {
                                                MagaHelper.copyText(text)
                                                toast(2131755634.getString2())
                                            }
                                            progressDialog.dismiss()
                                        }
                                        // Download flow: dismiss the progress dialog, ask for
                                        // storage permission, and report the click right away
                                        // whatever the permission result. The URL serves as both
                                        // the download tag and the address.
                                        R.drawable.feedui_selector_share_download -> {
                                            progressDialog.dismiss()
                                            StoragePermission.request(activity, object : PermissionCallback {
                                                override fun onDenied(permissions: List<String>, isPermanent: Boolean) {
                                                    PermissionTips.dismiss(activity)
                                                    // On denial, the download item is reset to its
                                                    // normal state, undoing the started state set before
                                                    // the content request.
                                                    downloadView?.updateState(DownloadProgressManager.stateNormal())
                                                }

                                                // Once permission is granted, the download is marked
                                                // as started again and begins. Progress drives the
                                                // download item. A non-null URI with no error counts
                                                // as success and is reported with status 2, while
                                                // the click was reported with status 1.
                                                override fun onGranted() {
                                                    reportShareFailure(shareParam)
                                                    downloadMedia(
                                                        context, from, shareParam, downloadUrl, downloadUrl,
                                                        targetFile.name,
                                                        { _, progress ->
                                                            downloadView?.updateState(
                                                                DownloadProgressManager.stateDownloading(), progress
                                                            )
                                                        },
                                                        { uri, e ->
                                                            if (uri != null && e == null) {
                                                                toast(2131755663.getString2())
                                                                reportShareEvent(shareParam, 2)
                                                            } else {
                                                                toast(2131755635.getString2())
                                                            }
                                                            PermissionTips.dismiss(activity)
                                                        }
                                                    )
                                                }
                                            })
                                            reportDownloadClick(context, shareParam)
                                        }
                                        // The system chooser shares only the share URL as plain
                                        // text; the content title is the chooser title.
                                        R.drawable.feedui_selector_share_more -> {
                                            val intent = Intent(Intent.ACTION_SEND)
                                            intent.type = "text/plain"
                                            intent.putExtra(Intent.EXTRA_TEXT, content.shareUrl())
                                            intent.putExtra("from", "maga")
                                            val chooser = Intent.createChooser(intent, content.title())
                                            try {
                                                if (Build.VERSION.SDK_INT >= 24) {
                                                    // Keep this app's own components out of the chooser
                                                    val excluded = ArrayList<ComponentName>()
                                                    // On API 24 and above, each activity that can take
                                                    // the send intent is checked by package name, and
                                                    // matching ones go into EXTRA_EXCLUDE_COMPONENTS.
                                                    // Any failure while querying is swallowed, and the
                                                    // chooser still opens without the exclusions.
                                                    for (candidate in context.packageManager.queryIntentActivities(intent, 0)) {
                                                        val packageName = candidate.activityInfo.packageName
                                                        if (packageName.toLowerCase().contains("cocofun")) {
                                                            excluded.add(ComponentName(packageName, candidate.activityInfo.name))
                                                        }
                                                    }
                                                    chooser.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, excluded.toTypedArray())
                                                }
                                            } catch (e: Throwable) {
                                            }
                                            context.startActivity(chooser)
                                            progressDialog.dismiss()
                                        }
                                        R.drawable.feedui_selector_share_report -> {
                                            if (post != null) {
                                                ReportManager.showReportDialog(context, ReportType.Post, null, post, "share", report)
                                            }
                                            progressDialog.dismiss()
                                        }
                                        else -> {}
                                    }
                                    else -> {
                                        // Third-party platform path. The explicit callback wins;
                                        // without it, a BaseActivity host's share callback is
                                        // used; either may end up null, and SharePostListener
                                        // tolerates that.
                                        FeedReportManager.reset()
                                        var listener = postShareListener
                                        if (listener == null) {
                                            listener = if (activity is BaseActivity) activity.getShareCallback() else null
                                        }
                                        val shareListener = SharePostListener(listener, progressDialog)
                                        LogUtils.e(TAG, sharePlatformInfo.platform)
                                        // Builds a web-page share with a fixed icon resource plus
                                        // the content's URL, title and description; the progress
                                        // dialog is closed before any cover image loads.
                                        val shareMedia = WebShareMedia(null)
                                        shareMedia.setIcon(2131558400)
                                        shareMedia.setUrl(content.shareUrl())
                                        shareMedia.setTitle(content.title())
                                        shareMedia.setDescription(content.description())
                                        progressDialog.dismiss()
                                        if (content.imageUrl() != null) {
                                            // When a cover URL exists, sharing waits for
                                            // CoverLoader. A loaded file is attached as both path
                                            // and URI; a null file still shares without an image.
                                            // A load error shows a toast and logs, and no share
                                            // happens.
                                            CoverLoader.load(
                                                content.imageUrl(),
                                                { file: File? ->
                                                    LoadingView.hide(activity)
                                                    if (file != null) {
                                                        shareMedia.setImagePath(file.absolutePath)
                                                        shareMedia.setImageUri(Uri.fromFile(file))
                                                    }
                                                    shareToPlatform(activity, sharePlatformInfo.platform, shareMedia, shareListener)
                                                },
                                                { e: Throwable ->
                                                    LoadingView.hide(activity)
                                                    ToastUtils.show("\u4e0b\u8f7d\u5c01\u9762\u5931\u8d25")
                                                    LogUtils.e(TAG, "e = " + ExceptionUtils.getStackTrace(e))
                                                }
                                            )
                                        } else {
                                            shareToPlatform(activity, sharePlatformInfo.platform, shareMedia, shareListener)
                                        }
                                    }
                                }
                            } catch (e: Throwable) {
                                // Any failure while fetching or dispatching ends here: the
                                // progress dialog closes. For the download entry,
                                // reportShareSuccess is called, which passes the download id to
                                // DownloadProgressManager.onFailed so the item leaves its started
                                // state.
                                LogUtils.e(TAG, e)
                                e.printStackTrace()
                                progressDialog.dismiss()
                                LogUtils.e(TAG, e)
                                if (isDownload) {
                                    reportShareSuccess(shareParam)
                                }
                            }
                        }
                    }
                }
            }
        }
        // The cancel button only dismisses; a dismiss that throws, for example after the window is
        // gone, is logged instead of crashing.
        view.findViewById<View>(R.id.cancel_btn).setOnClickListener {
            try {
                dialog.dismiss()
            } catch (t: Exception) {
                ExceptionUtils.log(t)
            }
        }

        // Showing can throw if the activity is finishing; the error is logged and the call returns
        // normally.
        try {
            dialog.show()
        } catch (t: Throwable) {
            LogUtils.e(TAG, t)
        }
    }

    /**
     * The share sheet for a share info: a post's (its content is asked of the server) or content
     * that brings its own link, text and image.
     */
    fun showShareDialog(
        context: Context,
        from: String?,
        content: unnamed.ShareContent,
        postShareListener: SharePostCallback?,
        isShowCollect: Boolean,
        post: Post?,
        report: (paths: Array<Int>, selectText: String, isSelected: Boolean) -> Unit,
        unSave: () -> Unit
    ) = sharePost(
        context, from,
        if (content is unnamed.BaseShareInfo) unnamed.PostShareItem(content.postId, content.topicId)
        else ShareRequestParam(content.linkUri?.toString(), content.description, content.imageUri?.toString()),
        postShareListener, isShowCollect, post, report, unSave
    )

    /**
     * Routes a share status to ShareEventReporter by param type: ReportParam reports as a post,
     * MediaParam as media, and any other type reports nothing. Status 1 is sent on download click
     * and 2 on download completion.
     */
    fun reportShareEvent(shareParam: ContentItemBase, status: Int) {
        when (shareParam) {
            is ReportParam -> {
                ShareEventReporter.reportPost(
                    shareParam.pushId(),
                    shareParam.category(),
                    status,
                    shareParam.templateId(),
                    shareParam
                )
            }
            is MediaParam -> {
                ShareEventReporter.reportMedia(
                    shareParam.mediaId(),
                    shareParam.mediaFrom(),
                    status,
                    shareParam.resType(),
                    shareParam
                )
            }
            else -> {}
        }
    }

    /**
     * Wraps caller-supplied link and text as "web" share content with the given image. The
     * destination argument is not used here.
     */
    fun buildShareRequest(shareParam: ShareRequestParam, to: String): ShareDownloadInfoParam {
        return ShareDownloadInfoParam(shareParam.link(), null, null, shareParam.text(), "web").apply {
            this.setImage(shareParam.image())
        }
    }

    /**
     * Prompts a logged-out user to log in after a download when the force-login test flag is on.
     * This happens at most once per calendar day and while the stored count is below 3. Example:
     * count 2 and last prompt yesterday → prompt, count becomes 3, and later days skip it. Time
     * and count are also updated when the user is already logged in.
     */
    fun checkShowAlert(context: Context, from: String?) {
        val now = System.currentTimeMillis()
        val lastAlertTime = MagaHelper.getPreferences(MagaSharedPreferences.Days).getLong("login_alert_last_time", 0L)
        val isToday = DateUtils.isSameDay(now, lastAlertTime)
        val logAlert = MagaHelper.getPreferences(MagaSharedPreferences.Days).getInt("login_alert_count", 0)
        if (AbTestManager.forceLogin() && !isToday && logAlert < 3) {
            if (!AuthManager.instance.isLoggedIn()) {
                try {
                    val mainActivity = MagaHelper.findActivity(context)
                    if (mainActivity is FragmentActivity) {
                        val intent = Intent(context, PhoneLoginActivity::class.java).apply {
                            putExtra("from", from)
                        }
                        mainActivity.launch(intent) {
                            consume()
                        }.onError(LoginCallback())
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                    LogUtils.e("tryActionWithLogin", e)
                }
            }
            // Both writes use apply(), so they are asynchronous but visible to later reads in the
            // same process at once.
            MagaHelper.getPreferences(MagaSharedPreferences.Days).edit()
                .putLong("login_alert_last_time", now)
                .apply()
            MagaHelper.getPreferences(MagaSharedPreferences.Days).edit()
                .putInt("login_alert_count", logAlert + 1)
                .apply()
        }
    }

    /**
     * The name depends only on the hash of the image URL, so the same URL always maps to the same
     * file in cacheDir.
     */
    fun buildCacheFile(cacheDir: File?, imageUrl: String?): File {
        return File(cacheDir, "maga_" + HashUtils.hash(imageUrl) + ".jpeg")
    }

    class SharePlatformInfo(val platform: SocialPlatform, val iconRes: Int, val textRes: Int)

    /**
     * Thin pass-through so every platform share goes through SocialShareManager with the same
     * activity, media and callback.
     */
    fun shareToPlatform(
        activity: Activity,
        platform: SocialPlatform,
        param: ShareMedia,
        listener: SharePostCallback?
    ) {
        SocialShareManager.share(activity, platform, param, listener)
    }

    /**
     * Wraps the caller's callback so the progress dialog is closed on error or success; onStart
     * only forwards and leaves the dialog up.
     */
    class SharePostListener(
        private val listener: SharePostCallback?,
        private val dialog: ToastxSimpleDialog
    ) : SharePostCallback {
        override fun onError(platform: SocialPlatform, error: SocialException) {
            listener?.onError(platform, error)
            dialog.dismiss()
        }

        override fun onStart(platform: SocialPlatform) {
            listener?.onStart(platform)
        }

        override fun onSuccess(platform: SocialPlatform) {
            listener?.onSuccess(platform)
            dialog.dismiss()
        }
    }

    /**
     * Resets the item's shared progress to 0, starts the download, then runs the login prompt
     * check; the check does not wait for the download to finish.
     */
    fun downloadMedia(
        context: Context,
        from: String?,
        contentBean: ContentItemBase?,
        tag: String,
        url: String,
        fileName: String,
        progressCall: (tag: String, progress: Int) -> Unit,
        call: (videoUri: Uri?, exception: Throwable?) -> Unit
    ) {
        contentBean?.let { DownloadProgressManager.onProgress(it.contentId(), 0) }
        startDownload(contentBean, tag, url, fileName, progressCall, call)
        checkShowAlert(context, from)
    }

    /**
     * Download descriptor keyed by URL alone (tag equals URL), used only for status lookups. The
     * file type is VIDEO when the name ends in mp4 and IMAGE otherwise.
     */
    class ShareDownloadInfo(private val fileName: String, private val url: String) : DownloadInfo {
        override fun getDownloadTaskTag(): String = url
        override fun getDownloadUrl(): String = url
        override fun getFileName(): String = fileName
        override fun getFileType(): DownloadInfo.FileType =
            if (fileName.endsWith("mp4")) DownloadInfo.FileType.VIDEO else DownloadInfo.FileType.IMAGE
    }

    /**
     * Adds copy link first, always. Collect or collected follows for a post, depending on whether
     * collectId is 0. Report follows for a post. Copy text is added only for a ReportParam with
     * copying enabled; otherwise the param's checkShareOptions is called and nothing is added.
     * isNeedDownload is not read here.
     */
    fun buildPostShareOptions(
        shareParam: ContentItemBase,
        isNeedDownload: Boolean,
        post: Post?
    ): ArrayList<SharePlatformInfo> {
        val postShareOption = ArrayList<SharePlatformInfo>()
        postShareOption.add(SharePlatformInfo(SocialPlatform.Default, R.drawable.feedui_selector_share_copy_link, R.string.dialog_share_copy_link))
        if (post != null) {
            if (post.getCollectId() == 0L) {
                postShareOption.add(SharePlatformInfo(SocialPlatform.Default, R.drawable.feedui_selector_share_collect, R.string.dialog_share_collect))
            } else {
                postShareOption.add(SharePlatformInfo(SocialPlatform.Default, R.drawable.feedui_selector_share_collected, R.string.dialog_share_collected))
            }
        }
        if (post != null) {
            postShareOption.add(SharePlatformInfo(SocialPlatform.Default, R.drawable.feedui_selector_share_report, R.string.dialog_share_report))
        }

        if (shareParam is ReportParam && shareParam.isCopyEnabled()) {
            postShareOption.add(SharePlatformInfo(SocialPlatform.Default, R.drawable.feedui_selector_share_copy_text, R.string.dialog_share_copy_text))
        } else {
            shareParam.checkShareOptions()
        }
        return postShareOption
    }

    /**
     * Checks a fixed list of four platforms in order and keeps those SocialShareManager reports as
     * installed; this order is the order they appear in the sheet.
     */
    fun buildInstalledPlatforms(activity: Activity): ArrayList<SharePlatformInfo> {
        val platforms = arrayOf(
            SocialPlatform.WeChat, SocialPlatform.WeChatFeed,
            SocialPlatform.QQ, SocialPlatform.QZone
        )
        val installedSharePlatform = ArrayList<SharePlatformInfo>()
        platforms.forEach { platform ->
            if (SocialShareManager.isInstalled(activity, platform)) {
                val info = when (platform) {
                    SocialPlatform.WeChat -> SharePlatformInfo(platform, R.drawable.feedui_selector_share_wechat, R.string.dialog_share_wechat)
                    SocialPlatform.WeChatFeed -> SharePlatformInfo(platform, R.drawable.feedui_selector_share_wechat_moment, R.string.dialog_share_wechat_moment)
                    SocialPlatform.QQ -> SharePlatformInfo(platform, R.drawable.feedui_selector_share_qq, R.string.dialog_share_qq)
                    SocialPlatform.QZone -> SharePlatformInfo(platform, R.drawable.feedui_selector_share_qzone, R.string.dialog_share_qzone)
                    else -> null
                }
                info?.let { installedSharePlatform.add(it) }
            }
        }
        return installedSharePlatform
    }

    /**
     * Looks up status with a URL-tagged descriptor, so it matches downloads whose tag is their
     * URL, as in the share sheet's download.
     */
    fun getDownloadStatus(url: String, fileName: String): StatusUtil.Status {
        return FrodoDownloader.getStatus(ShareDownloadInfo(fileName, url))
    }

    /**
     * Example: a video image with videoUrl "v" gives video_<hash of v>.mp4. A still image uses its
     * format, or gif or jpeg when the format is blank, hashed from imageUrl because videoUrl is
     * empty. With no image, the tag is image and the suffix stays empty.
     */
    fun buildMediaFileName(videoUrl: String?, imageUrl: String?, image: Image?): String {
        var fileSuffix = ""
        var fileTag = "image"
        if (image != null) {
            if (image.isVideo() || image.isVideoType()) {
                fileSuffix = "mp4"
                fileTag = "video"
            } else {
                fileSuffix = image.getFmt() ?: ""
                if (fileSuffix.isEmpty() || fileSuffix.isBlank()) {
                    fileSuffix = if (image.isGif()) "gif" else "jpeg"
                }
            }
        }
        return "${fileTag}_${HashUtils.hash(if (TextUtils.isEmpty(videoUrl)) imageUrl else videoUrl)}.$fileSuffix"
    }

    // The media viewer's names of the download helpers below.
    fun isSaved(url: String, fileName: String): Boolean = isDownloadCompleted(url, fileName)

    /**
     * Returns only a file name, built by buildMediaFileName; no directory is included.
     */
    fun getSavePath(videoUrl: String?, imageUrl: String?, image: Image?): String = buildMediaFileName(videoUrl, imageUrl, image)

    fun download(
        context: Context, from: String?, contentBean: ContentItemBase?, tag: String, url: String, fileName: String,
        progressCall: (tag: String, progress: Int) -> Unit, call: (videoUri: Uri?, exception: Throwable?) -> Unit
    ) = downloadMedia(context, from, contentBean, tag, url, fileName, progressCall, call)

    fun reportShareStat(context: Context, shareParam: ContentItemBase) = reportDownloadClick(context, shareParam)

    /**
     * True only for COMPLETED; running, idle or unknown statuses all give false.
     */
    fun isDownloadCompleted(url: String, fileName: String): Boolean {
        return getDownloadStatus(url, fileName) == StatusUtil.Status.COMPLETED
    }

    /**
     * Collect opens the folder picker, with the flag passed through. Collected cancels the
     * collection and clears the post's collect id and folder on success, so the next sheet offers
     * collect again. Other icons do nothing.
     */
    fun onClickCollect(
        context: Context, post: Post,
        isShowCollect: Boolean, sharePlatformInfo: SharePlatformInfo,
        unSave: () -> Unit
    ) {
        when (sharePlatformInfo.iconRes) {
            R.drawable.feedui_selector_share_collect ->
                CollectDialogList.show(context, post, isShowCollect)
            R.drawable.feedui_selector_share_collected -> {
                val progressDialog = ToastxSimpleDialog(context)
                progressDialog.show()
                // The progress dialog closes before the result is checked, so it is gone on both
                // success and failure; on success the callback, an uncollect event and a toast
                // follow.
                MyCollectOperator.getInstance().cancelCollect(post.getId()) { status ->
                    progressDialog.dismiss()
                    if (status) {
                        unSave()
                        EventDispatcher.getDefault().post(PostUncollectEvent(post.getId()))
                        post.setCollectId(0L)
                        post.setCollectFolder(null)
                        ToastUtils.show(R.string.dialog_share_report_un_save_success.getString2())
                    } else {
                        ToastUtils.show(R.string.dialog_share_report_un_save_fail.getString2())
                    }
                }
            }
        }
    }

    /**
     * Despite its name, this tells DownloadProgressManager the ReportParam's download failed;
     * other param types are ignored. It is used when the download entry's content request throws.
     */
    fun reportShareSuccess(vb: ContentItemBase) {
        (vb as? ReportParam)?.let { DownloadProgressManager.onFailed(it.downloadId()) }
    }

    /**
     * Marks the ReportParam's download as started in DownloadProgressManager; other param types
     * are ignored. It is called before the content request and again when permission is granted.
     */
    fun reportShareFailure(vb: ContentItemBase) {
        (vb as? ReportParam)?.let { DownloadProgressManager.onStart(it.downloadId()) }
    }

    /**
     * The task is registered under tag, which ShareDownloadListener later uses to find the
     * finished file in DownloadTaskStore; the two must match.
     */
    fun startDownload(
        vb: ContentItemBase?,
        tag: String,
        url: String,
        name: String,
        progressCall: (tag: String, progress: Int) -> Unit,
        call: (videoUri: Uri?, exception: Throwable?) -> Unit
    ) {
        FrodoDownloader.start(ShareFileDownloadInfo(name, url, tag), ShareDownloadListener(tag, call, vb, progressCall, url))
    }

    /**
     * Records the current and previous page on the param before reporting, so the status-1 event
     * carries them, then logs the Post_Download stat.
     */
    fun reportDownloadClick(context: Context, shareParam: ContentItemBase) {
        shareParam.setPage(AppCommonReport.currentPage())
        shareParam.setPrePage(AppCommonReport.prePage())
        reportShareEvent(shareParam, 1)
        EventStat.getInstance().onEvent(context, "Post_Download")
    }

    /**
     * Same as ShareDownloadInfo, except the task tag is separate from the URL.
     */
    class ShareFileDownloadInfo(private val fileName: String, private val url: String, private val tag: String) : DownloadInfo {
        override fun getDownloadTaskTag(): String = tag
        override fun getDownloadUrl(): String = url
        override fun getFileName(): String = fileName
        override fun getFileType(): DownloadInfo.FileType =
            if (fileName.endsWith("mp4")) DownloadInfo.FileType.VIDEO else DownloadInfo.FileType.IMAGE
    }

    /**
     * Maps downloader callbacks to the caller's lambdas and to DownloadProgressManager keyed by
     * contentId. failCall receives successes too, as a URI with a null error.
     */
    class ShareDownloadListener(
        private val tag: String,
        private val failCall: (videoUri: Uri?, exception: Throwable?) -> Unit,
        val vb: ContentItemBase?,
        private val callTag: (tag: String, progress: Int) -> Unit,
        private val url: String
    ) : DownloadListenerAdapter() {
        /**
         * Three outcomes: completed with an existing file → scan, deliver the URI, set 100 and
         * return; any other end except SAME_TASK_BUSY → deliver null plus an error and mark
         * failed. SAME_TASK_BUSY only logs, so the caller's completion lambda is never called for
         * it.
         */
        override fun onTaskEnd(cause: EndCause, realCause: Exception?) {
            if (EndCause.COMPLETED == cause) {
                // A completed cause is not trusted alone: the task is fetched by tag and its file
                // must exist, or the result is reported as an invalid task.
                val result = DownloadTaskStore.getTask(tag)
                if (result?.downloadTask() != null) {
                    val file = result.downloadTask().file()
                    if (file != null && file.exists()) {
                        scanMediaFile(result.downloadTask().file()!!)
                        failCall(Uri.fromFile(result.downloadTask().file()!!), null)
                        vb?.let { DownloadProgressManager.onProgress(it.contentId(), 100) }
                        LogUtils.e(TAG, realCause)
                        return
                    }
                }
                failCall(null, Exception("Frodo Task is not valid."))
                vb?.let { DownloadProgressManager.onFailed(it.contentId()) }
            } else if (cause === EndCause.SAME_TASK_BUSY) {
                // A duplicate start of a running task leaves progress untouched; the running task
                // keeps reporting through its own listener.
                vb?.let { LogUtils.e(TAG, " ${it.contentId()} error=${realCause}") }
            } else {
                failCall(null, realCause)
                vb?.let { DownloadProgressManager.onFailed(it.contentId()) }
            }
            LogUtils.e(TAG, realCause)
        }

        /**
         * Percent is whole-number division clamped to 100. Example: 500 of 2000 bytes gives 25. An
         * unknown total (0) or no bytes yet gives 0. The URL, not the tag, is passed back as the
         * progress key.
         */
        override fun onProgress(totalLength: Long, currentLength: Long) {
            val progress = when {
                totalLength == 0L -> 0
                currentLength == 0L -> 0
                else -> {
                    val progress = (currentLength * 100 / totalLength).toInt()
                    if (progress <= 100) progress else 100
                }
            }
            vb?.let { DownloadProgressManager.onProgress(it.contentId(), progress) }
            callTag(url, progress)
        }

    }
}
