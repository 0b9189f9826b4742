/*
 * Shows a one-entry delete menu anchored to an item's view. The chosen item goes to
 * MessageViewModel.deleteMessage, and the caller's result callback runs when the view model
 * invokes its completion.
 */
package com.garnenix.us.maga.ui.message.model

import android.content.Context
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.garnenix.us.maga.R
import com.garnenix.us.maga.getString2

import unnamed.ChooseDialog
import unnamed.ItemOperator

class MessageOperator(context: Context) : ItemOperator {
    /**
     * Resolved lazily on first use. The constructor's context must be a ViewModelStoreOwner, or
     * this cast throws.
     */
    internal val viewModel: MessageViewModel by lazy {
        ViewModelProvider(context as ViewModelStoreOwner).get(MessageViewModel::class.java)
    }

    override fun showMenu(
        item: Any,
        itemView: View,
        result: () -> Unit
    ) {
        ChooseDialog.Builder(itemView.context)
            .addItem(R.drawable.ic_gallery_delete, getString2(R.string.delete)) {
                onDeleteClicked(item, result, it)
            }
            .build()
            .showAnchoredTo(itemView)
    }

    private fun onDeleteClicked(
        item: Any,
        result: () -> Unit,
        view: View
    ) {
        viewModel.deleteMessage(item) {
            result()
        }
    }

}
