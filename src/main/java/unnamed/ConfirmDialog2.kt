/*
 * Builds a full-width, untitled confirmation dialog from a view binding, with a rounded container
 * and a rounded confirm button colored from app resources. Close and confirm clicks each run their
 * callback first and then dismiss the dialog. The text setters write straight into the binding
 * created during construction.
 */
package unnamed

import android.app.AlertDialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager

import com.garnenix.us.maga.R
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.ui.widget.drawable.CommonShapeDrawable

class ConfirmDialog2(
    context: Context,
    val onConfirm: () -> Unit,
    val onCancel: () -> Unit
) : AlertDialog(context) {
    lateinit var binding: ConfirmDialog2Binding
    init {
        // Taps outside the dialog are ignored instead of dismissing it without running a callback.
        setCanceledOnTouchOutside(false)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.apply {
            setDimAmount(0.6f)
            setBackgroundDrawableResource(2131100602)
            decorView.setPadding(0, 0, 0, 0)
            decorView.background = ColorDrawable(Color.TRANSPARENT)
            // The attributes object is assigned back because changing its width alone does not
            // reach the window; the reassignment applies the full-width layout.
            attributes?.let {
                it.width = WindowManager.LayoutParams.MATCH_PARENT
                attributes = it
            }
        }
        // Initialize and set up the custom view using binding
        binding = ConfirmDialog2Binding.inflate(LayoutInflater.from(context))
        setView(binding.root)

        // Background and radius
        val cornerPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics).toInt()
        binding.dialogContainer.background = CommonShapeDrawable.Builder()
            .setColor(getColorRes(R.color.color_FFFFDC4E))
            .setCornerRadius(cornerPx)
            .build()
        // The same conversion at 3 dp for the smaller corners of the confirm button.
        binding.confirmVv.background = CommonShapeDrawable.Builder()
            .setColor(getColorRes(R.color.button_gray_click))
            .setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, Resources.getSystem().displayMetrics).toInt())
            .build()

        // Set button click listeners
        binding.closeVv.setOnClickListener { onCancelClick(it) }
        binding.confirmVv.setOnClickListener { onConfirmClick(it) }
    }

    private fun onCancelClick(v: View?) {
        onCancel.invoke()
        dismiss()
    }

    /**
     * The callback runs before dismiss, so it executes while the dialog is still showing.
     */
    private fun onConfirmClick(v: View?) {
        onConfirm.invoke()
        dismiss()
    }

    /**
     * binding is assigned in init, so both setters work at any point after construction, including
     * before show().
     */
    fun setTitleText(text: String?) {
        binding.titleTv.text = text
    }

    fun setConfirmText(text: String?) {
        binding.confirmTv.text = text
    }
}
