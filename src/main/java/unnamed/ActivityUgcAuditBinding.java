/*
 * Wraps the activity_ugc_audit layout: inflate creates the view tree from it, and bind looks up
 * seven required views by id, casting each to its declared widget type. The constructor is
 * private, so every instance comes from bind and holds views already found from one root. A
 * missing id stops the lookup at once and throws a NullPointerException whose message carries that
 * id's resource name.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.activity_ugc_audit that the code uses.
 */
public final class ActivityUgcAuditBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView tipView;

  @NonNull
  public final RecyclerView auditRecycler;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView retryButton;

  private ActivityUgcAuditBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull TextView tipView, @NonNull RecyclerView auditRecycler, @NonNull ProgressBar loadingView, @NonNull LinearLayout emptyView, @NonNull TextView errorText, @NonNull TextView retryButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.tipView = tipView;
    this.auditRecycler = auditRecycler;
    this.loadingView = loadingView;
    this.emptyView = emptyView;
    this.errorText = errorText;
    this.retryButton = retryButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUgcAuditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUgcAuditBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Shorthand for attaching to parent right away. parent must not be null, since the
    // three-argument form calls addView on it.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ActivityUgcAuditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater and then calling addView here means the returned root is the
    // inflated layout itself rather than parent, which is what bind expects.
    View root = inflater.inflate(R.layout.activity_ugc_audit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUgcAuditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      // Each lookup result is cast to the field's type. A view with this id but another class
      // makes the cast throw ClassCastException instead of the missing-id error.
      ImageView backButton = (ImageView) ViewFinder.findView(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.tip_view;
      TextView tipView = (TextView) ViewFinder.findView(rootView, id);
      if (tipView == null) {
        break missingId;
      }

      id = R.id.audit_recycler;
      RecyclerView auditRecycler = (RecyclerView) ViewFinder.findView(rootView, id);
      if (auditRecycler == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ProgressBar loadingView = (ProgressBar) ViewFinder.findView(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      LinearLayout emptyView = (LinearLayout) ViewFinder.findView(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = (TextView) ViewFinder.findView(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.retry_button;
      TextView retryButton = (TextView) ViewFinder.findView(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, so the layout's root must be one.
      return new ActivityUgcAuditBinding((LinearLayout) rootView, backButton, tipView, auditRecycler, loadingView, emptyView, errorText, retryButton);
    }
    // Reached only through a break, with id holding the first lookup that came back null.
    // getResourceName turns it into the package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
