/*
 * Card that inflates the content card layout into itself and shows the text of the last item
 * passed to setData.
 */
package unnamed

import android.content.Context
import android.widget.LinearLayout

class ContentCardView(context: Context) : LinearLayout(context) {

    private var binding: ItemBinding? =

        ItemBinding.bind(inflate(context, R.layout.item_content_card, this))

    private var data: ItemData? = null


    fun setData(data: ItemData) {

        this.data = data

        binding?.run {

            textView?.text = data.text

        }

    }
}
