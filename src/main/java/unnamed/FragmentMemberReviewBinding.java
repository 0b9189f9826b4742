/*
 * Gives typed access to the views of R.layout.fragment_member_review. The inflate overloads build
 * the layout and pass its root to bind. bind looks up the state view, the included header, the
 * empty layout and the recycler view, in that order, and stores them in a holder of final fields.
 * The header is wrapped in its own MemberReviewHeaderBinding. The first required ID that is not
 * found is named in a NullPointerException.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.EmptyView;

/**
 * Holds typed references to the views of R.layout.fragment_member_review that have an ID.
 */
public final class FragmentMemberReviewBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final EmptyView stateView;

  /**
   * Nested binding built from the view with ID header, so the header's own child views are reached
   * through it rather than through this class.
   */
  @NonNull
  public final MemberReviewHeaderBinding header;

  @NonNull
  public final FrameLayout emptyLayout;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentMemberReviewBinding(@NonNull FrameLayout rootView, @NonNull EmptyView stateView, @NonNull MemberReviewHeaderBinding header, @NonNull FrameLayout emptyLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.stateView = stateView;
    this.header = header;
    this.emptyLayout = emptyLayout;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMemberReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so layout attributes on the root are ignored and
    // the caller must add the view to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMemberReviewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static FragmentMemberReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachment off lets the inflater build layout params from it. Attaching
    // is then done by hand below, so a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_member_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMemberReviewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search and left unchanged on a break, so the message below names the
    // first view that was not found.
    missingId: {
      id = R.id.state_view;
      EmptyView stateView = (EmptyView) ViewFinder.findView(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.header;
      View headerView = ViewFinder.findView(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      MemberReviewHeaderBinding header = MemberReviewHeaderBinding.bind(headerView);

      id = R.id.empty_layout;
      FrameLayout emptyLayout = (FrameLayout) ViewFinder.findView(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentMemberReviewBinding((FrameLayout) rootView, stateView, header, emptyLayout, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
