/*
 * Shows one story moment's title and cover, with the cover corners rounded by 10dp, and offers
 * close and confirm buttons. Each button dismisses the dialog and then notifies the
 * MagaDialogListener, and a system cancel goes to onCancel too. The binding is inflated at
 * construction, so setDialogListener or bindMoment can fill it before show attaches the content
 * view.
 */
package com.garnenix.us.maga.ui.story.page.dialog

import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.util.TypedValue
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.api.entity.story.AiStoryMoment
import unnamed.DialogStoryMomentBinding
import unnamed.ImageLoader
import unnamed.MagaBaseDialog
import unnamed.MagaDialogListener

open class StoryMomentDialog(context: Context) : MagaBaseDialog(context) {

    private val binding = DialogStoryMomentBinding.inflate(layoutInflater)

    private lateinit var moment: AiStoryMoment

    private fun cancel(magaDialogListener: MagaDialogListener?, dialog: DialogInterface) {
        magaDialogListener?.onCancel(dialog)
    }

    fun setDialogListener(moment: AiStoryMoment, magaDialogListener: MagaDialogListener?, cancelable: Boolean) {
        this.moment = moment
        val js = moment

        binding.title.text = js.title
        // A null cover URL becomes an empty string before it reaches ImageLoader.
        val url = js.coverUrl ?: ""
        // Converts 10dp to pixels with the system density; at density 3 this gives 30f, and toInt
        // then truncates any fraction.
        val radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics)
        ImageLoader.loadRoundedImage(binding.cover, url, radius.toInt())
        binding.close.setThrottleClickListener {
            dismiss()
            magaDialogListener?.onCancel(this)
        }
        binding.confirm.setThrottleClickListener {
            dismiss()
            magaDialogListener?.onConfirm(this)
        }
        // A back press or an outside tap, when the dialog is cancelable, reaches the same onCancel
        // as the close button.
        setOnCancelListener { cancel(magaDialogListener, it) }
        setCancelable(cancelable)
    }

    override fun show() {
        super.show()
        // This runs after super.show, so the window exists; clearing its background leaves only
        // the layout's own drawing visible.
        window?.setBackgroundDrawable(null)
        setContentView(binding.root)
    }

    /** Fills the dialog for [moment]; [onConfirm] runs when the user confirms. */
    fun bindMoment(moment: AiStoryMoment, onConfirm: () -> Unit, cancelable: Boolean) =
        setDialogListener(moment, object : MagaDialogListener {
            override fun onPositive(dialog: DialogInterface) = onConfirm()
        }, cancelable)
}
