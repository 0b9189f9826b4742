/*
 * Shows a floating discount entrance on home pages, driven by the shared DiscountActivityDlgHelper
 * instance. refresh reads the helper's activityRet. When that result allows the float, the view
 * shows itself, subscribes so that onTick writes the countdown text and onFinish hides it, loads
 * the animated image and reports an exposure. Otherwise it unsubscribes and hides. A tap opens the
 * popup through the helper and records an entrance click.
 */
package com.garnenix.us.maga.ui.tabs.newhome.widget.yhfloat

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity

import cn.melbezo.frodo.ktx.setThrottleClickListener

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.garnenix.us.maga.ui.tabs.newhome.widget.yhdlg.DiscountActivityDlgHelper
import com.garnenix.us.maga.ui.tabs.newhome.widget.yhdlg.service.DiscountEntry

import java.io.File
import java.io.IOException

import pl.droidsonroids.gif.GifDrawable

import unnamed.AppContext
import unnamed.DiscountActivityTracker
import unnamed.DiscountFloatBinding
import unnamed.EventTracker

class DiscountFloatView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle), DiscountActivityDlgHelper.DiscountActivityListener {

    val binding: DiscountFloatBinding =
        DiscountFloatBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Hiding here does not unsubscribe, so the registration lasts until hide or a refresh that
     * finds no float.
     */
    override fun onFinish() {
        visibility = GONE
    }

    override fun onTick(timeDown: String) {
        binding.countDown.text = timeDown
    }


    fun registerListener() {
        DiscountActivityDlgHelper.instance.addListener(this)
    }

    fun unregisterListener() {
        DiscountActivityDlgHelper.instance.removeListener(this)
    }

    // The forms the home pages call: shown when the page is, gone when it is left.
    fun show(reportFrom: String) = refresh(reportFrom)

    /** Shown on the map home page. */
    fun show() = refresh("map")

    fun hide() {
        unregisterListener()
        visibility = GONE
    }

    fun onPageHidden() = hide()

    fun refresh(reportFrom: String) {
        val dis = DiscountActivityDlgHelper.instance
        val activityRet = dis.activityRet

        val entry: DiscountEntry? = activityRet?.discountEntry
        // Both a non-null result and showFloat() returning true are required; in this branch entry
        // must be non-null, or the !! below throws.
        if (dis.activityRet != null && dis.activityRet?.showFloat() == true) {
            visibility = VISIBLE
            registerListener()
            loadBigImage(entry!!)
            // report the exposure of the special_gift entrance
            val map = mutableMapOf<String, Any>()
            // When there is no entry, this falls back to 0L, so the event always carries this key.
            map["special_gift_window_id"] = dis.activityRet?.discountEntry?.activityId ?: 0L
            map["entrance_source_page"] = reportFrom
            EventTracker.report("expose", "special_gift", "entrance", params = map)
        } else {
            unregisterListener()
            visibility = GONE
        }

        //负责手动打开弹窗
        binding.container.setThrottleClickListener {
            val dis = DiscountActivityDlgHelper.instance
            dis.showPopManual(context as AppCompatActivity)
            DiscountActivityTracker.onEntranceClick(dis.activityRet?.discountActivity?.activityId ?: 0)
        }
        // This runs in both branches; with no entry the background becomes null.
        binding.countDown.background = entry?.getCutDownBgDrawable()
    }


    fun loadBigImage(entry: DiscountEntry) {
        // asFile() yields the downloaded file instead of a decoded image, so GifDrawable can
        // decode it here; submit() has no view target, so this listener is the only consumer.
        Glide.with(AppContext.get()).asFile().load(entry.bigImage?.url())
            .listener(object : RequestListener<File> {
                override fun onLoadFailed(
                    e: GlideException?, model: Any?, target: Target<File>, isFirstResource: Boolean
                ): Boolean {
                    return false
                }

                override fun onResourceReady(
                    resource: File?,
                    model: Any?,
                    target: Target<File>,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    resource?.let {
                        it.let {
                            if (it.exists()) {
                                try {
                                    val gifDrawable = GifDrawable(it)
                                    // A loop count of 1 plays the animation only once.
                                    gifDrawable.setLoopCount(1)
                                    binding.bigImage.setImageDrawable(gifDrawable)
                                    gifDrawable.start()
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                    // Returning false tells Glide the event was not consumed.
                    return false
                }
            }).submit()
    }
}
