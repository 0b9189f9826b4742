/*
 * Callback contract for a media pick: the chosen items on success, or an optional message on
 * failure.
 */
package com.garnenix.us.maga.ui.share.publish

import com.garnenix.us.maga.upload.LocalMedia

interface PublishListener {
    fun onSelected(list: ArrayList<LocalMedia>)
    fun onFailure(msg: String? = null)
}
