/*
 * Shows a list of description items for long-press drag reordering and returns the new order as an
 * activity result. newIntent packs the items into a parcelable extra. onCreate cancels at once if
 * that extra is missing or empty; otherwise it loads the items into the FlowAdapter and attaches
 * an ItemTouchHelper limited to vertical drags. After every move, the current key sequence is
 * compared with originalKeys, so confirm is enabled only while the order differs from the starting
 * one. Confirm returns the adapter's list under the same extra key with RESULT_OK. The mask, the
 * content area and the close view return RESULT_CANCELED.
 */
package com.garnenix.us.maga.ui.createrole.widget.sort

import android.animation.ObjectAnimator
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.ViewTreeObserver

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.frodo.ktx.setThrottleClickListener

import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.ui.createrole.service.AiCreateRolePublicDescItem
import com.garnenix.us.maga.ui.createrole.widget.sort.holder.AiCreateRolePublicDescSortHolder

import unnamed.BaseActivity
import unnamed.NightModeManager
import unnamed.RolePublicDescSortBinding
import unnamed.activityFlowAdapter

class RolePublicDescSortActivity : BaseActivity() {

    companion object {
        /**
         * The same key carries the input list and the returned list.
         */
        private const val EXTRA_LIST = "extra_role_public_desc_list"

        fun newIntent(
            context: android.content.Context,
            items: List<AiCreateRolePublicDescItem>
        ): Intent {
            return Intent(context, RolePublicDescSortActivity::class.java).apply {
                putParcelableArrayListExtra(EXTRA_LIST, ArrayList(items))
            }
        }
    }

    private lateinit var binding: RolePublicDescSortBinding
    private val viewModel by activityFlowAdapter(AiCreateRolePublicDescSortHolder::class.java)

    // Keys of the initial order, used to tell whether the user changed it
    private var originalKeys: List<String> = emptyList()

    /**
     * The local night mode is set before super.attachBaseContext, so the mode is already chosen
     * when the base context is attached.
     */
    override fun attachBaseContext(newBase: android.content.Context) {
        if (NightModeManager.isNightMode()) {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
        } else {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
        }
        super.attachBaseContext(newBase)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated before the empty check because finishCancelled, through hideContainer, touches
        // binding.contentLayout.
        binding = RolePublicDescSortBinding.inflate(layoutInflater)
        val items = getInitialItems()
        if (items.isNullOrEmpty()) {
            showMessage("暂无可排序内容")
            finishCancelled()
            return
        }

        setContentView(binding.root)
        overridePendingTransition(2130772017, 2130772009)
        applyStatusBarStyle()
        startEnterAnimation()
        setupRecycler(items)
        initClicks()
        // The list height needs the root's measured height, so it waits for the first layout; the
        // listener removes itself so it runs only once.
        binding.recycler.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.recycler.viewTreeObserver.removeOnGlobalLayoutListener(this)
                adjustListHeight(items.size)
            }
        })
    }

    private fun getInitialItems(): ArrayList<AiCreateRolePublicDescItem>? {
        return intent
            .getParcelableArrayListExtra(EXTRA_LIST)

    }

    private fun setupRecycler(list: ArrayList<AiCreateRolePublicDescItem>) {
        binding.recycler.layoutManager = LinearLayoutManager(this)
        binding.recycler.adapter = adapter
        binding.recycler.itemAnimator = null
        adapter.itemsReset(list)
        // Keys are taken from the incoming order, after the adapter has been loaded with the same
        // list.
        originalKeys = list.map { it.buildKey() }

        // Only up and down drags are allowed; the swipe flags are 0, so swiping is disabled.
        val callback = object : ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN,
            0
        ) {
            override fun isLongPressDragEnabled(): Boolean {
                return true
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // Positions can be NO_POSITION while the adapter is updating; returning false
                // rejects that step of the move.
                val fromPos = viewHolder.bindingAdapterPosition
                val toPos = target.bindingAdapterPosition
                if (fromPos == RecyclerView.NO_POSITION || toPos == RecyclerView.NO_POSITION) {
                    return false
                }
                adapter.itemMove(fromPos, toPos)
                updateConfirmButton()
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit

            // ItemTouchHelper passes a null holder when it returns to idle, so this only turns the
            // highlight on; clearView turns it off when the drag ends.
            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                super.onSelectedChanged(viewHolder, actionState)
                (viewHolder as? AiCreateRolePublicDescSortHolder)?.setSelected(
                    actionState == ItemTouchHelper.ACTION_STATE_DRAG
                )
            }

            override fun clearView(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ) {
                super.clearView(recyclerView, viewHolder)
                (viewHolder as? AiCreateRolePublicDescSortHolder)?.setSelected(false)
            }
        }
        ItemTouchHelper(callback).attachToRecyclerView(binding.recycler)
        // At this point the keys match originalKeys, so confirm starts disabled.
        updateConfirmButton()
    }

    /**
     * The adapter is the object that activityFlowAdapter produces for the holder class.
     */
    private val adapter: FlowAdapter
        get() = viewModel

    private fun applyStatusBarStyle() {
        com.gyf.immersionbar.ImmersionBar.with(this, false).apply {
            statusBarDarkFont(true)
            fitsSystemWindows(false)
            navigationBarColor(2131099649)
            init()
        }
    }

    private fun initClicks() {
        // The content layout, the mask and the close view all cancel; the container's empty
        // listener takes taps inside it so they do not fall through to the cancelling views behind
        // it.
        listOf(binding.contentLayout, binding.maskView, binding.closeView).forEach { view ->
            view.setThrottleClickListener { finishCancelled() }
        }
        binding.container.setThrottleClickListener { }
        binding.confirm.setThrottleClickListener { finishWithResult() }
    }

    private fun finishWithResult() {
        // Entries that are not description items are dropped before the list is returned.
        val current = adapter.getList()
            .mapNotNull { it as? AiCreateRolePublicDescItem }
        val result = ArrayList<AiCreateRolePublicDescItem>(current)
        val intent = Intent().apply {
            putParcelableArrayListExtra(EXTRA_LIST, result)
        }
        setResult(RESULT_OK, intent)
        // Content is hidden before finishing, so it is not shown during the exit transition.
        hideContainer()
        super.finish()
        overridePendingTransition(2130772009, 2130772018)
    }

    private fun finishCancelled() {
        hideContainer()
        setResult(RESULT_CANCELED)
        super.finish()
        overridePendingTransition(2130772009, 2130772018)
    }

    private fun hideContainer() {
        binding.contentLayout.alpha = 0f
    }

    /**
     * Example: root 2000px at density 3 gives a top bar of 264 and a bottom margin of 360, so maxH
     * is 1376 and itemH is 168; 5 items need 840 and get 840, while 10 items need 1680 and are
     * capped at 1376.
     */
    private fun adjustListHeight(itemCount: Int) {
        val rootH = binding.root.height
        val topBarH = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 88f, Resources.getSystem().displayMetrics
        ).toInt()
        val safeBottom = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 120f, Resources.getSystem().displayMetrics
        ).toInt()
        val maxH = rootH - topBarH - safeBottom
        val itemH = (56 * resources.displayMetrics.density).toInt()
        val needH = itemCount * itemH
        if (needH > maxH) {
            binding.recycler.updateLayoutParams {
                height = maxH
            }
        } else {
            binding.recycler.updateLayoutParams {
                height = needH
            }
        }
    }

    private fun startEnterAnimation() {
        // Waits 300 ms before the 250 ms fade, which starts from alpha 0 regardless of the current
        // value.
        binding.root.postDelayed({ fadeInContainer() }, 300L)
    }

    private fun fadeInContainer() {
        val animator = ObjectAnimator.ofFloat(binding.contentLayout, "alpha", 0f, 1f)
        animator.duration = 250L
        animator.start()
    }

    private fun updateConfirmButton() {
        val current = adapter.getList()
            .mapNotNull { it as? AiCreateRolePublicDescItem }
            .map { it.buildKey() }
        // The lists are compared element by element, so dragging everything back to the starting
        // order disables confirm again.
        binding.confirm.isEnabled = current != originalKeys
    }

    private fun AiCreateRolePublicDescItem.buildKey(): String {
        // The key is built from the hash codes of title and desc, so two items with equal title
        // and desc share a key, and swapping them leaves confirm disabled.
        return "${title.hashCode()}_${desc.hashCode()}"
    }
}
