/*
 * Binds the step-three guide layout to six typed fields. The inflate overloads both delegate to
 * bind, which checks five IDs one after another and constructs the object only if none is missing.
 * The first missing ID stops binding with a NullPointerException that carries that ID's resource
 * name.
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
 * Holds typed references to the views of R.layout.step3_guide that the code reads.
 */
public final class Step3GuideBinding {

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final View firstVisitView;

  /**
   * Found under R.id.guide_highlight and cast to GuideMaskView in bind; a different view type
   * there throws ClassCastException.
   */
  @NonNull
  public final GuideMaskView guideHighlight;

  @NonNull
  public final TextView guideNext;

  @NonNull
  public final TextView guideSkip;

  /**
   * Plain assignment of already-resolved views; callers going through bind get non-null values.
   */
  public Step3GuideBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container, @NonNull View firstVisitView, @NonNull GuideMaskView guideHighlight, @NonNull TextView guideNext, @NonNull TextView guideSkip) {
    this.rootView = rootView;
    this.container = container;
    this.firstVisitView = firstVisitView;
    this.guideHighlight = guideHighlight;
    this.guideNext = guideNext;
    this.guideSkip = guideSkip;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Step3GuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Step3GuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the layout root even when a
    // parent is given, which is what bind must receive.
    View root = inflater.inflate(R.layout.step3_guide, parent, false);
    // attachToParent true with a null parent throws here, since addView is called on parent
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Step3GuideBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it identifies the view that was not
    // found.
    missingId: {
      id = R.id.container;
      RelativeLayout container = (RelativeLayout) ViewFinder.findView(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.first_visit_view;
      View firstVisitView = ViewFinder.findView(rootView, id);
      if (firstVisitView == null) {
        break missingId;
      }

      id = R.id.guide_highlight;
      GuideMaskView guideHighlight = (GuideMaskView) ViewFinder.findView(rootView, id);
      if (guideHighlight == null) {
        break missingId;
      }

      id = R.id.guide_next;
      TextView guideNext = (TextView) ViewFinder.findView(rootView, id);
      if (guideNext == null) {
        break missingId;
      }

      id = R.id.guide_skip;
      TextView guideSkip = (TextView) ViewFinder.findView(rootView, id);
      if (guideSkip == null) {
        break missingId;
      }

      // The root's cast to RelativeLayout comes last, after every lookup has passed.
      return new Step3GuideBinding((RelativeLayout) rootView, container, firstVisitView, guideHighlight, guideNext, guideSkip);
    }
    // Converts the numeric ID to its package:type/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
