/*
 * Inflates or wraps the mute_setting_tips layout, resolved through the com.mobile.auth R class,
 * and keeps only its LinearLayout root. No child views are looked up, so bind cannot fail for a
 * missing view; it only casts the root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.mute_setting_tips that the code uses.
 */
public final class MuteSettingTipsBinding {

  @NonNull
  public final LinearLayout rootView;

  /**
   * Private, so instances come only from bind.
   */
  private MuteSettingTipsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MuteSettingTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MuteSettingTipsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // This overload always attaches the new root to the given parent.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static MuteSettingTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mute_setting_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MuteSettingTipsBinding bind(@NonNull View rootView) {
    // The only check is the cast: a root that is not a LinearLayout throws a ClassCastException.
    return new MuteSettingTipsBinding((LinearLayout) rootView);
  }
}
