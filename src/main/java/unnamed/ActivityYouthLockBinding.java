/*
 * Binds the activity_youth_lock layout to a set of final view fields. Each inflate overload
 * inflates the layout, can add it to a parent, and hands the root to bind, which looks up each
 * required ID in a fixed order. The constructor is private, so bind is the only way to build an
 * instance, and it builds one only after all six child views are found. A missing ID ends in a
 * NullPointerException naming that ID. The root itself must be a LinearLayout, or the cast in bind
 * fails.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.ui.auth.account.VerificationCodeView;

import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.activity_youth_lock that the code uses.
 */
public final class ActivityYouthLockBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout panelFirst;

  @NonNull
  public final VerificationCodeView firstCode;

  @NonNull
  public final LinearLayout panelSecond;

  @NonNull
  public final VerificationCodeView secondCode;

  /**
   * Private, so every instance comes from bind with all of its views already found.
   */
  private ActivityYouthLockBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout topBar, @NonNull ImageView back, @NonNull LinearLayout panelFirst, @NonNull VerificationCodeView firstCode, @NonNull LinearLayout panelSecond, @NonNull VerificationCodeView secondCode) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.back = back;
    this.panelFirst = panelFirst;
    this.firstCode = firstCode;
    this.panelSecond = panelSecond;
    this.secondCode = secondCode;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYouthLockBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater has no parent from which to build layout params for the
    // layout's root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYouthLockBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ActivityYouthLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot, so root is the inflated layout and not the parent.
    // When a parent is given, the inflater can still build matching layout params from it.
    View root = inflater.inflate(R.layout.activity_youth_lock, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYouthLockBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the first ID that was not
    // found. The views after it are never looked up.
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

      id = R.id.panel_first;
      LinearLayout panelFirst = (LinearLayout) ViewFinder.findView(rootView, id);
      if (panelFirst == null) {
        break missingId;
      }

      id = R.id.first_code;
      VerificationCodeView firstCode = (VerificationCodeView) ViewFinder.findView(rootView, id);
      if (firstCode == null) {
        break missingId;
      }

      id = R.id.panel_second;
      LinearLayout panelSecond = (LinearLayout) ViewFinder.findView(rootView, id);
      if (panelSecond == null) {
        break missingId;
      }

      id = R.id.second_code;
      VerificationCodeView secondCode = (VerificationCodeView) ViewFinder.findView(rootView, id);
      if (secondCode == null) {
        break missingId;
      }

      return new ActivityYouthLockBinding((LinearLayout) rootView, topBar, back, panelFirst, firstCode, panelSecond, secondCode);
    }
    // getResourceName turns the int ID into its full package:type/entry resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
