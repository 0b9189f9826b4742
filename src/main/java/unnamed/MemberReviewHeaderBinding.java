/*
 * Keeps typed references to the title and blocked text views of the member review header layout.
 * All three inflate forms end in the same path: inflate the tree without attaching, add it to the
 * parent when asked, then bind. bind returns the binding or throws, naming the first missing view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.member_review_header that have an ID.
 */
public final class MemberReviewHeaderBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView blockedView;

  public MemberReviewHeaderBinding(@NonNull FrameLayout rootView, @NonNull TextView titleView, @NonNull TextView blockedView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.blockedView = blockedView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberReviewHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberReviewHeaderBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Unlike the one-argument form, this one always adds the inflated header to parent.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static MemberReviewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while leaving attach off lets the parent generate the root's layout params.
    View root = inflater.inflate(R.layout.member_review_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberReviewHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_view;
      TextView titleView = (TextView) ViewFinder.findView(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.blocked_view;
      TextView blockedView = (TextView) ViewFinder.findView(rootView, id);
      if (blockedView == null) {
        break missingId;
      }

      // Lookups run title_view, then blocked_view. The root has to be a FrameLayout for this cast.
      return new MemberReviewHeaderBinding((FrameLayout) rootView, titleView, blockedView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
