/*
 * Wraps the publish_input_link layout: a FrameLayout root with an input container, a link
 * EditText, and cancel and confirm text views. inflate passes the newly inflated tree to bind.
 * bind resolves the four IDs in that order and returns an instance only when every one is found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.publish_input_link that have an ID.
 */
public final class InputLinkHelper {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout inputContainer;

  @NonNull
  public final EditText linkInput;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView sure;

  /**
   * Public, so direct construction skips bind's lookups and must pass the views itself.
   */
  public InputLinkHelper(@NonNull FrameLayout rootView, @NonNull LinearLayout inputContainer, @NonNull EditText linkInput, @NonNull TextView cancel, @NonNull TextView sure) {
    this.rootView = rootView;
    this.inputContainer = inputContainer;
    this.linkInput = linkInput;
    this.cancel = cancel;
    this.sure = sure;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputLinkHelper inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root stays unattached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputLinkHelper inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. addView below attaches the root only when attachToParent is true, and
    // then parent must not be null.
    View root = inflater.inflate(R.layout.publish_input_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view under rootView; the first one missing ends in a NullPointerException
   * naming its ID.
   */
  @NonNull
  public static InputLinkHelper bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.input_container;
      // The casts expect these exact widget types. A different type under an ID throws
      // ClassCastException instead of the missing-view error.
      LinearLayout inputContainer = (LinearLayout) ViewFinder.findView(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.link_input;
      EditText linkInput = (EditText) ViewFinder.findView(rootView, id);
      if (linkInput == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = (TextView) ViewFinder.findView(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.sure;
      TextView sure = (TextView) ViewFinder.findView(rootView, id);
      if (sure == null) {
        break missingId;
      }

      // rootView must itself be a FrameLayout for this cast to succeed.
      return new InputLinkHelper((FrameLayout) rootView, inputContainer, linkInput, cancel, sure);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
