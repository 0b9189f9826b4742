/*
 * Inflates or wraps the my_inspire_event_item layout and keeps typed references to its
 * LinearLayout root, a title, a delete icon, a content text, an enter-time text and a memory
 * status text. Both inflate overloads send the inflated root to bind. bind looks up the five
 * children in a fixed order and throws an exception naming the first ID it cannot find, so a built
 * holder always has every view. Its fields are final and assigned only in the constructor.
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
 * Holds typed references to the views of R.layout.my_inspire_event_item that have an ID.
 */
public final class MyInspireEventItemBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final TextView contentView;

  @NonNull
  public final TextView enterTimeView;

  @NonNull
  public final TextView memoryStatus;

  /**
   * Four of the five children are TextViews, so the argument order must match bind's; swapping two
   * text views here would compile but bind them to the wrong fields.
   */
  public MyInspireEventItemBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView, @NonNull ImageView deleteIcon, @NonNull TextView contentView, @NonNull TextView enterTimeView, @NonNull TextView memoryStatus) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.deleteIcon = deleteIcon;
    this.contentView = contentView;
    this.enterTimeView = enterTimeView;
    this.memoryStatus = memoryStatus;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyInspireEventItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyInspireEventItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent give layout params without attaching; the addView below
    // attaches only when requested, and both paths end in bind.
    View root = inflater.inflate(R.layout.my_inspire_event_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyInspireEventItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is title_view, delete_icon, content_view, enter_time_view, memory_status; for
    // example, with content_view absent the block is left with id set to it, and the last two are
    // never looked up.
    missingId: {
      id = R.id.title_view;
      TextView titleView = (TextView) ViewFinder.findView(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.delete_icon;
      ImageView deleteIcon = (ImageView) ViewFinder.findView(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.content_view;
      TextView contentView = (TextView) ViewFinder.findView(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.enter_time_view;
      TextView enterTimeView = (TextView) ViewFinder.findView(rootView, id);
      if (enterTimeView == null) {
        break missingId;
      }

      id = R.id.memory_status;
      // A view of another class under this ID fails the cast with a ClassCastException instead of
      // reaching the null check.
      TextView memoryStatus = (TextView) ViewFinder.findView(rootView, id);
      if (memoryStatus == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root must be a LinearLayout for this
      // cast.
      return new MyInspireEventItemBinding((LinearLayout) rootView, titleView, deleteIcon, contentView, enterTimeView, memoryStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
