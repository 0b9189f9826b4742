/*
 * Wraps an inflated step-two guide layout and exposes eight of its views as final fields. Both
 * inflate methods end in bind, and callers that already hold the layout's root can call bind
 * directly. bind looks up seven IDs in a fixed order and builds the object only when every lookup
 * is non-null. Otherwise it throws a NullPointerException naming the first missing ID, so bind
 * never returns an instance with a null field.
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
 * Holds typed references to the views of R.layout.step2_guide that the code reads.
 */
public final class Step2GuideBinding {

  /**
   * The view handed to bind, cast to RelativeLayout; getRoot returns this same reference.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final View firstVisitView;

  /**
   * bind casts the view under R.id.highlight_view to GuideMaskView, so a view of another type
   * there fails with ClassCastException instead of the missing-ID error.
   */
  @NonNull
  public final GuideMaskView highlightView;

  @NonNull
  public final View desc2;

  @NonNull
  public final View desc3;

  @NonNull
  public final TextView guideNext;

  @NonNull
  public final TextView guideSkip;

  /**
   * Stores the references as given, without checks; the null checks happen in bind.
   */
  public Step2GuideBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container, @NonNull View firstVisitView, @NonNull GuideMaskView highlightView, @NonNull View desc2, @NonNull View desc3, @NonNull TextView guideNext, @NonNull TextView guideSkip) {
    this.rootView = rootView;
    this.container = container;
    this.firstVisitView = firstVisitView;
    this.highlightView = highlightView;
    this.desc2 = desc2;
    this.desc3 = desc3;
    this.guideNext = guideNext;
    this.guideSkip = guideSkip;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Step2GuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the layout root's XML layout params have no parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Step2GuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so this returns the layout's own root rather than the parent,
    // which bind needs; attaching is done separately below.
    View root = inflater.inflate(R.layout.step2_guide, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Step2GuideBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block and skips the return, while id still holds
    // the ID just tried; if R.id.desc2 is absent, the message below names desc2.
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

      id = R.id.highlight_view;
      GuideMaskView highlightView = (GuideMaskView) ViewFinder.findView(rootView, id);
      if (highlightView == null) {
        break missingId;
      }

      id = R.id.desc2;
      View desc2 = ViewFinder.findView(rootView, id);
      if (desc2 == null) {
        break missingId;
      }

      id = R.id.desc3;
      View desc3 = ViewFinder.findView(rootView, id);
      if (desc3 == null) {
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

      // The root is cast only here, after all seven lookups succeed, so a root that is not a
      // RelativeLayout surfaces as ClassCastException.
      return new Step2GuideBinding((RelativeLayout) rootView, container, firstVisitView, highlightView, desc2, desc3, guideNext, guideSkip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
