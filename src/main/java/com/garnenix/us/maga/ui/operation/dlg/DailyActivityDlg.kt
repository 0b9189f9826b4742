/*
 * Shows an operations activity dialog whose big image is loaded first with Glide, so the dialog
 * appears only once the bitmap is ready. A failed load reports false to the callback without
 * showing anything. Once shown, the close button and the image each dismiss the dialog and report
 * true, and the image click also tracks the click and opens the activity's jump scheme. Showing
 * sizes the image to the screen width, marks the activity read through DailyActivityDlgHelper and
 * tracks an expose event.
 */
package com.garnenix.us.maga.ui.operation.dlg

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.bumptech.glide.Glide
import com.garnenix.us.maga.CocoSchemeUtil
import com.garnenix.us.maga.ui.operation.DailyActivityDlgHelper
import com.garnenix.us.maga.ui.operation.service.OpActivityDlg
import unnamed.DailyActivityDlgBinding
import unnamed.EventTracker
import unnamed.Logger2
import unnamed.MagaBaseDialog
import unnamed.UIUtils
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.request.target.CustomTarget

class DailyActivityDlg(context: Context) : MagaBaseDialog(context) {

    private var binding = DailyActivityDlgBinding.inflate(layoutInflater)

    // 当前弹框的数据（接口带回）
    private var activityData: OpActivityDlg? = null

    // 成功、失败的回调
    private var resultCallback: ((Boolean) -> Unit)? = null

    /**
     * 显示并初始化弹框
     */
    fun loadAndShow(activity: AppCompatActivity, data: OpActivityDlg, callback: ((Boolean) -> Unit)?) {
        // 初始化数据
        this.activityData = data
        // The callback is kept so the click handlers set up in show can report true; a failed load
        // uses the parameter directly.
        this.resultCallback = callback
        // 加载图片
        Glide.with(activity).asBitmap()
            .load(activityData?.bigImage?.imageUrl() ?: "")
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    binding.bigImage.setImageBitmap(resource)
                    Logger2.log("Glide-DailyActivityDlg", "onResourceReady")
                    // The dialog is shown from this callback, after the bitmap is already in the
                    // view.
                    show()
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    Logger2.log("Glide-DailyActivityDlg", "onLoadCleared")
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    Logger2.log("Glide-DailyActivityDlg", "加载失败")
                    callback?.invoke(false)
                }
            })
    }

    override fun show() {
        super.show()
        window?.setBackgroundDrawable(null)
        setContentView(binding.root)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        binding.close.setThrottleClickListener {
            dismiss()
            resultCallback?.invoke(true)
        }
        binding.bigImage.setThrottleClickListener {
            val clickParams = mutableMapOf<String, Any>()
            clickParams["activity_id"] = activityData?.activityId ?: 0L
            EventTracker.track("click", "activity", "daily_dialog", params = clickParams)

            // 跳转
            CocoSchemeUtil.openScheme(activityData?.jumpScheme)
            dismiss()
            resultCallback?.invoke(true)
        }
        val bigImageView = binding.bigImage
        // 根据图片宽高设置大图高度，宽高缺失时按屏幕宽度的1.33倍设置
        val imageHeight = activityData?.bigImage?.height ?: 0
        val imageWidth = activityData?.bigImage?.width ?: 0
        if (imageWidth > 0 && imageHeight > 0) {
            val screenWidth = UIUtils.getScreenWidth(context)
            // Example: a screen 1080 wide and an image 720x960 give a ratio of 1.5 and a height of
            // 1440, keeping the image's aspect at full width.
            val ratio = 1.0f * screenWidth / imageWidth
            val finalHeight = ratio * imageHeight
            val bigImageParams = bigImageView.layoutParams
            bigImageParams.height = finalHeight.toInt()
            bigImageView.layoutParams = bigImageParams
        } else {
            val bigImageParams = bigImageView.layoutParams
            // With a screen width of 1080, the fallback height is 1436 (1436.4 truncated).
            bigImageParams.height = (UIUtils.getScreenWidth(context) * 1.33f).toInt()
            bigImageView.layoutParams = bigImageParams
        }

        // Back presses and outside touches don't dismiss the dialog, so closing goes through the
        // close button or the image click, both of which fire the callback.
        setCancelable(false)
        // Runs on each show, sending the read report in the background through setDailyDlgRead; a
        // missing id is reported as 0.
        DailyActivityDlgHelper.setDailyDlgRead(activityData?.activityId ?: 0L)

        val exposeParams = mutableMapOf<String, Any>()
        exposeParams["activity_id"] = activityData?.activityId ?: 0L
        EventTracker.track("expose", "activity", "daily_dialog", params = exposeParams)
    }
}
