/*
 * Reacts to items being removed from the publish gallery. It puts the add entry back when only
 * media remain, and clears the four media-source buttons once that entry is all that is left. It
 * then refreshes the draft media and hides the keyboard.
 */
package com.garnenix.us.maga.ui.publish

import androidx.recyclerview.widget.RecyclerView
import com.garnenix.us.maga.upload.LocalMedia

class GalleryDataObserver(private val activity: PublishActivity) : RecyclerView.AdapterDataObserver() {

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        super.onItemRangeRemoved(positionStart, itemCount)

        // Does nothing until the activity reports that the gallery adapter is initialized.
        if (!activity.isGalleryAdapterInitialized()) return

        // Works on a copy so the placeholder can be appended before the adapter is reset with the
        // full list.
        val currentMedias = activity.galleryAdapter.list.toMutableList()
        var placeholders = currentMedias.filter { it !is LocalMedia }.toMutableList()

        // Put the "add" entry back once only media items are left in the gallery
        if (placeholders.isEmpty()) {
            val placeholder = activity.createAddPlaceholder()
            placeholders.add(placeholder)
            currentMedias.add(placeholder)
            activity.galleryAdapter.itemsReset(currentMedias)
        }

        // After the block above, placeholders is never empty, so this runs when the list holds
        // exactly one entry. For example, deleting the last photo leaves only the add placeholder.
        if (currentMedias.isEmpty() || (placeholders.isNotEmpty() && currentMedias.size == 1)) {
            val binding = activity.binding
            binding.albumButton.isSelected = false
            binding.cameraButton.isSelected = false
            binding.videoButton.isSelected = false
            binding.gifButton.isSelected = false
        }

        activity.collectDraftMedia()
        activity.hideKeyboard()
    }
}
