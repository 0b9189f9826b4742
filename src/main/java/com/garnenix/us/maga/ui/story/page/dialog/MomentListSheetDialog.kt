/*
 * Hosts a scrollable list of story moments inside a SheetPopup, which slides in on open and slides
 * out before it is dismissed. Construction wires the exit-animation listener and the close taps,
 * builds the adapter, and then fills the list twice: first from the activity-scoped StoryModel's
 * current list, and again when loadMomentList returns in the activity's lifecycleScope. Item taps
 * pass the holder's moment to openMomentDetailListener. The context must be an AiStoryActivity,
 * because it is cast to both AppCompatActivity and AiStoryActivity, and dismissCallBack runs
 * whenever the popup is dismissed.
 */
package com.garnenix.us.maga.ui.story.page.dialog

import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.story.AiStoryMoment
import com.garnenix.us.maga.ui.story.page.AiStoryActivity
import com.garnenix.us.maga.ui.story.page.AiStoryMomentClickHandler
import com.garnenix.us.maga.ui.story.page.holder.moment.StoryMomentCardHolder
import com.garnenix.us.maga.ui.story.service.StoryModel
import kotlinx.coroutines.launch
import unnamed.MomentListSheetBinding
import unnamed.SheetPopup

class MomentListSheetDialog @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    val binding: MomentListSheetBinding = MomentListSheetBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Scoping to the activity means the sheet shares the StoryModel instance the activity already
     * uses, and the cast throws ClassCastException for any other context.
     */
    private val viewModel by (context as AppCompatActivity).viewModels<StoryModel>()

    private val enterAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_up)
    private val exitAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_down)

    /**
     * Created lazily by showSheet and reused on later opens; until then it is null, so dismiss
     * does nothing.
     */
    private var popupBuilder: SheetPopup.Builder? = null
    private lateinit var adapter: FlowAdapter

    var dismissCallBack: (() -> Unit)? = null

    var openMomentDetailListener: ((AiStoryMoment) -> Unit)? = null

    /**
     * JvmName keeps this from clashing with the property setter, which has the same JVM signature;
     * a locked moment runs neither the handler nor the caller's listener.
     */
    @JvmName("openMomentDetailListenerOf") fun setOpenMomentDetailListener(listener: (AiStoryMoment) -> Unit) {
        // The page's own click (AiStoryMomentClickHandler) opens an unlocked moment, then the caller's listener runs.
        openMomentDetailListener = { if (!it.isLocked()) { AiStoryMomentClickHandler(context as AiStoryActivity, this)(it); listener(it) } }
    }

    fun open() = showSheet()

    /** Closes the sheet at once, without the exit animation. */
    fun dismiss() {
        popupBuilder?.dismiss()
    }

    /**
     * Property initializers run before this block, so the animations and binding exist here, and
     * initAdapter must precede initData because initData uses the lateinit adapter.
     */
    init {
        // The end of the exit animation is what actually dismisses the popup, so close, outside
        // and back taps all slide out first.
        exitAnimation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation?) {}

            override fun onAnimationEnd(p0: Animation?) {
                popupBuilder?.dismiss()
            }

            override fun onAnimationRepeat(p0: Animation?) {}
        })
        // The close button and the area outside share one exit path, which falls back to an
        // immediate dismiss when no exit animation is available.
        listOf(binding.closeView, binding.outsideView).forEach {
            it.setThrottleClickListener {
                exitAnimation?.let { startAnimation(it) } ?: run { popupBuilder?.dismiss() }
            }
        }
        //初始化adapter
        initAdapter()
        //加载数据
        initData()
    }

    /**
     * Both steps use itemsReset, so the loaded list replaces the current one rather than adding to
     * it.
     */
    fun initData() {
        //adapter赋值
        viewModel.getMomentList().let {
            adapter.itemsReset(it)
        }
        //数据更新
        (context as AiStoryActivity).lifecycleScope.launch {
            // Runs in the activity's scope, so the load is cancelled if the activity is destroyed.
            viewModel.loadMomentList().let {
                adapter.itemsReset(it)
            }
        }
    }

    fun initAdapter() {
        adapter = FlowAdapter.Builder()
            .add(StoryMomentCardHolder::class.java)
            .build()
        adapter.addSugarHolderListener(object : FlowAdapter.SugarHolderListener<StoryMomentCardHolder>() {
            override fun onHolderCreated(holder: StoryMomentCardHolder) {
                // The data is read at tap time, so a recycled holder reports the moment it
                // currently shows.
                holder.itemView.setOnClickListener {
                    openMomentDetailListener?.invoke(holder.getData())
                }
            }
        })
        val linearLayoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = linearLayoutManager
        binding.recyclerView.adapter = adapter
    }

    fun showSheet() {
        if (popupBuilder == null) {
            popupBuilder = SheetPopup.Builder(context)
        }
        // The popup is not cancelable, so the back key is handled by onBackKey.
        popupBuilder?.setCancelable(false)?.setContentView(this)
        enterAnimation?.let { startAnimation(it) }
        popupBuilder?.show()?.setOnKeyListener { di, i, event ->
            onBackKey(
                di,
                i,
                event
            )
        }
        popupBuilder?.show()?.setOnDismissListener { di -> onDialogDismiss(di) }
    }


    private fun onBackKey(dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // Checking repeatCount of zero starts the exit only once while the key is held; returning
        // false leaves the event unconsumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.repeatCount == 0) {
            exitAnimation?.let { startAnimation(it) } ?: run { popupBuilder?.dismiss() }
        }
        return false
    }

    private fun onDialogDismiss(dialogInterface: DialogInterface?) {
        // Reached on every dismissal path, whether animated or through dismiss().
        dismissCallBack?.invoke()
    }
}
