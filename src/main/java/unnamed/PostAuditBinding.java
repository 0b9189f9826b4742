/*
 * Binds the four tab text views of the post_audit layout to fields. inflate creates the tree and
 * passes its root to bind, which reads tab_pending, tab_resolved, tab_violations and tab_unknown
 * in that order. The root is kept as a plain View with no cast, so any root type is accepted. The
 * constructor is public, so a binding can also be built from views the caller already holds.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.post_audit that have an ID.
 */
public final class PostAuditBinding {

  @NonNull
  public final View rootView;

  @NonNull
  public final TextView tabPending;

  @NonNull
  public final TextView tabResolved;

  @NonNull
  public final TextView tabViolations;

  /**
   * Found under R.id.tab_unknown, so this field's name does not match its ID.
   */
  @NonNull
  public final TextView tabOther;

  public PostAuditBinding(@NonNull View rootView, @NonNull TextView tabPending, @NonNull TextView tabResolved, @NonNull TextView tabViolations, @NonNull TextView tabOther) {
    this.rootView = rootView;
    this.tabPending = tabPending;
    this.tabResolved = tabResolved;
    this.tabViolations = tabViolations;
    this.tabOther = tabOther;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PostAuditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostAuditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the inflater returns the layout's own root, which is what bind must
    // receive. parent only shapes its layout params.
    View root = inflater.inflate(R.layout.post_audit, parent, false);
    if (attachToParent) {
      // addView on a null parent throws, so attachToParent true needs a real parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view under rootView; the first one missing ends in a NullPointerException
   * naming its ID.
   */
  @NonNull
  public static PostAuditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tab_pending;
      TextView tabPending = (TextView) ViewFinder.findView(rootView, id);
      if (tabPending == null) {
        break missingId;
      }

      id = R.id.tab_resolved;
      TextView tabResolved = (TextView) ViewFinder.findView(rootView, id);
      if (tabResolved == null) {
        break missingId;
      }

      id = R.id.tab_violations;
      TextView tabViolations = (TextView) ViewFinder.findView(rootView, id);
      if (tabViolations == null) {
        break missingId;
      }

      id = R.id.tab_unknown;
      TextView tabOther = (TextView) ViewFinder.findView(rootView, id);
      if (tabOther == null) {
        break missingId;
      }

      return new PostAuditBinding(rootView, tabPending, tabResolved, tabViolations, tabOther);
    }
    // Example: if tab_pending and tab_resolved exist but tab_violations does not, id still holds
    // R.id.tab_violations, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
