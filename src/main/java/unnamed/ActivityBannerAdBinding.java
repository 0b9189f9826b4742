/*
 * Inflates or wraps the banner-ad layout and exposes its close button and list as final fields.
 * Both inflate overloads end in bind, which looks up each required view under the root and builds
 * the holder only when every lookup succeeds, so a returned instance never has a missing field.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.activity_banner_ad that have an ID.
 */
public final class ActivityBannerAdBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final RecyclerView recyclerView;

  public ActivityBannerAdBinding(@NonNull LinearLayout rootView, @NonNull TextView closeButton, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBannerAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to the inflater lets parent supply layout params without attaching the view;
   * addView then attaches it on request, so attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ActivityBannerAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_banner_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBannerAdBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last ID tried, so breaking out of this block names exactly the view that
    // failed. For example, if close_button is found but recycler_view is not, the message carries
    // recycler_view's resource name.
    missingId: {
      id = R.id.close_button;
      TextView closeButton = (TextView) ViewFinder.findView(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout or this cast throws ClassCastException after both
      // lookups have already passed.
      return new ActivityBannerAdBinding((LinearLayout) rootView, closeButton, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
