/*
 * Third step of creating or editing a role: it binds the public description list, base info and
 * access views to viewModel.roleData, and each view reports edits back through refreshViewModel.
 * The sort button sends the description list to a separate activity and, on an OK result, replaces
 * the list with the returned order. The next button runs checkInput in a fixed priority order and
 * either scrolls to the first failing view or tells the host the page is ready. Both the click
 * handlers and the result callback read binding, which is only set in onViewCreated.
 */
package com.garnenix.us.maga.ui.createrole.role.subpage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.R
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.ui.createrole.role.subpage.base.BaseSubRoleCreateFragment
import com.garnenix.us.maga.ui.createrole.service.AiCreateRoleData
import com.garnenix.us.maga.ui.createrole.service.AiCreateRolePublicDescItem
import com.garnenix.us.maga.ui.createrole.widget.sort.RolePublicDescSortActivity
import com.garnenix.us.maga.ui.webview.BrowserActivity
import unnamed.ClearableSubPage
import unnamed.FragmentHostUtils
import unnamed.ScrollHelper
import unnamed.SpanHighlighter
import unnamed.ThirdInfoCreateBinding
import unnamed.TrackHelper
import unnamed.UrlBuilder

class ThirdInfoCreateFragment : BaseSubRoleCreateFragment(), ClearableSubPage {

    /**
     * Assigned in onViewCreated, so any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ThirdInfoCreateBinding

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is started.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // A cancelled result or a missing list extra leaves roleData and the view unchanged.
            if (it.resultCode != Activity.RESULT_OK) return@registerForActivityResult
            it.data?.getParcelableArrayListExtra<AiCreateRolePublicDescItem>("extra_role_public_desc_list")?.let { list ->
                viewModel.roleData?.apply {
                    // The returned list becomes the new publicDescList, and publicDescView is
                    // rebound so it shows the new order.
                    publicDescList = list.toMutableList()
                    binding.publicDescView.setData(publicDescList, binding.scrollView) {
                        refreshViewModel()
                    }
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Binding is set before initUiDetail and initClick, since both read it.
        binding = ThirdInfoCreateBinding.bind(view)
        runSilently {
            initUiDetail()
        }

        initClick()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.third_info_create, container, false)

    override fun onSelectionChanged(selected: Boolean) {
        super.onSelectionChanged(selected)
        if (selected) {
            // Fired each time this page becomes the selected one, tagged with whether the flow is
            // create or edit.
            TrackHelper.trackEvent(viewModel.isCreateMode, "fill_public_info")
        }
    }

    /**
     * With no role draft, nothing is cleared. Otherwise the third-page fields are reset, the views
     * are rebound from the cleared data, and the view model is refreshed.
     */
    override fun clearCurrentPageInput() {
        val roleData = viewModel.roleData ?: return
        roleData.clearCreateRoleThirdPage()
        runSilently {
            initUiDetail()
        }
        refreshViewModel()
    }

    /**
     * Only the first failure is reported, in this order: empty description item, default access
     * status, unticked protocol. For example, an empty item together with an unset access status
     * yields only the empty-content message, targeting that item's view. The result holds
     * validity, message and the view to scroll to.
     */
    private fun checkInput(data: AiCreateRoleData, shouldCheckProtocol: Boolean): Triple<Boolean, String, View?> {
        var errorMessage = ""
        var targetView: View? = null
        // 详情情况
        val detailEmptyView = binding.publicDescView.findFirstEmptyItemView()
        if (detailEmptyView != null) {
            detailEmptyView.boundPublicDescItem?.title?.trim()
            errorMessage = "内容不得为空"
            targetView = detailEmptyView
        } else if (data.publicStatus == AiCreateRoleData.defaultPublicStatus()) {
            errorMessage = "请选择角色访问权限"
            targetView = binding.roleAccessView
        }
        // 协议情况
        else if (!binding.protocolSelect.isSelected && shouldCheckProtocol) {
            errorMessage = "请勾选《恰恰创作者协议》"
            targetView = binding.protocolContainer
        }

        if (errorMessage.isNotEmpty()) {
            return Triple(false, errorMessage, targetView)
        }
        return Triple(true, "", null)
    }

    private fun initClick() {
        binding.protocolText.setThrottleClickListener {
            context?.let { ctx ->
                val intent = Intent(ctx, BrowserActivity::class.java)
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                if (ctx !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                intent.putExtra("url", UrlBuilder.getCreatorAgreementUrl())
                startActivityForResult(intent, -1, null)
            }
        }

        binding.protocolSelect.setThrottleClickListener {
            // The tick state lives only in the view's isSelected flag, which checkInput reads.
            binding.protocolSelect.isSelected = !binding.protocolSelect.isSelected
        }
        binding.goPrevious.setThrottleClickListener {
            // Switches the host to tab index 1.
            FragmentHostUtils.setHostTabIndex(this, 1)
        }
        binding.publicDescSort.setThrottleClickListener {
            val list = viewModel.roleData?.publicDescList
            // Fewer than two items, or no draft at all, leaves nothing to reorder, so only a
            // message is shown.
            if (list.isNullOrEmpty() || list.size < 2) {
                showMessage("暂无可排序内容")
                return@setThrottleClickListener
            }
            resultLauncher.launch(RolePublicDescSortActivity.newIntent(requireContext(), list))
        }

        binding.goNext.setThrottleClickListener {
            val roleData = viewModel.roleData
            if (roleData == null) {
                showMessage("请先初始化角色草稿")
                return@setThrottleClickListener
            }

            // In edit mode the checkbox is hidden, so the protocol check is skipped.
            val (isValid, message, errorView) = checkInput(roleData, viewModel.isCreateMode)
            if (!isValid) {
                showMessage(message)
                errorView?.also {
                    ScrollHelper.scrollToView(binding.scrollView, it, true)
                }
                if (viewModel.isCreateMode) {
                    // Validation errors are tracked only while creating a role.
                    TrackHelper.trackError(message)
                }
                return@setThrottleClickListener
            }
            // 是否可以进入下一阶段
            FragmentHostUtils.notifyHostReady(this)
        }
    }

    /**
     * Also called by clearCurrentPageInput to rebind after a reset. If roleData is null, only the
     * protocol text and the button label are set.
     */
    private fun initUiDetail() {
        // 初始化基本信息
        viewModel.roleData?.let { data ->
            binding.publicDescView.setData(data.publicDescList, binding.scrollView) {
                refreshViewModel()
            }
            binding.baseInfoView.bindData(data) {
                refreshViewModel()
            }
            binding.roleAccessView.bindData(data) {
                refreshViewModel()
            }
        }

        // 协议
        if (viewModel.isCreateMode) {
            SpanHighlighter.setColoredText(
                binding.protocolText,
                "我已阅读并同意《恰恰创作者协议》",
                listOf("《恰恰创作者协议》"),
                R.color.c_FFFFD330
            )
        } else {
            // Edit mode hides the checkbox and shows a notice instead, which matches checkInput
            // not requiring the tick.
            binding.protocolSelect.visibility = View.GONE
            SpanHighlighter.setColoredText(
                binding.protocolText,
                "你对角色的任何修改都将继续受《恰恰创作者协议》约束",
                listOf("《恰恰创作者协议》"),
                R.color.c_FFFFD330
            )
        }

        // The label reads "Create role" in create mode and "Save edits" in edit mode.
        binding.goNext.text = if (viewModel.isCreateMode) "创建角色" else "保存编辑"
    }
}
