/*
 * Shows another member's profile: a header for the member passed in the launching intent, then a
 * two-column grid of their AI role cards. onCreate checks the member, inflates the binding, then
 * wires the UI, subscribes to the view model and starts loading, in that order. If the member
 * already has a name, loadProfileData pushes it straight into memberResult so the header renders
 * before viewModel.loadOtherProfile is called. The memberResult observer rebuilds the whole
 * adapter list. The adapter's item types drive both the span lookup and the item decoration.
 */
package com.garnenix.us.maga.ui.member.other

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.R
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.api.entity.AiRoleMember
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.member.airole.report.AiRoleProfileReportSheetDialog
import com.garnenix.us.maga.ui.member.airole.report.MemberReportActivity
import com.garnenix.us.maga.ui.member.airole.report.member.MemberBeReportRepository
import com.garnenix.us.maga.ui.member.other.holder.EmptyAIRoleHolder
import com.garnenix.us.maga.ui.member.other.holder.OtherMemberAiRoleCardHolder
import com.garnenix.us.maga.ui.member.other.holder.OtherMemberHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import unnamed.BaseActivity
import unnamed.EventTracker
import unnamed.LoadingDialog
import unnamed.NightModeManager
import unnamed.OtherMemberProfileBinding
import unnamed.Response
import unnamed.activityFlowAdapter

class OtherMemberProfileActivity : BaseActivity() {
    private lateinit var binding: OtherMemberProfileBinding

    /**
     * One adapter serves all three holder types; setupRecyclerView and the observers read its
     * items by type and position.
     */
    private val adapter by activityFlowAdapter(
        OtherMemberHolder::class.java,
        OtherMemberAiRoleCardHolder::class.java,
        EmptyAIRoleHolder::class.java
    )

    private val viewModel by viewModels<OtherMemberProfileModel>()

    /**
     * The local night mode is chosen from NightModeManager before super.attachBaseContext runs, so
     * the activity follows the app's own setting rather than the system one.
     */
    override fun attachBaseContext(newBase: Context) {
        if (NightModeManager.isNightMode()) {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
        } else {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
        }
        super.attachBaseContext(newBase)
    }

    /**
     * Read lazily from the "__intent_data" extra; it is null when the extra is missing or is not a
     * Member. Later code uses 0L when the id is absent.
     */
    private val member: Member? by lazy { intent?.extras?.get("__intent_data") as? Member }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null member maps to -1, so it fails this check like a negative id. The return stops
        // initUi from touching the binding, which is still uninitialized.
        if ((member?.id ?: -1) < 0) {
            showMessage("参数错误")
            finish()
            return
        }

        binding = OtherMemberProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The callback pushes the top bar down by the status bar height so the bar sits below the
        // status bar.
        setupStatusBar(!NightModeManager.isNightMode()) {
            binding.topBar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = it.statusBarHeight
            }
        }
        initUi()
        observeData()
        loadProfileData()
    }

    private fun initUi() {
        binding.back.setThrottleClickListener {
            onBackPressed()
        }
        binding.more.setThrottleClickListener {
            // The report action opens MemberReportActivity with this member's id (0 if absent) and
            // report type 1.
            AiRoleProfileReportSheetDialog.show(this, onReportClick = {
                val intent = Intent(this, MemberReportActivity::class.java)
                intent.putExtra("key_char_mid", member?.id ?: 0L)
                intent.putExtra("key_report_type", 1)
                startActivityForResult(intent, -1, null)
            })
        }
        setupRefresh()
        setupRecyclerView()
    }

    private fun setupRefresh() {
        binding.refreshLayout.apply {
            setEnableLoadMore(false)
            setEnableRefresh(false)
            // Refresh is disabled as a gesture; the listener still routes any refresh to
            // reloadProfile.
            setOnRefreshListener {
                reloadProfile()
            }
        }
    }

    private fun setupRecyclerView() {
        // AI role cards take one column, every other item spans the whole row
        val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (adapter.getItem(position) is AiRoleMember) {
                    1
                } else {
                    2
                }
            }
        }
        val layoutManager = GridLayoutManager(this, 2)
        layoutManager.setSpanSizeLookup(spanSizeLookup)
        // offset is the column count used for the left/right parity below, and t10 is 10dp in
        // pixels from the system display metrics.
        val offset = 2
        val t10 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics).toInt()
        val decoration = object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildAdapterPosition(view)
                val lp = parent.layoutManager as GridLayoutManager
                lp.getSpanSizeLookup().getSpanSize(position)
                // the first item is the member header, cards start at position 1
                val index = (position - 1).coerceAtLeast(0) % offset
                // Example: position 1 gives index 0, the left column, with 10dp left and 3dp
                // right; position 2 gives index 1, the right column, with 3dp left and 10dp right.
                // Position 0, the header, gets zero side insets.
                if (adapter.getItem(position) is AiRoleMember) {
                    if (index == 0) {
                        outRect.left = t10
                        outRect.right = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, Resources.getSystem().displayMetrics).toInt()
                    } else {
                        outRect.left = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, Resources.getSystem().displayMetrics).toInt()
                        outRect.right = t10
                    }
                    outRect.bottom = t10
                } else {
                    outRect.left = 0
                    outRect.right = 0
                }
            }
        }
        adapter.extend(ChatMessageActivity.memberKey(), member)
        binding.recyclerView.setAdapter(adapter)
        binding.recyclerView.setLayoutManager(layoutManager)
        binding.recyclerView.setItemAnimator(null)
        binding.recyclerView.addItemDecoration(decoration)

        // The top bar fades in over 60dp of scrolling once the list passes 40dp. At an offset of
        // 40dp the alpha is 0, at 70dp it is 0.5, and from 100dp on it is clamped to 1.
        val triggerSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60f, Resources.getSystem().displayMetrics).toInt()
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                val s = (rv.computeVerticalScrollOffset() - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, Resources.getSystem().displayMetrics).toInt()).toFloat()
                val f = (s / triggerSize).coerceIn(0f, 1f)
                binding.topBarBackground.alpha = f
                binding.topBarTitle.alpha = f
            }
        })
    }

    private fun observeData() {
        // The empty view appears only when the adapter holds no items. A header pushed earlier by
        // loadProfileData keeps the list visible.
        viewModel.emptyResult.observe(this) {
            binding.refreshLayout.finishRefresh()
            showEmptyState(adapter.isEmpty())
            LoadingDialog.dismiss(this)
        }
        viewModel.memberResult.observe(this) { data ->
            val data2 = arrayListOf<Any>()
            // The !! throws if ret is null, so memberResult must carry a member.
            data2.add(data.ret!!)
            bindMember(data.ret)
            if (data.dataList.isNullOrEmpty()) {
                data2.add(Response())
            } else {
                data.dataList?.let {
                    data2.addAll(it)
                }
            }
            // The whole list is replaced. Item animation is off, which avoids animating this swap.
            adapter.itemsReset(data2)
            binding.refreshLayout.finishRefresh()
            LoadingDialog.dismiss(this)
        }
    }

    private fun loadProfileData() {
        // A member with a name can be shown at once with an empty card list. Otherwise the loading
        // dialog covers the wait until an observer dismisses it.
        if (member != null && (member?.name ?: "").isNotEmpty()) {
            viewModel.memberResult.setValue(OtherMemberProfileModel.Companion.MemberRet(member, arrayListOf()))
        } else {
            LoadingDialog.show(this)
        }
        reloadProfile()
        // Refreshes the report reason list ahead of time for the report flow started from the more
        // button.
        MemberBeReportRepository.refreshReasonList()
    }

    override fun onResume() {
        super.onResume()
        EventTracker.report("expose", "user_profile", "user_profile")
    }

    /**
     * onCreate has already rejected a missing or negative id, so the 0L fallback is not reached
     * here.
     */
    private fun reloadProfile() {
        viewModel.loadOtherProfile(member?.id ?: 0L)
    }

    /**
     * Binds the header views. The avatar gets a 1-unit border in the dark background color and
     * does not respond to taps.
     */
    private fun bindMember(member: Member) {
        binding.avatar.updateMemberAvatar(member, true)
        binding.avatar.isClickable = false
        binding.avatar.setAvatarBorder(getColorRes(R.color.color_BACKGROUND1_DARK, this), 1)
        binding.nickname.setText(member.name)
    }

    private fun showEmptyState(empty: Boolean, throwable: Throwable? = null) {
        if (empty) {
            binding.emptyView.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        } else {
            binding.emptyView.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
    }
}
