/*
 * Wraps the inflated map entry guide and looks up its container, spotlight mask and OK text once,
 * so callers read typed fields. inflate builds the tree and hands its root to bind, which returns
 * a full binding or throws, naming the first view it could not find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garnenix.us.maga.ui.tabs.newhome.widget.mapguide.GuideMaskView;
import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.map_entry_guide that the code reads.
 */
public final class MapEntryGuideBinding {

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final GuideMaskView spotlight;

  @NonNull
  public final TextView guideOK;

  public MapEntryGuideBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container, @NonNull GuideMaskView spotlight, @NonNull TextView guideOK) {
    this.rootView = rootView;
    this.container = container;
    this.spotlight = spotlight;
    this.guideOK = guideOK;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapEntryGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapEntryGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays off even when a parent is given, so the parent still supplies the root's layout
    // params. addView then attaches the root only when asked.
    View root = inflater.inflate(R.layout.map_entry_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapEntryGuideBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so a break leaves the missing view's ID for the
    // error message. The order is container, spotlight, then guide_ok.
    missingId: {
      id = R.id.container;
      RelativeLayout container = (RelativeLayout) ViewFinder.findView(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.spotlight;
      GuideMaskView spotlight = (GuideMaskView) ViewFinder.findView(rootView, id);
      if (spotlight == null) {
        break missingId;
      }

      id = R.id.guide_ok;
      TextView guideOK = (TextView) ViewFinder.findView(rootView, id);
      if (guideOK == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout, or this cast throws.
      return new MapEntryGuideBinding((RelativeLayout) rootView, container, spotlight, guideOK);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
