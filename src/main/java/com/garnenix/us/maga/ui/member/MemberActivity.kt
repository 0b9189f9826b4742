/*
 * Shows one member's profile, passed in the launching intent, and can place a draft-upload bar
 * over the bottom of the screen. onCreate inflates the layout and starts the draft observer. It
 * then reuses a fragment already tagged "ProfileFragment" or adds a new one built from the intent
 * member. The draft bar is created at most once and refreshed on every trigger. A trigger is
 * either a tab observer event or a non-empty cached draft list at startup. Two image request codes
 * in onActivityResult are forwarded to EditBgImageUtils.
 */
package com.garnenix.us.maga.ui.member

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.widget.draft.DraftUploadContainer
import unnamed.ActivityMemberBinding
import unnamed.BaseActivity
import unnamed.DraftTask
import unnamed.TabObserver

class MemberActivity : BaseActivity() {

    companion object {
        /** The extra that carries the member to show. */
        const val EXTRAS_MEMBER = "__intent_data"
    }

    private lateinit var binding: ActivityMemberBinding
    /**
     * Read once, on first access, using the same key as EXTRAS_MEMBER. A missing extra, or one of
     * another type, yields null.
     */
    private val memberLazy: Member? by lazy {
        intent?.extras?.get("__intent_data") as? Member
    }

    fun getMember(): Member? {
        return memberLazy
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMemberBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupStatusBar(true) { }
        initPostMediaSendObserver()

        // After the activity is recreated, the fragment manager has already restored the tagged
        // fragment, so looking it up first avoids stacking a second copy on top.
        val fragment = supportFragmentManager.findFragmentByTag("ProfileFragment")
        fragment?.let {
            supportFragmentManager.beginTransaction().show(it).commit()
        } ?: run {
            // When no member was passed, nothing is added and the content area stays empty.
            getMember()?.let {
                supportFragmentManager.beginTransaction()
                    .replace(
                        android.R.id.content,
                        ProfileFragment.newInstance(it),
                        "ProfileFragment"
                    )
                    .commit()
            }
        }
    }

    /**
     * Built on the first getTabObserver call, so every caller shares one instance for the
     * activity's lifetime.
     */
    private val tabObserverLazy: TabObserver by lazy { TabObserver() }
    fun getTabObserver(): TabObserver {
        return tabObserverLazy
    }

    private fun initPostMediaSendObserver() {
        // Passing the activity as owner ties the subscription to its lifecycle.
        getTabObserver().observe(this, {
            // Only event code 16 carrying a DraftTask shows the draft bar; other events are
            // ignored.
            if (it.code == 16) {
                val payload = it.payload
                if (payload is DraftTask) {
                    addDraftContainer()

                }
            }
        })

        // Catches drafts that were already queued before this screen opened, which no event would
        // announce.
        val list = DraftUploadContainer.cachedList
        if (list != null && list.isNotEmpty()) {
            addDraftContainer()
        }
    }

    private fun addDraftContainer() {
        // Looking the bar up by id keeps this repeatable: later triggers reuse the single bar and
        // only call updateData.
        var draftContainer = binding.container.findViewById<DraftUploadContainer>(R.id.draft_container)
        if (draftContainer == null) {
            draftContainer = DraftUploadContainer(this)
            draftContainer.id = R.id.draft_container

            val lp = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )

            lp.gravity = Gravity.BOTTOM
            // Margins are converted from dp with system display metrics: 10dp left and right, none
            // on top, 20dp at the bottom. At density 2.0 that gives 20, 0, 20 and 40 px, with
            // toInt truncating any fraction.
            lp.setMargins(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics).toInt(),
                0,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics).toInt(),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, Resources.getSystem().displayMetrics).toInt()
            )

            binding.container.addView(draftContainer, lp)
        }

        draftContainer.updateData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results are handled: 312 passes the returned intent on for handling, and
        // 71 applies the image.
        if (resultCode == RESULT_OK) {
            if (requestCode == 312) {
                EditBgImageUtils.handleImageResult(data, this)
            }

            if (requestCode == 71) {
                EditBgImageUtils.applyImage(this, true) {}
            }
        }
    }
}
