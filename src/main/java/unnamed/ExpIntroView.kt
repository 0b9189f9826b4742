/*
 * LinearLayout that inflates ExpIntroBinding into itself when constructed and shows an
 * ExpIntroDesc's level and slot texts.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.garnenix.us.maga.ui.experience.service.ExpIntroDesc

class ExpIntroView(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0): LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attach set to true, so the child views exist before any setData call.
     */
    val binding: ExpIntroBinding = ExpIntroBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context?) : this(context, null, 0)


    fun setData(data: ExpIntroDesc) {
        binding.levelView.text = data.level // 设置文本内容
        binding.slotView.text = data.slot
    }

}
