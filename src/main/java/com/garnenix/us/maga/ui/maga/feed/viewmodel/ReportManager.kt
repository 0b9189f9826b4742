/*
 * Builds the block, report, delete and not-interested menus for posts, profiles and other content,
 * taking reason lists from a JSON config kept in shared preferences. That config is parsed once,
 * on first use, and every later lookup reuses the same object. Public entry points build dialogs
 * or popups whose click handlers pass through private helpers and end by invoking the caller's
 * callbacks; nothing here sends a report itself. In the three-argument report callback the Boolean
 * is true only on the delete-confirmation path, where the id array is empty and the text blank,
 * and false for every reason pick.
 */
package com.garnenix.us.maga.ui.maga.feed.viewmodel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.login.PhoneLoginActivity
import com.garnenix.us.maga.ui.maga.feedback.ReportDialog
import com.garnenix.us.maga.ui.maga.feedback.ReportNotLikeReason
import com.garnenix.us.maga.ui.maga.feedback.UserReportTopPopWindow
import org.json.JSONArray
import org.json.JSONObject
import unnamed.ChooseDialog
import unnamed.IndexPageHelper
import unnamed.ItemData
import unnamed.JsonUtils
import unnamed.Logger2
import unnamed.MessageDialog
import unnamed.ResultObserver
import unnamed.ViewUtils
import unnamed.launch

object ReportManager {
    val instance get() = this

    /**
     * Read on first access through getReportConfig and then kept for the life of the process, so a
     * preference written later is not seen. A missing preference, or a stored config without
     * conf.report_reasons, gives an empty object, which makes every reason lookup below come back
     * null.
     */
    private val config = lazy {
        val config =
            UiConfig.uiHelper.getPreferences(MagaSharedPreferences.Config).getString("key_mama_config", null)
        if (config == null)
            JSONObject()
        else
            JSONObject(config).optJSONObject("conf")?.optJSONObject("report_reasons") ?: JSONObject()
    }

    private fun getReportConfig() = config.value

    /**
     * Any throwable from reading or parsing the disgust_config string is caught and turned into
     * null, so callers cannot tell a parse failure from an absent list.
     */
    private fun getDisgustReasons(): List<ReportNotLikeReason>? {
        return try {
            val disgustReasons = getReportConfig().optString("disgust_config")
            return disgustReasons?.run {
                JsonUtils.parseList(disgustReasons, ReportNotLikeReason::class.java)
            }
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Each type reads its own array from the config: User uses the member key, and the rest use
     * their lowercased name.
     */
    fun getReasons(type: ReportType): List<ItemData>? {
        return when (type) {
            ReportType.User -> getReportConfig().optJSONArray("member")?.let {
                parseReasons(type, it)
            }

            ReportType.Post -> getReportConfig().optJSONArray("post")?.let { parseReasons(type, it) }
            ReportType.Topic -> getReportConfig().optJSONArray("topic")?.let { parseReasons(type, it) }
            ReportType.Review -> getReportConfig().optJSONArray("review")?.let { parseReasons(type, it) }
            ReportType.Chat -> getReportConfig().optJSONArray("chat")?.let { parseReasons(type, it) }
        }
    }

    /**
     * Serializes the array back to JSON text and parses it into ItemData through JsonUtils. An
     * empty array gives null instead of an empty list, so callers checking isNullOrEmpty treat
     * both alike.
     */
    private fun parseReasons(type: ReportType, reasons: JSONArray): List<ItemData>? {
        return if (reasons.length() > 0) {
            val items = mutableListOf<ItemData>()
            val json = reasons.toString()
            items.addAll(JsonUtils.parseList(json, ItemData::class.java))
            items
        } else null
    }

    /**
     * Shows the profile popup only when an anchor view exists and the context is an Activity that
     * is not finishing; otherwise it returns without calling any listener. Name and blocked state
     * come only from a Member target, so any other target gives an empty name and an unblocked
     * state. A report pick is forwarded with its arguments reordered to type, reason id,
     * description.
     */
    fun reportProfile(
        context: Context,
        anchorView: View?,
        target: Any,
        blockListener: () -> Unit,
        dismissListener: () -> Unit,
        report: (ReportType, Int, String) -> Unit
    ) {
        var isBlocked = false
        val name: String = if (target is Member) {
            isBlocked = target.isBlocked
            target.name ?: ""
        } else {
            ""
        }
        if (anchorView != null && context is Activity && !context.isFinishing) {
            UserReportTopPopWindow(context,
                isBlocked,
                onBlockClick = {
                    if (isBlocked) {
                        // Already blocked: the listener runs at once, with no confirmation or
                        // login check.
                        blockListener()
                    } else if (AuthManager.isLoggedIn()) {
                        // Checked again because the click comes later than the outer check, when
                        // the activity may be finishing.
                        if (!context.isFinishing) {
                            MessageDialog.Builder(context)
                                .setTitle(context.getString(R.string.str_block_someone, name))
                                .setMessage(context.getString(R.string.str_block_who, name, name))
                                .setNegativeButton(getString2(R.string.str_cancel), null)
                                .setPositiveButton(getString2(R.string.str_block)) { blockListener() }
                                .show()
                        }
                    } else {
                        // Logged out: the login screen opens, and the confirmation appears when it
                        // returns. This only happens for a FragmentActivity; other hosts get nothing.
                        // Errors are logged, not rethrown.
                        try {
                            val activity = UiConfig.uiHelper.findActivity(context)
                            if (activity is FragmentActivity) {
                                val intent = Intent(context, PhoneLoginActivity::class.java)
                                activity.launch(intent) {
                                    consume()
                                    if (!context.isFinishing) {
                                        MessageDialog.Builder(context)
                                            .setTitle(context.getString(R.string.str_block_someone, name))
                                            .setMessage(
                                                context.getString(
                                                    R.string.str_block_who,
                                                    name,
                                                    name
                                                )
                                            )
                                            .setNegativeButton(getString2(R.string.str_cancel), null)
                                            .setPositiveButton(getString2(R.string.str_block)) { blockListener() }
                                            .show()
                                    }
                                }.subscribe(ResultObserver())
                            }
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            Logger2.error("tryActionWithLogin", e)
                        }
                    }
                },
                dismissListener = { dismissListener() },
                onReportClick = { reasonId, desc, reportType ->
                    report(reportType, reasonId, desc)
                }).showAtAnchor(anchorView)

        }
    }

    fun showMenu(
        context: Context,
        type: ReportType,
        anchorView: View?,
        target: Any,
        from: String?,
        isMe: Boolean,
        notLike: () -> Unit,
        report: (Array<Int>, String, Boolean) -> Unit
    ) {
        // Option 0 is the not-interested entry, with a blank label for the owner or the
        // topicdetail source; option 1 is delete for the owner and report for anyone else.
        val dialog = ChooseDialog.Builder(context)
            .addOptionWithIcon(
                0,
                R.drawable.icon_notlike_for_post,
                if (isMe || "topicdetail" == from) "" else getString2(R.string.str_i_dislike)
            ) {
                onNotLikeClick(notLike, it)
            }
            .addOptionWithIcon(
                1,
                if (isMe) R.drawable.icon_delete_post else R.drawable.icon_report,
                getString2(if (isMe) R.string.str_delete else R.string.str_report)
            ) {
                handleReportClick(isMe, context, type, anchorView, target, from, report, it)
            }.build()
        if (anchorView != null) {
            dialog.showAnchoredTo(anchorView)
        } else {
            dialog.show()
        }
    }

    /** The share sheet's form: only the report itself, no not-interested choice. */
    fun showReportDialog(
        context: Context, type: ReportType, anchorView: View?, target: Post, from: String?,
        report: (Array<Int>, String, Boolean) -> Unit
    ) = showReportDialog(context, type, anchorView, target, from, false, {}, null, report)

    /**
     * The not-interested part comes from the disgust_config reasons when any exist, else from one
     * generic item, and is left out for the owner; the last item is delete or report as in
     * showMenu.
     */
    fun showReportDialog(
        context: Context, type: ReportType, anchorView: View?,
        target: Post,
        from: String?,
        isMe: Boolean,
        notLike: (Boolean) -> Unit,
        notLikeReasonSelected: ((ReportNotLikeReason, ItemData) -> Unit)?,
        report: (Array<Int>, String, Boolean) -> Unit
    ) {
        // Sources prefixed index- with an Activity context skip the sheet and go to
        // IndexPageHelper, whose callback, if it runs, passes false to notLike. For example, from
        // = index-home with an Activity opens no dialog here, while the same source with a
        // non-Activity context falls through to the sheet.
        if (from?.startsWith("index-") == true && context is Activity) {
            IndexPageHelper.handleClick(context, target) {
                notifyNotLikeCancelled(notLike)
            }
            return
        }

        val disgustReasons = getDisgustReasons()
        val builder = ReportDialog.Builder(context)
        // Since isMe is false inside this branch, the label below is blank only for the
        // topicdetail source.
        if (disgustReasons.isNullOrEmpty()&&!isMe) {
            builder.addItem(
                0,
                R.drawable.icon_notlike_for_post,
                if (isMe || "topicdetail" == from) "" else getString2(R.string.str_i_dislike),
                showGoBtn = true
            ) {
                notifyNotLikeConfirmed(notLike, it)
            }
        }

        disgustReasons?.let {
            for (i in disgustReasons) {
                // Reasons failing isValid are skipped one by one, so a list whose entries all fail
                // adds no not-interested entry at all, because the generic item is only added for
                // a null or empty list.
                if (i.isValid()&&!isMe) {
                    builder.addNotLikeReason(i, notLikeReasonSelected)
                }

            }
        }

        val dialog = builder
            .addItem(
                1,
                if (isMe) R.drawable.icon_delete_post else R.drawable.icon_report,
                getString2(if (isMe) R.string.str_delete else R.string.str_report),
                showGoBtn = true
            ) {
                handlePostReportClick(isMe, context, type, anchorView, target, from, report, it)
            }.build()
        if (anchorView != null) {
            dialog.showAt(anchorView)
        } else {
            dialog.show()
        }
    }

    fun showReportReasons(
        context: Context,
        type: ReportType,
        anchorView: View?,
        data: Any?,
        from: String?,
        report: (Array<Int>, String, Boolean) -> Unit
    ) {
        val reportItems = getReasons(type)
        // With no configured reasons for the type, the click ends here with no dialog and no
        // callback.
        if (reportItems.isNullOrEmpty()) return
        showReportReasonList(context, type, anchorView, data, from, reportItems, report)
    }

    /**
     * Shared by the first level and by nested User reasons. Submitting from the dialog reports the
     * given id and text with the Boolean false.
     */
    private fun showReportReasonList(
        context: Context,
        type: ReportType,
        anchorView: View?,
        data: Any?,
        from: String?,
        items: List<ItemData>,
        report: (Array<Int>, String, Boolean) -> Unit
    ) {
        val builder = ReportDialog.Builder(context)
        builder.setOnSubmitListener { id: Int, desc: String ->
            report(arrayOf(id), desc, false)
        }
        for (reason in items) {
            // A reason whose desc equals either of these two fixed labels has its id handed to
            // ReportDialog.setOtherReasonId.
            if (reason.desc == "其他" || reason.desc == "其他原因") {
                ReportDialog.setOtherReasonId(reason.id)
            }
            builder.addSimpleItem(reason.id, reason.desc) {
                onReasonClick(type, reason, context, anchorView, data, from, report, it)
            }
        }
        // The dialog is built and shown only for an Activity context; with any other context
        // nothing appears.
        if (context is Activity) {
            val dialog =
                builder.build()
            dialog.showCentered()
        }
    }

    /**
     * The owner gets a delete confirmation on the enclosing activity whose positive button goes
     * through submitReport; anyone else goes to the reason list for the given type.
     */
    private fun handleReportClick(
        isMe: Boolean,
        context: Context,
        type: ReportType,
        anchorView: View?,
        target: Any,
        from: String?,
        report: (Array<Int>, String, Boolean) -> Unit,
        view: View
    ) {
        if (isMe) {
            val activity = ViewUtils.getActivity(context)
            MessageDialog.Builder(
                activity,
                getString2(R.string.confirm_to_delete_the_post),
                getString2(R.string.it_cannot_be_recovered_once_deleted)
            )
                .setNegativeButton(getString2(R.string.confirm_delete_cancel), null)
                .setPositiveButton(getString2(R.string.confirm_delete_ok)) {
                    submitReport(report, it)
                }.show()
        } else {
            showReportReasons(context, type, anchorView, target, from, report)
        }
    }

    private fun submitReport(report: (Array<Int>, String, Boolean) -> Unit, it: View) {
        // A delete carries no reason ids and no text; the trailing true is what sets it apart from
        // a reason report.
        report(emptyArray(), "", true)
    }

    private fun onReasonClick(
        type: ReportType,
        reason: ItemData,
        context: Context,
        anchorView: View?,
        data: Any?,
        from: String?,
        report: (Array<Int>, String, Boolean) -> Unit,
        it: View
    ) {
        // Only User reasons nest: a User reason with children opens another list of those children
        // instead of reporting, so a parent with two children shows a second dialog of two items
        // and only the pick there reaches report. For other types a reason reports at once even if
        // it has children.
        if (type == ReportType.User) {
            val children = reason.children
            if (!children.isNullOrEmpty()) {
                showReportReasonList(context, type, anchorView, data, from, children, report)
                return
            }
        }
        // The text sent is the clicked view's tag, not reason.desc.
        report(arrayOf(reason.id), it.tag as String, false)
    }

    fun onNotLikeClick(notLike: () -> Unit, it: View) {
        notLike()
    }

    /**
     * Used by the generic not-interested item; true here separates a confirmed pick from the
     * IndexPageHelper route, which passes false.
     */
    fun notifyNotLikeConfirmed(notLike: (Boolean) -> Unit, it: View) {
        notLike(true)
    }

    private fun notifyNotLikeCancelled(notLike: (Boolean) -> Unit) {
        notLike(false)
    }

    /**
     * Same flow as handleReportClick, but typed to a Post target and used by the post sheet.
     */
    private fun handlePostReportClick(
        isMe: Boolean,
        context: Context,
        type: ReportType,
        anchorView: View?,
        target: Post,
        from: String?,
        report: (Array<Int>, String, Boolean) -> Unit,
        it: View
    ) {
        if (isMe) {
            // 删除
            val activity = ViewUtils.getActivity(context)
            MessageDialog.Builder(
                activity,
                getString2(R.string.confirm_to_delete_the_post),
                getString2(R.string.it_cannot_be_recovered_once_deleted)
            )
                .setNegativeButton(getString2(R.string.confirm_delete_cancel), null)
                .setPositiveButton(getString2(R.string.confirm_delete_ok)) {
                    submitPostReport(report, it)
                }.show()
        } else {
            // 举报
            showReportReasons(context, type, anchorView, target, from, report)
        }
    }

    private fun submitPostReport(
        report: (Array<Int>, String, Boolean) -> Unit,
        it: View
    ) {
        report(emptyArray(), "", true)
    }

}
