/*
 * Wraps the add_group_archive_row layout, a FrameLayout root with two text views and two image
 * views, in one object built by bind. Inflation goes through inflate, which always inflates
 * without attaching and adds the row to a parent only when asked; this class has no two-argument
 * attaching overload. The constructor is public, so a caller may also build an instance from views
 * it already holds, which skips the ID checks that bind makes.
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
 * Holds typed references to the views of R.layout.add_group_archive_row that have an ID.
 */
public final class AddGroupArchiveRowBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView archiveName;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageView relationIcon;

  @NonNull
  public final ImageView selectedIndicator;

  public AddGroupArchiveRowBinding(@NonNull FrameLayout rootView, @NonNull TextView archiveName, @NonNull TextView subtitle, @NonNull ImageView relationIcon, @NonNull ImageView selectedIndicator) {
    this.rootView = rootView;
    this.archiveName = archiveName;
    this.subtitle = subtitle;
    this.relationIcon = relationIcon;
    this.selectedIndicator = selectedIndicator;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddGroupArchiveRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddGroupArchiveRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_group_archive_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddGroupArchiveRowBinding bind(@NonNull View rootView) {
    int id;
    // IDs are checked in the order archive_name, subtitle, relation_icon, selected_indicator, and
    // only the first missing one is reported.
    missingId: {
      id = R.id.archive_name;
      TextView archiveName = (TextView) ViewFinder.findView(rootView, id);
      if (archiveName == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = (TextView) ViewFinder.findView(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.relation_icon;
      ImageView relationIcon = (ImageView) ViewFinder.findView(rootView, id);
      if (relationIcon == null) {
        break missingId;
      }

      id = R.id.selected_indicator;
      ImageView selectedIndicator = (ImageView) ViewFinder.findView(rootView, id);
      if (selectedIndicator == null) {
        break missingId;
      }

      return new AddGroupArchiveRowBinding((FrameLayout) rootView, archiveName, subtitle, relationIcon, selectedIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
