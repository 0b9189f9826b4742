/*
 * Binds the message text and close button of the maga_tips_dialog layout to typed fields. inflate
 * creates the layout and passes its root to bind, which looks up both views by ID and either
 * returns the binding or throws a NullPointerException naming the first missing ID.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.maga_tips_dialog that the code reads.
 */
public final class MagaTipsDialogBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView closeButton;

  public MagaTipsDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView messageText, @NonNull TextView closeButton) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.closeButton = closeButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MagaTipsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MagaTipsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent without attaching makes the root take its layout params from parent; addView
    // then attaches it only on request.
    View root = inflater.inflate(R.layout.maga_tips_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MagaTipsDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so the code after this block can report which lookup failed.
    missingId: {
      id = R.id.message_text;
      TextView messageText = (TextView) ViewFinder.findView(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.close_button;
      TextView closeButton = (TextView) ViewFinder.findView(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      return new MagaTipsDialogBinding((LinearLayout) rootView, messageText, closeButton);
    }
    // This line is reached only by a break; the message carries the resource name of the missing
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
