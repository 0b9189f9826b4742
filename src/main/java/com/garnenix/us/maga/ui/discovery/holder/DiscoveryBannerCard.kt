/*
 * Shows an auto-playing image carousel with a page indicator that follows its scrolling. The
 * constructor sets autoplay and a default delay once, and each bind applies the data's delay,
 * banner count, visibility and images.
 */
package com.garnenix.us.maga.ui.discovery.holder

import android.view.View
import androidx.viewpager.widget.ViewPager
import cn.melbezo.android.adapter.FlowHolder
import unnamed.DiscoveryBannerCardBinding
import unnamed.DiscoveryBanner

class DiscoveryBannerCard(view: View) : FlowHolder<DiscoveryBanner>(view) {
    private val binding: DiscoveryBannerCardBinding = DiscoveryBannerCardBinding.bind(view)

    init {
        with(binding.banner) {
            setAutoPlay(true).setDelayTime(1500).setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    // Only scroll progress reaches the indicator; scroll state changes and page
                    // selection do nothing.
                    binding.indicator.onPageScrolled(position, positionOffset)
                }

                override fun onPageSelected(position: Int) {

                }

            })
        }
    }

    override fun onBindData(data: DiscoveryBanner) {
        // interval counts seconds, so 3 becomes a 3000 ms delay; zero or less keeps the delay
        // already set, which starts at 1500 ms.
        if (data.interval > 0) {
            binding.banner.setDelayTime(data.interval.toInt() * 1000)
        }
        binding.indicator.setCount(data.banners.size)
        binding.banner.visibility = if (data.show) View.VISIBLE else View.GONE
        if (data.show) {
            binding.banner.setImageLoader(DiscoveryBannerImageLoader())
            binding.banner.setImages(data.banners)
            binding.banner.start(true)
        }
    }

    override fun matchesData(data: DiscoveryBanner): Boolean {
        return false
    }
}
