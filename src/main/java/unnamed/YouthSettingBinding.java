/*
 * Gives typed access to a layout rooted at a LinearLayout: a RelativeLayout topBar, an ImageView
 * back and a TextView openOrCloseYouthMode. All three inflate overloads lead to the three-argument
 * one, which inflates detached, adds to parent if asked, and calls bind. Only bind builds an
 * instance, since the constructor is private.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.youth_setting that the code uses.
 */
public final class YouthSettingBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView openOrCloseYouthMode;

  private YouthSettingBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout topBar, @NonNull ImageView back, @NonNull TextView openOrCloseYouthMode) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.back = back;
    this.openOrCloseYouthMode = openOrCloseYouthMode;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YouthSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaches to parent, so parent must be non-null or addView throws.
   */
  @NonNull
  public static YouthSettingBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static YouthSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.youth_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YouthSettingBinding bind(@NonNull View rootView) {
    // Holds the ID being tried, so a break names the missing view; with top_bar and back found but
    // no open_or_close_youth_mode, the message names that ID.
    int id;
    missingId: {
      id = R.id.top_bar;
      RelativeLayout topBar = (RelativeLayout) ViewFinder.findView(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = (ImageView) ViewFinder.findView(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.open_or_close_youth_mode;
      TextView openOrCloseYouthMode = (TextView) ViewFinder.findView(rootView, id);
      if (openOrCloseYouthMode == null) {
        break missingId;
      }

      // Casting the root to LinearLayout requires the layout's root to be one, otherwise a
      // ClassCastException follows.
      return new YouthSettingBinding((LinearLayout) rootView, topBar, back, openOrCloseYouthMode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
