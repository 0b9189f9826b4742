/*
 * Both entry points go through ask, which shows an AlertDialog with a single-line EditText and
 * passes on the trimmed name on OK only when it is not empty. An empty name toasts
 * collect_name_empty instead, and the dialog closes. The name then goes to the MyCollectOperator
 * singleton, whose callback gets null on failure, which becomes a failure toast.
 */
package com.garnenix.us.maga.ui.member.view

import android.content.Context
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.garnenix.us.maga.R
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.ui.member.model.MyCollectOperator

/**
 * The dialog that names a collection folder: creating one hands the listener the new folder list
 * ([FolderSelectionListener.onFoldersSelected]); renaming one hands it the new name
 * ([FolderSelectionListener.onFolderCreated]).
 */
object CollectDialogCreate {

    /** Creates a folder; [fromList] tells that it was opened from the collect list sheet. */
    fun show(context: Context, listener: FolderSelectionListener, fromList: Boolean) {
        showDialog(context, listener, fromList)
    }

    /** Renames the folder [oldName]. */
    fun show(context: Context, oldName: String?, listener: FolderSelectionListener) {
        ask(context, R.string.collect_rename_title, oldName) { name ->
            MyCollectOperator.getInstance().updateCollect(oldName, name) { result ->
                if (result == null) {
                    showMessage(context.getString(R.string.collect_failed_rename))
                } else {
                    // The rename path reports the new name through onFolderCreated; there is no
                    // separate rename callback.
                    listener.onFolderCreated(name)
                }
            }
        }
    }

    fun showDialog(context: Context, listener: FolderSelectionListener, fromList: Boolean) {
        ask(context, R.string.collect_create_title, null) { name ->
            MyCollectOperator.getInstance().createCollect(name) { list ->
                if (list == null) {
                    showMessage(context.getString(R.string.collect_failed_create))
                } else {
                    // The new list goes out before the new name, so a listener that reacts to
                    // onFolderCreated already has the refreshed folders.
                    listener.onFoldersSelected(list)
                    listener.onFolderCreated(name)
                }
            }
        }
    }

    private fun ask(context: Context, title: Int, text: String?, onName: (String) -> Unit) {
        val input = EditText(context)
        // text is the old name when renaming and null when creating, which leaves the field empty.
        input.setText(text)
        input.setSingleLine()
        AlertDialog.Builder(context)
            .setTitle(title)
            .setView(input)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val name = input.text.toString().trim()
                when {
                    name.isEmpty() -> showMessage(context.getString(R.string.collect_name_empty))
                    else -> onName(name)
                }
            }
            .show()
    }
}
