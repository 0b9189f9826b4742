/*
 * Turns each Tag item into a chip view through the given factory. Items that are not Tags, or have
 * no title, pass an empty string.
 */
package com.garnenix.us.maga.ui.tabs.newhome.holder

import android.view.View
import com.garnenix.us.maga.api.entity.Tag
import com.garnenix.us.maga.ui.widget.flow.LabelFlowlayout
import unnamed.LabelFlowAdapter

class TagAdapter(list: List<Tag>, private val viewFactory: ((String) -> View)) : LabelFlowAdapter<Tag>(list) {
    override fun getView(parent: LabelFlowlayout?, position: Int, item: Any?): View {
        return viewFactory((item as? Tag)?.title ?: "")
    }
}
