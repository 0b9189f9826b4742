/*
 * A custom setting row that inflates its binding and sets icon, title, divider and toggle
 * visibility from styled attributes. It also drops presses that come too soon after the previous
 * one. Its toggle flips its own selected state and passes the new value to a registered callback.
 */
package com.garnenix.us.maga.ui.widget.item

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.RelativeLayout
import android.widget.TextView

import cn.melbezo.frodo.ktx.onClick

import unnamed.SettingToggleItemBinding
import unnamed.Styleables

class SettingWithToggleItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): RelativeLayout(context, attrs, defStyleAttr) {

    var binding: SettingToggleItemBinding? = null
    private var lastClickTime = 0L
    private val debounceInterval = 500L


    init {
        binding = SettingToggleItemBinding.inflate(LayoutInflater.from(context), this, true)
        val typeArray = getContext().obtainStyledAttributes(attrs, Styleables.SettingItem)
        val iconRes = typeArray.getResourceId(1, 0)
        val altText = typeArray.getString(3)
        val altText2 = typeArray.getString(0)
        typeArray.getString(2)
        val canToggle = typeArray.getBoolean(4, false)
        val divider = typeArray.getBoolean(5, true)
        typeArray.recycle()
        binding?.let {
            if(iconRes!=0){
                it.icon.setImageResource(iconRes)
                it.icon.visibility = VISIBLE
            }else{
                it.icon.visibility = GONE
            }
            if(!TextUtils.isEmpty(altText)){
                it.title.text = altText
            }
            // When both title attributes are set, this one wins because it is applied second.
            if(!TextUtils.isEmpty(altText2)){
                it.title.text = altText2
            }
            // INVISIBLE keeps the divider's space in the layout. When the attribute is unset it
            // defaults to true and the divider stays as inflated.
            if(!divider){
                it.divider.visibility = INVISIBLE
            }
            if(canToggle){
                it.toggleContainer.visibility = VISIBLE
            }else{
                it.toggleContainer.visibility = GONE
            }
        }
    }

    /**
     * The timestamp is updated on both branches, so steady tapping keeps blocking itself. Presses
     * at 0, 300 and 600 ms give allowed, blocked (300 < 500), then blocked again (600 - 300 =
     * 300).
     */
    private fun isClickAllowed(): Boolean {
        val currentTime = System.currentTimeMillis()
        return if (currentTime - lastClickTime >= debounceInterval) {
            lastClickTime = currentTime
            true
        } else {
            lastClickTime = currentTime
            false
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // 根据事件类型增加防抖逻辑
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val allowClick = isClickAllowed()
            // Returning true marks the press handled without calling super, so neither the row nor
            // its children react to it.
            if (!allowClick) {
                return true
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    fun getDescView(): TextView?{
        return binding?.desc
    }

    fun setDesc(desc:String?){
        getDescView()?.text = desc
    }

    fun setTitle(title: String?){
        this.binding?.title?.text = title
    }

    fun setToggleClickListener(callBack:(Boolean)->Unit){
        // The selected state is flipped before the callback runs, so the callback receives the new
        // state. Nothing is registered if the binding is null.
        binding?.toggle?.onClick {
            it.isSelected = !it.isSelected
            callBack.invoke(it.isSelected)
        }
    }

    /**
     * Only sets the visual state and does not invoke the click callback.
     */
    fun setToggleOn(on:Boolean){
        binding?.toggle?.isSelected = on
    }


}
