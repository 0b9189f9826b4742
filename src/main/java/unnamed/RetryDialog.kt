/*
 * Builds the dialog body in code. setContent lays a message above a tappable text that acts as the
 * button, and the tap only runs the given callback.
 */
package unnamed

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog

/** A dialog that reports a failed load and offers one button to try again. */
class RetryDialog(context: Context) : AppCompatDialog(context) {

    fun setContent(message: String, buttonText: String, onClick: () -> Unit) {
        // This is 20dp in pixels. At density 2.0 it is 40, so the button gets 40px sides and 20px
        // top and bottom.
        val padding = (20 * context.resources.displayMetrics.density).toInt()
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(padding, padding, padding, padding)
        }
        content.addView(TextView(context).apply { text = message })
        content.addView(TextView(context).apply {
            text = buttonText
            setPadding(padding, padding / 2, padding, padding / 2)
            setOnClickListener { onClick() }
        })
        // Each call replaces the dialog's whole content view.
        setContentView(content)
    }
}
