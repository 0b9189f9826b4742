/*
 * create builds a plain cancelable BottomSheetDialog with the FullScreenBottomSheetDialog style
 * that shows the given view, not an instance of ContentBottomSheet.
 */
package unnamed

import android.content.Context
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

open class ContentBottomSheet(context: Context) : BottomSheetDialog(context) {

    companion object {
        fun create(context: Context, view: View): BottomSheetDialog {
            return BottomSheetDialog(
                context,
                R.style.FullScreenBottomSheetDialog
            ).apply {
                setCancelable(true)
                setContentView(view)
            }
        }
    }
}
