/*
 * Wraps an inflated item_sign tree rooted in a FrameLayout, holding its title and content text
 * views and an in-review view of plain View type. The inflate overloads load the layout and hand
 * the root to bind. bind resolves the three IDs in order and throws on the first one missing.
 * getContentText gives a second name for the content view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.item_sign that have an ID.
 */
public final class ItemSignBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView content;

  /** The content text, under the name the edit screen reads. */
  @NonNull
  public TextView getContentText() {
    // Returns the same TextView as the content field; no separate lookup is made.
    return content;
  }

  /**
   * Typed as plain View, so bind does no cast for it and any view type with this ID is accepted.
   */
  @NonNull
  public final View inReview;

  public ItemSignBinding(@NonNull FrameLayout rootView, @NonNull TextView title, @NonNull TextView content, @NonNull View inReview) {
    this.rootView = rootView;
    this.title = title;
    this.content = content;
    this.inReview = inReview;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSignBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // This form always attaches, so parent must not be null.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ItemSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only supplies layout parameters; the addView below performs
    // the attach.
    View root = inflater.inflate(R.layout.item_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSignBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run title, content, in_review. The first null breaks out with id set to that view's
    // ID, and later lookups are skipped.
    missingId: {
      id = R.id.title;
      TextView title = (TextView) ViewFinder.findView(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = (TextView) ViewFinder.findView(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.in_review;
      View inReview = ViewFinder.findView(rootView, id);
      if (inReview == null) {
        break missingId;
      }

      // The root must be a FrameLayout; another root type throws ClassCastException.
      return new ItemSignBinding((FrameLayout) rootView, title, content, inReview);
    }
    // Example: if title and content are found but in_review is not, the message ends with the
    // resource name of R.id.in_review.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
