/*
 * Shows a full-width discount dialog with a banner scaled to the screen, invisible tappable areas
 * over each good, and a countdown text. show() builds the layout, binds the banner and the goods,
 * and registers with DiscountActivityDlgHelper for countdown callbacks. It then marks the activity
 * as read and records an exposure. onTick and onFinish rewrite the countdown, and onStop clears
 * the helper's popShown flag and unregisters one second later. Banner data comes from this
 * dialog's activityRet, while the tracked activity id comes from the helper's activityRet.
 */
package com.garnenix.us.maga.ui.tabs.newhome.widget.yhdlg

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.bumptech.glide.Glide
import com.garnenix.us.maga.R
import com.garnenix.us.maga.pay.BizPayHelper
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.ui.tabs.newhome.widget.yhdlg.service.DiscountActivityRet
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.DialogDiscountBinding
import unnamed.DiscountTracker
import unnamed.ImageTransitions
import unnamed.MagaBaseDialog
import unnamed.UIUtils
import com.garnenix.us.maga.scope

class DiscountDlg(context: Context)
    : MagaBaseDialog(context) ,
        DiscountActivityDlgHelper.DiscountActivityListener
{

    // Banner, color and goods source; it must be set before show(), the only place bindBanner and
    // initList run.
    var activityRet: DiscountActivityRet? = null
    val binding = DialogDiscountBinding.inflate(layoutInflater)

    override fun onFinish() {
        binding.tvCountDown.text = "距离特惠结束：00:00:00"
    }

    // Receives an already formatted remaining time and appends it to the fixed prefix.
    override fun onTick(timeDown: String) {
        binding.tvCountDown.text = "距离特惠结束："+timeDown
    }

    // Width is 355dp converted with system density: the full screen width if that exceeds the
    // screen, otherwise 335dp. Height keeps the image aspect ratio. Example: at density 3 on a
    // 1080px screen, 1065px does not exceed 1080, so width is 1005px, and a 750x1000 image gets
    // height 1340px. Without a positive image width, the view keeps its layout size.
    private fun bindBanner(){
        val discountActivity = activityRet?.discountActivity
        val w = discountActivity?.bigImage?.width ?: 0
        val h = discountActivity?.bigImage?.height ?: 0
        if(w > 0){
            val screenWidth = UIUtils.getScreenWidth().toFloat()
            val designWidth = 355f
            val realWidth = if (TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    designWidth,
                    Resources.getSystem().displayMetrics
                ) > screenWidth ){
                screenWidth
            } else {
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    designWidth - 20,
                    Resources.getSystem().displayMetrics
                )
            }

            val realHeight = 1f * realWidth / w * h
            val layoutParams = binding.imgBg.layoutParams
            layoutParams.width = realWidth.toInt()
            layoutParams.height = realHeight.toInt()
            binding.imgBg.layoutParams = layoutParams
        }

        val url = discountActivity?.bigImage?.imageUrl ?: ""
        Glide.with(context).asDrawable()
            .load(url)
            .placeholder(R.drawable.ic_loading)
            .error(R.drawable.ic_loading)
            .transition(ImageTransitions.crossFade)
            .into(binding.imgBg)
        discountActivity?.textColor?.let {
            binding.tvCountDown.setTextColor(it)
        }

        val cytDownBgUrl = discountActivity?.cytDownBgUrl ?: ""
        Glide.with(context).asDrawable()
            .load(cytDownBgUrl)
            .placeholder(R.drawable.ic_loading)
            .error(R.drawable.ic_loading)
            .transition(ImageTransitions.crossFade)
            .into(binding.imgCytDownBg)
        // Seeds the text with the timer's last value so it shows a time before the next onTick
        // arrives.
        binding.tvCountDown.text = "距离特惠结束："+ DiscountActivityDlgHelper.timer.lastCount
    }

    override fun onStop() {
        super.onStop()
        DiscountActivityDlgHelper.popShown = false
        // Removal is deferred one second on the shared scope, so callbacks arriving in that window
        // still reach this dialog.
        scope.launch {
            delay(1000)
            DiscountActivityDlgHelper.removeListener(this@DiscountDlg)
        }

    }

    // Uses the same width rule as bindBanner, so design-pixel coordinates scale by realWidth
    // divided by the image width and the goods line up with the banner.
    private fun initList() {
        val discountActivity = activityRet?.discountActivity
        val w = discountActivity?.bigImage?.width ?: 0 //宽
        if(w <= 0){
            return
        }
        val screenWidth = UIUtils.getScreenWidth().toFloat()
        val designWidth = 355f
        val realWidth = if (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                designWidth,
                Resources.getSystem().displayMetrics
            ) > screenWidth ){
            screenWidth
        } else {
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                designWidth - 20,
                Resources.getSystem().displayMetrics
            )
        }
        val ratio = 1f * realWidth / w
        val goodList = discountActivity?.goodList ?: listOf()
        goodList.forEach { good ->
            //位置为商品中心点，为null时默认为200像素
            val view = AppCompatTextView(context)
            // Position is the good's center, and a missing size or position falls back to 200
            // design pixels. Example: with ratio 1.34, position (375,500) and size 200x200, the
            // view is 268x268 with left margin 502 - 134 = 368 and top margin 670 - 134 = 536.
            val w0 = ((good.posInfo?.size?.width ?: 200) * ratio).toInt()
            val h0 = ((good.posInfo?.size?.height ?: 200) * ratio).toInt()
            val x = ((good.posInfo?.pos?.x ?: 200) * ratio).toInt()
            val y = ((good.posInfo?.pos?.y ?: 200) * ratio).toInt()
            val param = RelativeLayout.LayoutParams(w0,h0)
            param.leftMargin = x - w0 / 2
            param.topMargin = y - h0 / 2
            view.isClickable = true
            // A valid product opens payment selection with the activity stored by showFrom;
            // otherwise a not-found message shows. The click is tracked in both cases.
            view.setThrottleClickListener {
                val product = good.toProductJson()
                if(product.isValid()){
                    BizPayHelper.callSelectWayToPay(activity!!, product)
                } else {
                    showMessage("商品不存在")
                }
                DiscountTracker.trackProductClick(good.productId)
            }
            binding.flGoods.addView(view,param)
        }

    }

    private var activity: Activity? = null

    // show() runs before activity is stored; the field is read only later, from a goods click.
    fun showFrom(activity: Activity){
        show()
        this.activity = activity
    }
    override fun show() {
        super.show()
        window?.setBackgroundDrawable(null)
        setContentView(binding.root)
        window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        binding.apply {
            close.setThrottleClickListener {
                dismiss()
                // The id comes from the helper's activityRet and is 0 when absent.
                DiscountTracker.trackClose(DiscountActivityDlgHelper.activityRet?.discountActivity?.activityId ?: 0)
            }
        }

        bindBanner()
        initList()
        DiscountActivityDlgHelper.addListener(this)
        // Back presses and outside touches don't cancel the dialog; the close button dismisses it.
        setCancelable(false)
        DiscountActivityDlgHelper.readDiscountActivityDlg(
            DiscountActivityDlgHelper.activityRet?.discountActivity?.activityId ?: 0
        )
        DiscountTracker.trackExpose(DiscountActivityDlgHelper.activityRet?.discountActivity?.activityId ?: 0)
    }

}
