/*
 * Binds the poll row layout, R.layout.post_detail_vote: bind requires a PostPollView under
 * R.id.vote_view and stores it with the FrameLayout root, and inflate builds the tree before
 * calling bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.ui.maga.feed.view.PostPollView;
import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.post_detail_vote that have an ID.
 */
public final class PostDetailVoteBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final PostPollView voteView;

  public PostDetailVoteBinding(@NonNull FrameLayout rootView, @NonNull PostPollView voteView) {
    this.rootView = rootView;
    this.voteView = voteView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostDetailVoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostDetailVoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root for bind; addView below
    // attaches it when the caller asks, which needs a non-null parent.
    View root = inflater.inflate(R.layout.post_detail_vote, parent, false);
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
  public static PostDetailVoteBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break here always stands for R.id.vote_view not being found.
    missingId: {
      id = R.id.vote_view;
      PostPollView voteView = (PostPollView) ViewFinder.findView(rootView, id);
      if (voteView == null) {
        break missingId;
      }

      // A top view that is not a FrameLayout throws ClassCastException at this cast.
      return new PostDetailVoteBinding((FrameLayout) rootView, voteView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
