/*
 * Shows a report form for either a character or a user. It reads the ids and a report type from
 * the launching intent and picks the matching view model for that type. The activity sends text
 * edits, reason toggles and submit taps to the view model, and it draws only what the view model's
 * feedbacks, canSubmit, loading and submitResult data hold. onCreate assigns the view model before
 * the click, list and observer setup, because all three use it. resetFeedbacks runs last, so its
 * first list reaches an observer that is already attached.
 */
package com.garnenix.us.maga.ui.member.airole.report

import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.gyf.immersionbar.ImmersionBar
import com.garnenix.us.maga.R
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.ui.member.airole.report.holder.AiRoleReportReasonHolder
import com.garnenix.us.maga.ui.message.chat.biz.entry.feedback.MsgFeedBack
import unnamed.ActivityMemberReportBinding
import unnamed.AiRoleReportViewModel
import unnamed.BaseActivity
import unnamed.KeyboardUtils
import unnamed.LoadingDialog
import unnamed.NightModeManager
import unnamed.UserReportViewModel
import unnamed.activityFlowAdapter

/**
 * 举报成员界面
 */
class MemberReportActivity : BaseActivity() {

    companion object

    private lateinit var binding: ActivityMemberReportBinding
    /**
     * This is assigned a concrete subclass in onCreate, chosen by reportType.
     */
    private lateinit var viewModel: BaseMemberReportViewModel

    private val adapter: FlowAdapter by activityFlowAdapter(this, AiRoleReportReasonHolder::class.java)

    /**
     * The elvis applies to the result of the safe cast, so an absent or non-Long extra gives 0L
     * and the value is never null in practice.
     */
    private val characterId: Long? by lazy {
        intent?.extras?.get("key_character_id") as? Long ?: 0L
    }
    private val characterMid: Long? by lazy {
        intent?.extras?.get("key_char_mid") as? Long ?: 0L
    }
    /**
     * 0 selects the character report and 1 the user report in onCreate; an absent extra falls back
     * to 0.
     */
    private val reportType: Int? by lazy {
        intent?.extras?.get("key_report_type") as? Int ?: 0
    }

    /**
     * The local night mode is set on the delegate before the base context is attached, so the
     * activity's configuration follows the app's NightModeManager setting.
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
     * Content alpha drops to 0 before finishing, and the custom transition is set after
     * super.finish so it applies to this exit.
     */
    override fun finish() {
        hideContent()
        super.finish()
        overridePendingTransition(R.anim.ai_role_speaker_impeach_enter, R.anim.ai_role_speaker_impeach_exit)
    }

    private fun hideContent() {
        binding.content.alpha = 0f
    }

    private fun initClick() {
        // Tapping the root or the close button dismisses the screen, hiding the soft keyboard
        // first.
        listOf(binding.root, binding.close).forEach {
            it.setThrottleClickListener {
                KeyboardUtils.hideSoftInput(this)
                finish()
            }
        }

        // This empty listener consumes taps inside the container, so they do not reach the root
        // listener that closes the screen.
        binding.container.setThrottleClickListener {
            //拦截
        }

        binding.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Each edit pushes the whole current text to the view model, with an empty string for
            // null.
            override fun afterTextChanged(s: Editable?) {
                viewModel.setReasonText(s?.toString().orEmpty())
            }
        })
        binding.confirm.setThrottleClickListener {
            viewModel.submitReport()
        }
    }

    private fun observeViewModel() {
        viewModel.feedbacks.observe(this) {
            adapter.itemsReset(it)
            // With 9 or more reasons the list height is fixed at 206dp; for example, at density 3
            // that is 618px. Fewer reasons keep the height set by the layout.
            if (it.size >= 9) {
                val layoutParams = binding.recyclerView.layoutParams
                layoutParams.height = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    206f,
                    Resources.getSystem().displayMetrics
                ).toInt()
                binding.recyclerView.layoutParams = layoutParams
            }
        }
        viewModel.canSubmit.observe(this) {
            // A null value counts as disabled.
            binding.confirm.isEnabled = it == true
        }
        viewModel.loading.observe(this) {
            if (it == true) {
                LoadingDialog.show(this)
            } else {
                LoadingDialog.dismiss(this)
            }
        }
        viewModel.submitResult.observe(this) {
            // Null marks a result already handled. Resetting it to null below re-triggers this
            // observer, which stops here, so a new subscription does not repeat the message or the
            // finish.
            it ?: return@observe
            if (it) {
                "举报成功，感谢您的反馈，我们会进行积极处理".showMessage()
                KeyboardUtils.hideSoftInput(this)
                hideContent()
                // The finish waits 200 ms after the content is hidden.
                binding.root.postDelayed({
                    finish()
                }, 200)
            }
            viewModel.submitResult.value = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMemberReportBinding.inflate(layoutInflater)
        setContentView(binding.root)
        overridePendingTransition(R.anim.ai_role_dialog_member_list_enter, R.anim.ai_role_speaker_impeach_enter)

        // The status bar uses light icons, the content does not fit system windows, and the
        // navigation bar takes the dialog colour.
        val w = ImmersionBar.with(this, false)
        w.statusBarDarkFont(false)
        w.fitsSystemWindows(false)
        w.navigationBarColor(R.color.role_main_dialog_color)
        w.init()

        if (characterMid == null) {
            "参数错误".showMessage()
            finish()
            return
        }

        // Each ViewModelLazy is read at once through value against this activity's store, so a
        // recreated activity gets the same instance.
        when (reportType) {
            0 -> {
                binding.title.text = "举报该角色"
                viewModel = ViewModelLazy(
                    viewModelClass = AiRoleReportViewModel::class,
                    storeProducer = { viewModelStore },
                    factoryProducer = { defaultViewModelProviderFactory },
                    extrasProducer = { defaultViewModelCreationExtras }
                ).value
            }

            1 -> {
                viewModel = ViewModelLazy(
                    viewModelClass = UserReportViewModel::class,
                    storeProducer = { viewModelStore },
                    factoryProducer = { defaultViewModelProviderFactory },
                    extrasProducer = { defaultViewModelCreationExtras }
                ).value
                binding.title.text = "举报该用户"
            }
        }
        // The ids reach the view model before any observer is attached or the list is loaded.
        viewModel.setIds(characterId!!, characterMid!!)

        scheduleFadeIn()
        initClick()
        initRecycler()
        observeViewModel()
        viewModel.resetFeedbacks()
    }

    private fun initRecycler() {
        binding.recyclerView.adapter = adapter
        val layoutManager = StaggeredGridLayoutManager(
            2, RecyclerView.VERTICAL
        )
        // 0 is StaggeredGridLayoutManager's GAP_HANDLING_NONE, so items are not moved between
        // spans after layout.
        layoutManager.gapStrategy = 0
        binding.recyclerView.layoutManager = layoutManager
        // Without an item animator, a selection toggle redraws the item without the default change
        // animation.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.addItemDecoration(
            StaggeredSpacingDecoration(
                binding.recyclerView
            )
        )
        adapter.addSugarHolderListener(object : FlowAdapter.SugarHolderListener<AiRoleReportReasonHolder>() {
            override fun onHolderCreated(holder: AiRoleReportReasonHolder) {
                holder.itemView.setOnClickListener {
                    val data = holder.data
                    // The limit is checked only when selecting; deselecting always goes through.
                    // For example, with 3 reasons already selected, tapping a fourth shows the
                    // message and returns before toggleSelect.
                    if (!data.isSelect) {
                        var selectCount: Int = adapter.getList()?.takeIf { it.isNotEmpty() }?.count {
                            (it as MsgFeedBack).isSelect } ?: 0
                        if (selectCount >= 3) {
                            "最多只能选择3条".showMessage()
                            return@setOnClickListener
                        }
                    }
                    viewModel.toggleSelect(data)
                }
            }
        })
    }

    /**
     * The fade starts 300 ms after creation and animates content alpha from 0 to 1 over 250 ms.
     */
    private fun scheduleFadeIn() {
        binding.root.postDelayed({
            val fadeIn = ObjectAnimator.ofFloat(binding.content, "alpha", 0f, 1f)
            fadeIn.duration = 250
            fadeIn.start()
        }, 300)
    }

    /**
     * This splits a gap between the two columns: even spans get 4dp on the right and odd spans 4dp
     * on the left, with 0 at the outer edges. At density 2 that makes 8px on each side of the gap,
     * 16px in total.
     */
    private class StaggeredSpacingDecoration(
        private val space: RecyclerView
    ) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect, view: View,
            parent: RecyclerView, state: RecyclerView.State
        ) {
            if (space.layoutManager is StaggeredGridLayoutManager) {
                // This cast depends on the staggered layout manager check above.
                val layoutParams = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
                val spanIndex = layoutParams.spanIndex
                if (spanIndex % 2 == 0) {
                    outRect.left = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 0f,
                        Resources.getSystem().displayMetrics
                    ).toInt()
                    outRect.right = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 4f,
                        Resources.getSystem().displayMetrics
                    ).toInt()
                } else {
                    outRect.left = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 4f,
                        Resources.getSystem().displayMetrics
                    ).toInt()
                    outRect.right = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 0f,
                        Resources.getSystem().displayMetrics
                    ).toInt()
                }
            }
        }
    }
}
