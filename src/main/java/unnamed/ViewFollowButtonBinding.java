/*
 * Turns R.layout.view_follow_button into a binding of its LinearLayout root, follow icon and
 * follow text. inflate builds the tree and passes it to bind, which finds both views by ID or
 * throws naming the first one missing.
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
 * Holds typed references to the views of R.layout.view_follow_button that have an ID.
 */
public final class ViewFollowButtonBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView followIcon;

  @NonNull
  public final TextView followText;

  public ViewFollowButtonBinding(@NonNull LinearLayout rootView, @NonNull ImageView followIcon, @NonNull TextView followText) {
    this.rootView = rootView;
    this.followIcon = followIcon;
    this.followText = followText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFollowButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFollowButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, LayoutInflater returns the inflated root; the parent only supplies layout
    // params. Attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.view_follow_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFollowButtonBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out past the return. If follow_icon is present but follow_text is
    // not, id holds R.id.follow_text when the throw runs.
    missingId: {
      id = R.id.follow_icon;
      ImageView followIcon = (ImageView) ViewFinder.findView(rootView, id);
      if (followIcon == null) {
        break missingId;
      }

      id = R.id.follow_text;
      TextView followText = (TextView) ViewFinder.findView(rootView, id);
      if (followText == null) {
        break missingId;
      }

      // The cast fails if the root is not a LinearLayout.
      return new ViewFollowButtonBinding((LinearLayout) rootView, followIcon, followText);
    }
    // The full resource name makes the message point at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
