/*
 * Wraps an inflated item_topic_hot_header tree and exposes its single title text view. Layout and
 * ID constants come from the imported com.mobile.auth.R. The private constructor means instances
 * come only from bind, which the inflate overloads call after loading the layout, and which throws
 * if title is absent.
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
 * Holds typed references to the views of R.layout.item_topic_hot_header that the code uses.
 */
public final class ItemTopicHotHeaderBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView title;

  /**
   * Private, so each instance has passed the title lookup in bind.
   */
  private ItemTopicHotHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicHotHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopicHotHeaderBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // This form always attaches, so parent must not be null.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ItemTopicHotHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only gives layout parameters; the attach is the addView
    // below.
    View root = inflater.inflate(R.layout.item_topic_hot_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopicHotHeaderBinding bind(@NonNull View rootView) {
    int id;
    // One lookup only, so a break leaves id as R.id.title.
    missingId: {
      id = R.id.title;
      TextView title = (TextView) ViewFinder.findView(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ItemTopicHotHeaderBinding((LinearLayout) rootView, title);
    }
    // getResourceName yields a name of the form package:id/title; an ID these Resources do not
    // know throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
