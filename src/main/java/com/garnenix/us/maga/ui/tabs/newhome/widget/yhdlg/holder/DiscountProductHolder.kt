/*
 * Binds one discount product row and makes it start payment when tapped. onBindData first calls
 * bindContent to fill the token counts, the price, the icon, an optional large image and fixed dp
 * sizes. It then sets a click listener. The listener converts the item to product JSON and either
 * hands it to BizPayHelper or shows a toast when the JSON is not valid.
 */
package com.garnenix.us.maga.ui.tabs.newhome.widget.yhdlg.holder

import android.app.Activity
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import cn.melbezo.frodo.ktx.onClick
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.pay.BizPayHelper
import com.garnenix.us.maga.toast
import com.garnenix.us.maga.ui.tabs.newhome.widget.yhdlg.service.DiscountGood
import unnamed.DiscountProductItemBinding
import unnamed.ImageLoader
import unnamed.NumberUtils

class DiscountProductHolder(view: View) : BaseMagaViewHolder<DiscountGood>(view) {

    /**
     * Bound lazily on first access to the holder's own view, so each holder inflates nothing and
     * reuses one binding across binds.
     */
    val binding: DiscountProductItemBinding by lazy {
        DiscountProductItemBinding.bind(view)
    }

    override fun onBindData(data: DiscountGood) {
        bindContent(data)

        binding.let { binding ->
            binding.root.onClick {
                val productJson = data.toProductJson()
                if (productJson.isValid()) {
                    // The holder's context must be an Activity, or this cast throws when the row
                    // is tapped.
                    BizPayHelper.pay(this@DiscountProductHolder.getContext() as Activity, productJson)
                } else {
                    toast("商品不存在")
                }
            }
        }
    }

    override fun bindContent(item: DiscountGood): Boolean {
        binding.run {
            tvPointBigSize.text = "${item.tokenCnt}"
            tvPointBigSize.typeface = NumberUtils.getNumberTypeface()
            price.text = "¥" + item.productPrice
            ImageLoader.load(bigIcon, item.productImgUrl.orEmpty())
            tvPointSmallSize.text = item.tokenExtCnt.toString()
            //是否有大图

            if (!item.greatImage?.url()
                    .isNullOrEmpty() && item.greatImage?.url()?.isNotEmpty() == true
            ) {
                // Reached only when greatImage is non-null and its url() is non-empty. Any other
                // case hides the view, so a recycled row never keeps the previous item's large
                // image.
                ImageLoader.load(greatIcon, item.greatImage?.url().orEmpty())
                greatIcon.visibility = View.VISIBLE
            } else {
                greatIcon.visibility = View.GONE
            }

            val imgLayoutParams = secondContainer.layoutParams
            // Converted with the system display metrics, not the view's, so 147 dp at density 2.0
            // gives 294 px, and toInt truncates any fraction.
            imgLayoutParams.height = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 147f,
                Resources.getSystem().displayMetrics
            ).toInt()
            secondContainer.layoutParams = imgLayoutParams

            val bigIconLayoutParams = bigIcon.layoutParams
            bigIconLayoutParams.height = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 56f,
                Resources.getSystem().displayMetrics
            ).toInt()
            bigIcon.layoutParams = bigIconLayoutParams

            // The cast requires that the parent layout gives price margin layout params; otherwise
            // it throws here.
            val moneyLayoutParams = price.layoutParams as ViewGroup.MarginLayoutParams
            moneyLayoutParams.bottomMargin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 7f,
                Resources.getSystem().displayMetrics
            ).toInt()
            price.layoutParams = moneyLayoutParams

            val pointLayoutParams = tokenWrap.layoutParams as ViewGroup.MarginLayoutParams
            pointLayoutParams.bottomMargin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4f,
                Resources.getSystem().displayMetrics
            ).toInt()
            tokenWrap.layoutParams = pointLayoutParams
        }

        return false
    }

}
