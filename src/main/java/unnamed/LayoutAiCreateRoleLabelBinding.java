/*
 * Turns an inflated role-label layout into a binding: both inflate overloads end in bind, which
 * requires the fl_tags flow layout under the root and otherwise throws a NullPointerException
 * naming the ID it could not find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.flow.LabelFlowlayout;

/**
 * Holds typed references to the views of R.layout.layout_ai_create_role_label that have an ID.
 */
public final class LayoutAiCreateRoleLabelBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LabelFlowlayout flTags;

  public LayoutAiCreateRoleLabelBinding(@NonNull LinearLayout rootView, @NonNull LabelFlowlayout flTags) {
    this.rootView = rootView;
    this.flTags = flTags;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAiCreateRoleLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAiCreateRoleLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout params from the parent;
    // attaching happens below, so attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_ai_create_role_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAiCreateRoleLabelBinding bind(@NonNull View rootView) {
    // id holds the ID last looked up, so after a break the message below names exactly the missing
    // view.
    int id;
    missingId: {
      id = R.id.fl_tags;
      LabelFlowlayout flTags = (LabelFlowlayout) ViewFinder.findView(rootView, id);
      if (flTags == null) {
        break missingId;
      }

      return new LayoutAiCreateRoleLabelBinding((LinearLayout) rootView, flTags);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
