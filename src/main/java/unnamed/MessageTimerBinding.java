/*
 * Inflates or wraps the message_timer layout and holds typed references to its LinearLayout root
 * and two text views used as primary and secondary buttons. Both inflate overloads hand the
 * inflated root to bind. bind looks up the two children in order and throws an exception naming
 * the first missing one, so a successfully built holder always has both buttons.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.message_timer that have an ID.
 */
public final class MessageTimerBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView primaryButton;

  @NonNull
  public final TextView secondaryButton;

  public MessageTimerBinding(@NonNull LinearLayout rootView, @NonNull TextView primaryButton, @NonNull TextView secondaryButton) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets the parent provide layout params; the root is added only through
    // the explicit addView when attachToParent is true.
    View root = inflater.inflate(R.layout.message_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageTimerBinding bind(@NonNull View rootView) {
    int id;
    // id follows each lookup, so if primary_button is missing the message names it and
    // secondary_button is not searched for.
    missingId: {
      id = R.id.primary_button;
      TextView primaryButton = (TextView) ViewFinder.findView(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      TextView secondaryButton = (TextView) ViewFinder.findView(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // The root has to be a LinearLayout, or this cast throws a ClassCastException.
      return new MessageTimerBinding((LinearLayout) rootView, primaryButton, secondaryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
