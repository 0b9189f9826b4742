package unnamed

import android.graphics.Bitmap
import android.net.Uri

/**
 * 图文分享
 */
class ShareContent : ShareContentBase {
    /**
     * Every field is optional and stays null until the caller sets it.
     */
    var title: String? = null
    var description: String? = null
    var linkUri: Uri? = null
    var imageUri: Uri? = null
    var bitmap: Bitmap? = null
}
