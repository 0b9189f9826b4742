/*
 * LinearLayout row that inflates the poll item layout into itself at construction and shows the
 * given poll text through setItemView.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.LinearLayout

@SuppressLint("ViewConstructor")
class PollItemView(context: Context) : LinearLayout(context) {
    private var binding: LayoutAiDiscoverPollItemBinding =
        LayoutAiDiscoverPollItemBinding.bind(View.inflate(context, R.layout.layout_ai_discover_poll_item, this))

    fun setItemView(pollInfo: String) {
        binding.tvPollInfo.text = pollInfo
    }

}
