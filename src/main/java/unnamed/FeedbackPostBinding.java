/*
 * Inflates or wraps the feedback_post layout and keeps typed references to its root FrameLayout
 * and its text view; both inflate overloads end in bind, which looks the text view up and throws
 * when it is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.feedback_post that have an ID.
 */
public final class FeedbackPostBinding {

  /**
   * The view the binding was built from; bind casts it to FrameLayout, so the layout's root must
   * be a FrameLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView text;

  public FeedbackPostBinding(@NonNull FrameLayout rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than parent, and that
    // root is what bind needs; parent only supplies layout params. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.feedback_post, parent, false);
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
  public static FeedbackPostBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.text;
      TextView text = (TextView) ViewFinder.findView(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new FeedbackPostBinding((FrameLayout) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
