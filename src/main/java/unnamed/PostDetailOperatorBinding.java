/*
 * Binds the operator row layout, R.layout.post_detail_operator, whose one identified view is a
 * PostOperateView inside a FrameLayout root; inflate builds the tree and bind checks and stores
 * that view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.ui.maga.feed.view.PostOperateView;
import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.post_detail_operator that have an ID.
 */
public final class PostDetailOperatorBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final PostOperateView operatorView;

  public PostDetailOperatorBinding(@NonNull FrameLayout rootView, @NonNull PostOperateView operatorView) {
    this.rootView = rootView;
    this.operatorView = operatorView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostDetailOperatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostDetailOperatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the result is the layout root that bind expects; attaching,
    // when asked, is done by addView just after and needs a non-null parent.
    View root = inflater.inflate(R.layout.post_detail_operator, parent, false);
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
  public static PostDetailOperatorBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a break here always means R.id.operator_view was not found, and the
    // code after the block reports that ID.
    missingId: {
      id = R.id.operator_view;
      PostOperateView operatorView = (PostOperateView) ViewFinder.findView(rootView, id);
      if (operatorView == null) {
        break missingId;
      }

      // Casting the root to FrameLayout fails with ClassCastException if the layout's top view is
      // another type.
      return new PostDetailOperatorBinding((FrameLayout) rootView, operatorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
