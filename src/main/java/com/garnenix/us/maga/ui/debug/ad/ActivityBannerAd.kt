/*
 * Shows a list of ad slots with a close button. onCreate inflates the layout, then initUI wires
 * the close button, attaches the single adapter to the list and submits one item per value from
 * UiConfig.getMinAspect(). The adapter lives as long as the activity and is released in onDestroy.
 * The companion's open starts the screen from any context.
 */
package com.garnenix.us.maga.ui.debug.ad

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.garnenix.us.maga.ContextUtils
import com.garnenix.us.maga.UiConfig
import unnamed.ActivityBannerAdBinding
import unnamed.AdItem
import unnamed.BaseActivity
import unnamed.SlotAdapter

class ActivityBannerAd : BaseActivity() {

    private lateinit var binding: ActivityBannerAdBinding
    /**
     * Created with the activity instance, so initRecyclerView, loadAdItems and onDestroy all work
     * on this one adapter.
     */
    private val adapter = SlotAdapter("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBannerAdBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initUI()
    }

    /**
     * The adapter is attached to the list before loadAdItems submits the items.
     */
    private fun initUI() {
        initClickListeners()
        initRecyclerView()
        loadAdItems()
    }

    private fun initClickListeners() {
        binding.closeButton.setOnClickListener {
            onCloseClick(it)
        }
    }

    private fun initRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
    }

    private fun loadAdItems() {
        val dataSource = mutableListOf<AdItem>()
        // One AdItem per aspect value, in the order returned; an empty result submits an empty
        // list.
        UiConfig.getMinAspect().forEach { aspectRatio ->
            dataSource.add(AdItem(aspectRatio))
        }
        adapter.submitItems(dataSource)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy, once the screen is going away, so the adapter is not used
        // again.
        adapter.release()
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    companion object {
        fun open(context: Context) {
            val intent = Intent(context, ActivityBannerAd::class.java).apply {
            }
            // without an activity behind the context a new task is needed
            if (ContextUtils.findActivity(context) == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // A null options bundle starts the activity with default launch options.
            context.startActivity(intent, null)
        }
    }
}
