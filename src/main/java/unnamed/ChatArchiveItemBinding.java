/*
 * Wraps an inflated archive-row layout and exposes its container, name, description and state
 * views as final fields. Callers either go through an inflate overload, which ends in bind, or
 * pass an already inflated root to bind directly. bind looks up each view by ID and fails fast if
 * one is absent, so every instance bind returns has all fields set.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.chat_archive_holder that have an ID.
 */
public final class ChatArchiveItemBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView archiveName;

  @NonNull
  public final TextView archiveDesc;

  @NonNull
  public final ImageView archiveState;

  public ChatArchiveItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull TextView archiveName, @NonNull TextView archiveDesc, @NonNull ImageView archiveState) {
    this.rootView = rootView;
    this.container = container;
    this.archiveName = archiveName;
    this.archiveDesc = archiveDesc;
    this.archiveState = archiveState;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatArchiveItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatArchiveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when a parent is given, so the parent only supplies layout
    // params for the root and attaching is done below by hand. When attachToParent is true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.chat_archive_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatArchiveItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before searching, so on a break id names the first view
    // that was not found. The labeled block lets every failure share the single throw below.
    missingId: {
      id = R.id.container;
      LinearLayout container = (LinearLayout) ViewFinder.findView(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.archive_name;
      TextView archiveName = (TextView) ViewFinder.findView(rootView, id);
      if (archiveName == null) {
        break missingId;
      }

      id = R.id.archive_desc;
      TextView archiveDesc = (TextView) ViewFinder.findView(rootView, id);
      if (archiveDesc == null) {
        break missingId;
      }

      id = R.id.archive_state;
      ImageView archiveState = (ImageView) ViewFinder.findView(rootView, id);
      if (archiveState == null) {
        break missingId;
      }

      return new ChatArchiveItemBinding((LinearLayout) rootView, container, archiveName, archiveDesc, archiveState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
