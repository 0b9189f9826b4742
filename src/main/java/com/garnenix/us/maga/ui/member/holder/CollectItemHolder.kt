/*
 * Shows a folder name and, on click, opens ActivityMyCollectPost with that name under
 * "key_collect_data", so that screen knows which folder to list.
 */
package com.garnenix.us.maga.ui.member.holder

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.garnenix.us.maga.R
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.ui.member.ActivityMyCollectPost

/** A collection folder; a click opens the posts collected in it. */
class CollectItemHolder(view: View) : BaseMagaViewHolder<String>(view) {

    private val name: TextView = view.findViewById(R.id.collect_folder_name)

    override fun bindData(data: String) {
        name.text = data
        // The listener is set again on each bind, so a recycled row opens the folder it now shows.
        view.setOnClickListener {
            val intent = Intent(context, ActivityMyCollectPost::class.java)
            intent.putExtra("key_collect_data", data)
            context.startActivity(intent)
        }
    }
}
