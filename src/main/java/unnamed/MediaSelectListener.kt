/*
 * Callback pair that receives either the chosen LocalMedia list or a cancel notice.
 */
package unnamed

import com.garnenix.us.maga.upload.LocalMedia

interface MediaSelectListener {
    fun onMediaSelected(media: List<LocalMedia>)
    fun onCancel()
}
