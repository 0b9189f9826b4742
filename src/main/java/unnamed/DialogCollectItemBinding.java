/*
 * Binds the dialog_collect_item layout: inflate builds the tree and bind looks up the selected
 * icon and the folder name by ID, then wraps them with the FrameLayout root. Lookups go through
 * ViewFinder and are cast explicitly, and the first absent ID aborts binding with a
 * NullPointerException.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.dialog_collect_item that have an ID.
 */
public final class DialogCollectItemBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView selectedIcon;

  @NonNull
  public final TextView folderName;

  public DialogCollectItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView selectedIcon, @NonNull TextView folderName) {
    this.rootView = rootView;
    this.selectedIcon = selectedIcon;
    this.folderName = folderName;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCollectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCollectItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static DialogCollectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the returned view is the item's own root; when attachToParent
    // is true the root is added to parent afterwards, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_collect_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCollectItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on a break it holds the ID of the first view not found;
    // selected_icon is checked before folder_name.
    missingId: {
      id = R.id.selected_icon;
      ImageView selectedIcon = (ImageView) ViewFinder.findView(rootView, id);
      if (selectedIcon == null) {
        break missingId;
      }

      id = R.id.folder_name;
      TextView folderName = (TextView) ViewFinder.findView(rootView, id);
      if (folderName == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout whose root is another type fails here with
      // ClassCastException.
      return new DialogCollectItemBinding((FrameLayout) rootView, selectedIcon, folderName);
    }
    // Builds the message from the resource name of the missing ID, for example the name for
    // folder_name when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
