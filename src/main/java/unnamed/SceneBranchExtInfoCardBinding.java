/*
 * Binds the scene_branch_ext_info_card layout to a story card item and an inner container, both
 * under a LinearLayout root. inflate builds the view tree and passes its root to bind. bind finds
 * the two views by ID and returns a binding with the root, or throws a NullPointerException naming
 * the ID it could not find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.member.airole.subpagenewstory.widget.NewStoryNormalCardItem;

/**
 * Holds typed references to the views of R.layout.scene_branch_ext_info_card that have an ID.
 */
public final class SceneBranchExtInfoCardBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NewStoryNormalCardItem card;

  @NonNull
  public final LinearLayout container;

  public SceneBranchExtInfoCardBinding(@NonNull LinearLayout rootView, @NonNull NewStoryNormalCardItem card, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.card = card;
    this.container = container;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneBranchExtInfoCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneBranchExtInfoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view, because the addView below does. With attachToParent
    // true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.scene_branch_ext_info_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneBranchExtInfoCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card;
      NewStoryNormalCardItem card = (NewStoryNormalCardItem) ViewFinder.findView(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = (LinearLayout) ViewFinder.findView(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Unlike most bindings here, the root is cast to LinearLayout, so a layout whose root is
      // another class throws ClassCastException here.
      return new SceneBranchExtInfoCardBinding((LinearLayout) rootView, card, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
