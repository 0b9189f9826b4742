/*
 * Ties a three-text layout to typed fields. `inflate` loads the layout resource, optionally adds
 * the root to the parent, and calls `bind`, which looks up three `TextView` children by id in a
 * fixed order. It returns the binding only when all three exist, so the layout must keep these ids
 * and a `FrameLayout` root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class TripleTextBinding {
  public final FrameLayout rootView;

  public final TextView firstText;

  public final TextView secondText;

  public final TextView thirdText;

  public TripleTextBinding(FrameLayout rootView, TextView firstText,
      TextView secondText, TextView thirdText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static TripleTextBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TripleTextBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching and then added by hand only when `attachToParent` is
    // true, so `bind` gets the same root in both cases.
    View root = inflater.inflate(2131493103, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TripleTextBinding bind(View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id set.
    int id;
    missingId: {
      id = 2131296868;
      TextView firstText = ViewFinder.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131296873;
      TextView secondText = ViewFinder.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131296878;
      TextView thirdText = ViewFinder.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      return new TripleTextBinding((FrameLayout) rootView, firstText, secondText, thirdText);
    }
    // Control reaches here only through a break, so `id` is the first lookup that failed. If the
    // second text is missing, for example, the third is never looked up, and the message names
    // only the second id's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
