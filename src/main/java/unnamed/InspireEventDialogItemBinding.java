/*
 * Holds typed references to the icon, title and content views of the inspire_event_dialog_item
 * layout under a LinearLayout root. bind finds them in that order through ViewFinder.findView and
 * throws a NullPointerException naming the first one absent, so a returned binding has all three
 * set.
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
 * Holds typed references to the views of R.layout.inspire_event_dialog_item that have an ID.
 */
public final class InspireEventDialogItemBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView content;

  public InspireEventDialogItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull TextView title, @NonNull TextView content) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.content = content;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root stays unattached and its XML layout parameters are not applied.
   */
  @NonNull
  public static InspireEventDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InspireEventDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root since attachToRoot is false. attachToParent true then adds it to
    // parent, which must be non-null.
    View root = inflater.inflate(R.layout.inspire_event_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InspireEventDialogItemBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the ID being looked up, so the error after a break names it.
    missingId: {
      id = R.id.icon;
      ImageView icon = (ImageView) ViewFinder.findView(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewFinder.findView(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = (TextView) ViewFinder.findView(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Requires a LinearLayout root, or the cast throws.
      return new InspireEventDialogItemBinding((LinearLayout) rootView, icon, title, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
