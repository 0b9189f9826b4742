/*
 * Shows an area's circles in a horizontal RecyclerView and opens the area circle activity when the
 * user taps them. The init block builds the FlowAdapter with one holder type and a bind listener.
 * bindData then stores the area and replaces the list. Item clicks read areaInfo only when the
 * click happens, so they use the area set by the latest bindData call.
 */
package com.garnenix.us.maga.ui.pengchuanarea.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.api.entity.AiAreaInfo
import com.garnenix.us.maga.api.entity.AiCircle
import com.garnenix.us.maga.ui.circle.page.AiAreaCircleActivity
import com.garnenix.us.maga.ui.pengchuanarea.holder.AiCircleInAreaHolder
import unnamed.CircleListBinding

class CirceListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding = CircleListBinding.inflate(LayoutInflater.from(context), this, true)

    var flowAdapter: FlowAdapter
    /**
     * Read by the item click handlers at click time. It stays null until bindData runs, and a null
     * value is passed on as null.
     */
    var areaInfo: AiAreaInfo? = null

    init {
        flowAdapter = FlowAdapter.Builder()
            .withContext(context)
            .add(AiCircleInAreaHolder::class.java)
            .build()

        binding.recyclerView.apply {

            adapter = flowAdapter
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // With no item animator, list changes appear without change animations.
            itemAnimator = null
        }

        flowAdapter.addSugarHolderListener(object : FlowAdapter.SugarHolderListener<AiCircleInAreaHolder>() {
            // Runs on every bind and replaces the holder's previous click listener, so a recycled
            // holder opens the circle it now shows.
            override fun onSugarHolderBindData(holder: AiCircleInAreaHolder) {
                super.onSugarHolderBindData(holder)
                holder.clickView.setThrottleClickListener {
                    AiAreaCircleActivity.openAiAreaCircleActivity(
                        this@CirceListView.context,
                        this@CirceListView.areaInfo,
                        holder.data.circleId
                    )
                }
            }
        })
    }

    fun bind(areaInfo: AiAreaInfo?, list: List<AiCircle>?) = bindData(areaInfo, list)

    fun bindData(areaInfo: AiAreaInfo?, list: List<AiCircle>?) {
        this.areaInfo = areaInfo
        flowAdapter.itemsReset(list)

        // Set again on each call and captures this call's areaInfo parameter. Tapping the
        // container opens the area without a circle id.
        binding.container.setThrottleClickListener {
            AiAreaCircleActivity.openAiAreaCircleActivity(this.context, areaInfo)
        }
    }

}
