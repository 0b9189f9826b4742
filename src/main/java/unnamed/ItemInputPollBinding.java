/*
 * Binds a poll-option input row to typed fields for its EditText, hint text, add button and
 * counter text. The inflate overloads create the views and pass the root to bind. bind fills the
 * four fields in order or throws for the first missing ID.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.item_input_poll that have an ID.
 */
public final class ItemInputPollBinding {

  /**
   * Typed as plain View, so the root may be any view class and callers get only View methods from
   * getRoot.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView hintView;

  @NonNull
  public final ImageView addButton;

  @NonNull
  public final TextView counterText;

  public ItemInputPollBinding(@NonNull View rootView, @NonNull EditText editText, @NonNull TextView hintView, @NonNull ImageView addButton, @NonNull TextView counterText) {
    this.rootView = rootView;
    this.editText = editText;
    this.hintView = hintView;
    this.addButton = addButton;
    this.counterText = counterText;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInputPollBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: no parent layout params, and the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInputPollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false here. Attaching is left to addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_input_poll, parent, false);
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
  public static ItemInputPollBinding bind(@NonNull View rootView) {
    // Records which ID is being resolved so the code after the block can report it.
    int id;
    missingId: {
      id = R.id.edit_text;
      // The cast requires the view under edit_text to be an EditText, not just any TextView.
      EditText editText = (EditText) ViewFinder.findView(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.hint_view;
      TextView hintView = (TextView) ViewFinder.findView(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      id = R.id.add_button;
      ImageView addButton = (ImageView) ViewFinder.findView(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.counter_text;
      TextView counterText = (TextView) ViewFinder.findView(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      // No cast on the root, so unlike the LinearLayout-rooted bindings, a root of any view class
      // is accepted.
      return new ItemInputPollBinding(rootView, editText, hintView, addButton, counterText);
    }
    // Example: with add_button missing, the lookups for edit_text and hint_view pass, id holds
    // R.id.add_button, and the message ends with package:id/add_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
