/*
 * Inflates or wraps the activity_ai_role_member layout and exposes only its FrameLayout root,
 * keeping no child view references. bind does no ID lookups, so it cannot fail on missing views.
 * Its only failure is a ClassCastException when the root is not a FrameLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.activity_ai_role_member that have an ID.
 */
public final class ActivityAiRoleMemberBinding {

  @NonNull
  public final FrameLayout rootView;

  public ActivityAiRoleMemberBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiRoleMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiRoleMemberBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // This overload always attaches the root to parent, so parent must be non-null here.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ActivityAiRoleMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for its layout params but not attached, so bind receives
    // the inflated view and not the parent.
    View root = inflater.inflate(R.layout.activity_ai_role_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiRoleMemberBinding bind(@NonNull View rootView) {
    return new ActivityAiRoleMemberBinding((FrameLayout) rootView);
  }
}
