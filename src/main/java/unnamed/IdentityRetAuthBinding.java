/*
 * Wraps the identity_ret_auth layout and resolves its top bar, back button, user name and ID
 * number views once, so callers use final fields instead of repeated lookups. All inflate
 * overloads end in the three-argument one, which hands the new tree to bind. bind also works on a
 * tree inflated elsewhere.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.identity_ret_auth that the code uses.
 */
public final class IdentityRetAuthBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView identifyNum;

  /**
   * Private, so every instance comes from bind and holds views that all passed its null checks.
   */
  private IdentityRetAuthBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout topBar, @NonNull ImageView back, @NonNull TextView userName, @NonNull TextView identifyNum) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.back = back;
    this.userName = userName;
    this.identifyNum = identifyNum;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IdentityRetAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IdentityRetAuthBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static IdentityRetAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the parent only supplies layout params. Attaching happens next, and
    // only when asked; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.identity_ret_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IdentityRetAuthBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump past the return. id still holds the ID that
    // failed, which the message below names.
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

      id = R.id.user_name;
      TextView userName = (TextView) ViewFinder.findView(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.identify_num;
      TextView identifyNum = (TextView) ViewFinder.findView(rootView, id);
      if (identifyNum == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a tree with a different root type throws
      // ClassCastException.
      return new IdentityRetAuthBinding((LinearLayout) rootView, topBar, back, userName, identifyNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
