/*
 * LinearLayout that inflates TextLayoutBinding into itself when constructed and sets its text view
 * through setText.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

class InflatedTextLayout(context: Context, attrs: AttributeSet? = null, defStyle: Int =0): LinearLayout(context, attrs, defStyle) {

    val binding: TextLayoutBinding = TextLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : this(context, null, 0)

    fun setText(text: String) {
        binding.textView.text = text // 设置文本内容
    }
}
