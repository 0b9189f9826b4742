/*
 * Inflates R.layout.discovery_banner_card and binds its FrameLayout root to a Banner from
 * com.youth.banner and a DiscoverBannerIndicator. Instances come only from bind, since the
 * constructor is private; the inflate overloads inflate and then call bind. bind finds banner and
 * then indicator, and throws a NullPointerException naming the first one missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.ui.widget.DiscoverBannerIndicator;
import com.youth.banner.Banner;

import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.discovery_banner_card that the code uses.
 */
public final class DiscoveryBannerCardBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final DiscoverBannerIndicator indicator;

  private DiscoveryBannerCardBinding(@NonNull FrameLayout rootView, @NonNull Banner banner, @NonNull DiscoverBannerIndicator indicator) {
    this.rootView = rootView;
    this.banner = banner;
    this.indicator = indicator;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoveryBannerCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoveryBannerCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static DiscoveryBannerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView below does the attaching, so the parent only supplies layout params here;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.discovery_banner_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoveryBannerCardBinding bind(@NonNull View rootView) {
    int id;
    // With banner missing, the break leaves id at R.id.banner and indicator is never looked up.
    missingId: {
      id = R.id.banner;
      Banner banner = (Banner) ViewFinder.findView(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.indicator;
      DiscoverBannerIndicator indicator = (DiscoverBannerIndicator) ViewFinder.findView(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new DiscoveryBannerCardBinding((FrameLayout) rootView, banner, indicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
