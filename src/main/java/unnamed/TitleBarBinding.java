/*
 * Wraps an inflated view tree rooted at a RelativeLayout and exposes nine required descendants as
 * final fields. It follows the same inflate-then-bind flow as ChatFragmentBinding: inflate loads
 * the layout resource and optionally adds it to a parent, then bind finds each child by resource
 * ID. A missing child stops the binding with an exception that names the child's resource.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.mobile.auth.R;

public final class TitleBarBinding {
  public final RelativeLayout rootView;

  public final ImageView add;

  public final AppCompatImageView arrow;

  public final RelativeLayout container;

  public final TextView end;

  /**
   * This field is a LinearLayout, while the field of the same name in ChatFragmentBinding is a
   * RelativeLayout found under a different ID. The two are unrelated.
   */
  public final LinearLayout left;

  /**
   * Typed as a plain View, so its lookup checks only that the view is present, not its class.
   */
  public final View line;

  public final LinearLayout right;

  public final TextView title;

  public final RelativeLayout toolbar;

  public TitleBarBinding(RelativeLayout rootView, ImageView add,
      AppCompatImageView arrow, RelativeLayout container, TextView end,
      LinearLayout left, View line, LinearLayout right,
      TextView title, RelativeLayout toolbar) {
    this.rootView = rootView;
    this.add = add;
    this.arrow = arrow;
    this.container = container;
    this.end = end;
    this.left = left;
    this.line = line;
    this.right = right;
    this.title = title;
    this.toolbar = toolbar;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static TitleBarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TitleBarBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the returned root is always the inflated view. parent must
    // be non-null when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(2131493191, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TitleBarBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // The IDs mix constants from com.mobile.auth.R with numeric literals. Both are resource IDs,
    // and the last one tried is the one the error path names.
    missingId: {
      id = R.id.add;
      ImageView add = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = 2131296486;
      AppCompatImageView arrow = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131297228;
      TextView end = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = 2131297350;
      LinearLayout left = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = 2131298261;
      View line = ViewFinder.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = 2131298709;
      LinearLayout right = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131298722;
      RelativeLayout toolbar = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all nine children have been found, so a root
      // of the wrong type fails late with ClassCastException.
      return new TitleBarBinding((RelativeLayout) rootView, add, arrow, container, end, left, line,
          right, title, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
