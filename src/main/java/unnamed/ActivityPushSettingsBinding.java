/*
 * Wraps the activity_push_settings layout in one typed object holding an ImageView and a nested
 * LinearLayout under a LinearLayout root. Both inflate overloads pass to the three-argument form,
 * which inflates the layout and hands its root to bind. bind looks up the two views in order and
 * is the only caller of the private constructor. It throws NullPointerException naming the missing
 * id if either view is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.activity_push_settings that the code uses.
 */
public final class ActivityPushSettingsBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout container;

  /**
   * Private, so every instance comes from bind with both lookups satisfied.
   */
  private ActivityPushSettingsBinding(@NonNull LinearLayout rootView, @NonNull ImageView back, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.back = back;
    this.container = container;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPushSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPushSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent without attaching gives the root the parent's layout params. Attaching
    // is done below, and only when requested.
    View root = inflater.inflate(R.layout.activity_push_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPushSettingsBinding bind(@NonNull View rootView) {
    int id;
    // The order is back, then container. If back is missing, container is never searched and id
    // stays R.id.back.
    missingId: {
      id = R.id.back;
      ImageView back = (ImageView) ViewFinder.findView(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = (LinearLayout) ViewFinder.findView(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Both views were found. The root cast throws ClassCastException if the layout's top element
      // is not a LinearLayout.
      return new ActivityPushSettingsBinding((LinearLayout) rootView, back, container);
    }
    // Turns the id of the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
