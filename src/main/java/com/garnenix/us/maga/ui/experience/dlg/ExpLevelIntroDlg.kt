/*
 * Dialog that, on show, attaches its inflated layout, wires the close button and fills a title
 * plus one ExpIntroView row per description entry from the result AIExpViewModel returns.
 */
package com.garnenix.us.maga.ui.experience.dlg

import android.content.Context
import android.widget.LinearLayout
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.ui.experience.service.AIExpViewModel
import unnamed.ExpIntroView
import unnamed.ExpLevelIntroBinding
import unnamed.MagaBaseDialog

internal class ExpLevelIntroDlg(context: Context): MagaBaseDialog(context) {

    private val binding = ExpLevelIntroBinding.inflate(layoutInflater)

    fun fillContent() {
        val ret = AIExpViewModel.getExpIntroRet()
        // With no result, or one whose isValid() is false, the layout stays unfilled.
        if (ret == null || !ret.isValid()) return

        binding.title.text = ret.title
        // A null descList adds no rows; rows are appended to container.
        ret.descList?.forEach {
            val bh = ExpIntroView(context)
            bh.setData(it)
            binding.container.addView(bh, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        }
    }

    override fun show() {
        super.show()
        window?.setBackgroundDrawable(null)
        setContentView(binding.root)

        binding.close.setThrottleClickListener { dismiss() }
        fillContent()
    }
}
