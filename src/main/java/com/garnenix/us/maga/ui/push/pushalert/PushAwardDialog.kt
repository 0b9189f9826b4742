/*
 * Shows a push-notification award popup that asks the user to turn on notifications. `show` fills
 * the view from a `NotifyOpenPop` and wraps it in a `PopupDialog` that is built once and reused.
 * It also starts two coroutine jobs, an OPEN-button countdown and a rotating member banner, and
 * both are cancelled when the dialog is dismissed. The OPEN button sends the user to notification
 * settings, records a pending award and logs a click event, and each `show` logs an expose event.
 */
package com.garnenix.us.maga.ui.push.pushalert

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.entity.NotifyOpenPop
import com.garnenix.us.maga.api.entity.PushAwardMember
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.setting.PushSettingsActivity
import com.garnenix.us.maga.ui.widget.push.MemberAwardView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import unnamed.PopupDialog
import unnamed.PushAwardBinding
import unnamed.TrackerHelper
import unnamed.ViewUtils

class PushAwardDialog(context: Context) : RelativeLayout(context) {

    /**
     * Inflates `push_award` into this layout and binds it, so every view lookup goes through this
     * binding.
     */
    private var binding: PushAwardBinding? = PushAwardBinding.bind(inflate(context, R.layout.push_award, this))

    /**
     * Created lazily by the first `show` and reused on later calls, so the dismiss listener is
     * attached only once.
     */
    private var dialog: PopupDialog? = null

    /**
     * Kept so the dismiss listener can stop the countdown ticking.
     */
    private var countDownJob: Job? = null

    private var flipperJob: Job? = null

    val DEFAULT_AVATAR_URL: String =
        "http://img.example/account/view/id/1000000000/sz/src"

    private var scene: String? = ""

    /**
     * The close button only dismisses. The open button opens a settings screen, dismisses, marks
     * an award as pending and logs a click, in that order.
     */
    private fun handleClick(notifyPop: NotifyOpenPop, v: View) {
        when (v.id) {
            R.id.close_button -> {
                dialog?.dismiss()
            }
            R.id.open_button -> {
                when (notifyPop.openType) {
                    // `openType` 1 leads to the in-app push settings screen, and any other value
                    // opens the system notification settings.
                    1 -> {
                        // setting -> push notification settings
                        context?.let {
                            val intent = Intent(it, PushSettingsActivity::class.java)
                            // without a hosting activity a new task is required
                            if (UiConfig.findActivity(it) == null) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }
                            it.startActivity(intent, null)
                        }
                    }
                    else -> {
                        // setting -> notification
                        ViewUtils.openNotificationSettings(context)
                    }
                }
                dialog?.dismiss()
                PushAwardRecorder.setPendingAward()
                val extras = mutableMapOf<String, Any>()
                // A null or empty scene becomes "", so the `scene` extra is always sent.
                var finalScene = if (scene.isNullOrEmpty()) "" else scene
                finalScene?.let { extras["scene"] = it }
                TrackerHelper.event(
                    "click",
                    "pushpopup",
                    "openpush_award_dialog",
                    null,
                    null,
                    extras
                )
            }
        }
    }

    /**
     * Declared on `DialogInterface` so it can be called from the dismiss listener, but it cancels
     * this view's own countdown and flipper jobs. Cancelling a null job is skipped by the safe
     * calls.
     */
    private fun DialogInterface.cancelJobs() = try {
        countDownJob?.cancel()
        flipperJob?.cancel()
    } catch (e: Throwable) { }

    /**
     * Counts down from `total` milliseconds in 100 ms steps and emits "MM:SS:d", where d is tenths
     * of a second. For total 65300 the first value is 1 minute, 5 seconds and 3 tenths, giving
     * "01:05:3". A 5000 total emits "00:05:0", "00:04:9" and so on down to "00:00:0", which is 51
     * values. Values are produced on IO and delivered to `onTick` in the collecting scope, and the
     * returned Job stops it.
     */
    fun startCountDown(
        total: Long,
        scope: CoroutineScope,
        onTick: (String) -> Unit,
        onStart: (() -> Unit)?,
        onFinish: (() -> Unit)?,
    ) = flow<String> {
        var millisecond: Long
        var second: Long
        var minute: Long
        var prefix: String

        for (index in total downTo 0L step 100L) {
            prefix = ""
            // Takes the remainder under one second and keeps only its hundreds digit.
            millisecond = index % 1000 / 100
            second = index / 1000 % 60
            minute = index / 1000 / 60
            if (minute == 0L) {
                prefix = "00:"
            } else if (minute < 10L) {
                prefix = "0$minute:"
            } else if (minute >= 10L) {
                prefix = "$minute:"
            }
            if (second == 0L) {
                prefix += "00:"
            } else if (second < 10L) {
                prefix += "0$second:"
            } else if (second >= 10L) {
                prefix += "$second:"
            }
            prefix += millisecond
            emit(prefix)
            delay(100L)
        }
    }.flowOn(Dispatchers.IO)
        .onStart { onStart?.invoke() }
        .catch { onFinish?.invoke() }
        .onEach { onTick(it) }
        .launchIn(scope)

    fun fillCountDownView(notifyPop: NotifyOpenPop) {
        // `countDownSeconds` is in seconds and is turned into milliseconds before it is passed to
        // `startCountDown`.
        val totalSeconds = notifyPop.countDownSeconds
        // 填充 OPEN 按钮
        totalSeconds?.let { t ->
            countDownJob = startCountDown(
                t.toLong() * 1000,
                scope = CoroutineScope(Dispatchers.Main),
                { itShow ->
                    binding?.openButton?.text = "OPEN ($itShow)"
                },
                {

                },
                {

                }
            )
        } ?: { binding?.openButton?.text = "OPEN" }
    }

    /**
     * 动态 icon
     */
    fun fillFlipperView(notifyPop: NotifyOpenPop): Job? {
        // A null or empty list hides the banner and returns no job, so `flipperJob` stays null.
        val members = notifyPop.awardMemberList
        if (members == null || members.isEmpty()) {
            binding?.memberAward?.visibility = View.GONE
            return null
        }
        // Shows the first member at once, before the flow's first tick.
        binding?.memberAward?.bind(
            notifyPop.awardMemberList?.get(0)?.avatarUrl,
            notifyPop.awardMemberList?.get(0)?.desc
        )
        // Emits members in a cycle every 2.5 s for at most 1001 ticks. With 3 members the order is
        // 0, 1, 2, 0, and so on. The first tick re-emits member 0 right away, so the banner runs
        // one slide animation onto the same member.
        return flow<PushAwardMember?> {
            var i = 0
            while (i < 1001) {
                // The size is read again on each tick, so the index wraps by the list's current
                // length.
                val size = notifyPop.awardMemberList?.size
                if (size != null) {
                    emit(notifyPop.awardMemberList?.get(i % size))
                }
                delay(2500L)
                i++
            }
        }.flowOn(Dispatchers.IO)
            .onStart { }
            .catch { _ ->

            }.onEach { member ->
                binding?.memberAward?.let { flipper ->
                    member?.let { slideOutMember(flipper, it) }
                }
            }
            .launchIn(CoroutineScope(Dispatchers.Main))
    }

    /**
     * Moves the banner up by half its height and fades it out over 500 ms. When that ends, it
     * binds the new member and calls `slideInMember`, so the new content appears only while the
     * view is hidden.
     */
    fun slideOutMember(view: MemberAwardView, data: PushAwardMember) {
        // Fade out and slide up the current item
        val slideUp = TranslateAnimation(0f, 0f, 0f, - (view.height / 2).toFloat()).apply {
            duration = 500
            fillAfter = true
        }
        val fadeOut = AlphaAnimation(1f, 0f).apply {
            duration = 500
        }
        val animationSet = AnimationSet(true).apply {
            addAnimation(slideUp)
            addAnimation(fadeOut)
        }

        view.startAnimation(animationSet)
        animationSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                // Animation started
            }

            override fun onAnimationEnd(animation: Animation) {
                // Update the text and avatar for the next item
                view.bind(data.avatarUrl, data.desc)
                slideInMember(view)
            }

            override fun onAnimationRepeat(animation: Animation) {
                // Animation repeated
            }
        })
    }

    /**
     * A single listener serves both buttons, and `handleClick` tells them apart by view id.
     */
    fun initClick(notifyPop: NotifyOpenPop) {
        val clickListener = OnClickListener {
            handleClick(notifyPop, it)
        }

        binding?.closeButton?.setOnClickListener(clickListener)
        binding?.openButton?.setOnClickListener(clickListener)
    }

    private fun slideInMember(view: MemberAwardView) {
        // Starts one full view height below and moves to the resting position while fading in over
        // 500 ms, which mirrors the upward exit in `slideOutMember`.
        val slideIn = TranslateAnimation(0f, 0f, view.height.toFloat(), 0f).apply {
            duration = 500
            fillAfter = true
        }
        val fadeIn = AlphaAnimation(0f, 1f).apply {
            duration = 500
        }
        val animationSet = AnimationSet(true).apply {
            addAnimation(slideIn)
            addAnimation(fadeIn)
        }

        view.startAnimation(animationSet)
        animationSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                // Animation started
            }

            override fun onAnimationEnd(animation: Animation) {
                // Animation completed
            }

            override fun onAnimationRepeat(animation: Animation) {
                // Animation repeated
            }
        })

    }

    /**
     * The scene is saved before anything else because `handleClick` reads it later when logging a
     * click.
     */
    fun show(notifyPop: NotifyOpenPop, scene: String?) {
        this.scene = scene
        dialog ?: let {
            dialog = PopupDialog.Builder(context)
                .setContentView(this)
                .setOnDismissListener {
                    it.cancelJobs()
                }
                .setCancelable(false)
                .create()
        }
        initClick(notifyPop)
        binding?.desc?.text = notifyPop.desc
        binding?.openButton?.text = notifyPop.buttonText
        // A logged-in user sees their own avatar, and everyone else sees the fixed default avatar
        // URL.
        with(AuthManager.instance) {
            if (isLoggedIn()) {
                binding?.avatar?.updateMemberAvatar(getMember())
            } else {
                binding?.avatar?.updateAvatarWithEpaulet(DEFAULT_AVATAR_URL, null)
            }
        }
        binding?.awardImage?.let { image ->
            notifyPop.awardUrl?.let { url ->
                Glide.with(context)
                    .asDrawable()
                    .load(Uri.parse(url))
                    .into(image)
            }
        }
        // The countdown starts after `buttonText` is set, so its ticks replace that text with
        // "OPEN (…)".
        fillCountDownView(notifyPop)
        // Stored so the dismiss listener can cancel it. It is null when there are no members.
        flipperJob = fillFlipperView(notifyPop)
        // Safe to force-unwrap because the block above assigns the dialog on the first call.
        dialog!!.show()

        val extras = mutableMapOf<String, Any>()
        val finalScene = if (this.scene.isNullOrEmpty()) "" else this.scene
        finalScene?.let { extras["scene"] = it }
        TrackerHelper.event(
            "expose",
            "pushpopup",
            "openpush_award_dialog",
            null,
            null,
            extras
        )
    }

}
