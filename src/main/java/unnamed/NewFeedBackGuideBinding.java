/*
 * Wraps the new_feed_back_guide layout, exposing its root and three child views as typed fields.
 * The inflate overloads create the views and call bind. bind looks up each required ID in order
 * and fails with a NullPointerException naming the first one it cannot find. bind also works on a
 * view inflated elsewhere.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garnenix.us.maga.ui.tabs.newhome.widget.mapguide.GuideMaskView;
import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.new_feed_back_guide that the code reads.
 */
public final class NewFeedBackGuideBinding {

  /**
   * The view passed to bind, cast to RelativeLayout; a root of any other type fails with a
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final GuideMaskView guideMask;

  @NonNull
  public final TextView guideOK;

  public NewFeedBackGuideBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout container, @NonNull GuideMaskView guideMask, @NonNull TextView guideOK) {
    this.rootView = rootView;
    this.container = container;
    this.guideMask = guideMask;
    this.guideOK = guideOK;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewFeedBackGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewFeedBackGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the root gets matching layout parameters. The root is attached in
    // the next step, and only when asked.
    View root = inflater.inflate(R.layout.new_feed_back_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewFeedBackGuideBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that comes back null breaks out of this block, leaving id set to the missing ID
    // for the message below.
    missingId: {
      id = R.id.container;
      FrameLayout container = (FrameLayout) ViewFinder.findView(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.guide_mask;
      GuideMaskView guideMask = (GuideMaskView) ViewFinder.findView(rootView, id);
      if (guideMask == null) {
        break missingId;
      }

      id = R.id.guide_ok;
      TextView guideOK = (TextView) ViewFinder.findView(rootView, id);
      if (guideOK == null) {
        break missingId;
      }

      return new NewFeedBackGuideBinding((RelativeLayout) rootView, container, guideMask, guideOK);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
