/*
 * Wraps the common_empty layout as its LinearLayout root and one text view. inflate creates the
 * view and hands it to bind. bind finds empty_text through ViewFinder.findView and returns the
 * holder, or throws a NullPointerException naming the id.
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
 * Holds typed references to the views of R.layout.common_empty that have an ID.
 */
public final class MessageEmptyBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  public MessageEmptyBinding(@NonNull LinearLayout rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated layout is common_empty. parent is only used for layout params, and attaching
    // with true needs a non-null parent.
    View root = inflater.inflate(R.layout.common_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageEmptyBinding bind(@NonNull View rootView) {
    int id;
    // Only one id is checked; the field textView is bound to R.id.empty_text.
    missingId: {
      id = R.id.empty_text;
      TextView textView = (TextView) ViewFinder.findView(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another root type throws ClassCastException.
      return new MessageEmptyBinding((LinearLayout) rootView, textView);
    }
    // Reached only when empty_text was not found, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
