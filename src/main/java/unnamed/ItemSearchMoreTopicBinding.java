/*
 * Wraps an inflated item_search_more_topic tree and exposes its single more text view. Layout and
 * ID constants come from the imported com.mobile.auth.R. The private constructor means instances
 * come only from bind, which the inflate overloads reach after loading the layout, and which
 * throws if the view is absent.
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
 * Holds typed references to the views of R.layout.item_search_more_topic that the code uses.
 */
public final class ItemSearchMoreTopicBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView more;

  /**
   * Private, so every instance has passed the lookup in bind.
   */
  private ItemSearchMoreTopicBinding(@NonNull LinearLayout rootView, @NonNull TextView more) {
    this.rootView = rootView;
    this.more = more;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchMoreTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchMoreTopicBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Passing true here means the tree is always attached, so parent must be non-null.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ItemSearchMoreTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; parent only gives layout parameters, and the attach happens
    // through addView below.
    View root = inflater.inflate(R.layout.item_search_more_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchMoreTopicBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, a break leaves id as R.id.more for the message below.
    missingId: {
      id = R.id.more;
      TextView more = (TextView) ViewFinder.findView(rootView, id);
      if (more == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ItemSearchMoreTopicBinding((LinearLayout) rootView, more);
    }
    // getResourceName yields a name of the form package:id/more; an ID unknown to these Resources
    // would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
