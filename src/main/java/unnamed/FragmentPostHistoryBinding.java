/*
 * Gives typed access to the fragment_post_history layout. The inflate overloads build it, and bind
 * collects the recycler, the date text, the empty view and the empty hint, in that order. They go
 * into one holder rooted at a FrameLayout. The two-argument inflate always attaches to the given
 * parent. A missing ID ends binding with a NullPointerException naming the first ID not found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.EmptyView;

/**
 * Holds typed references to the views of R.layout.fragment_post_history that have an ID.
 */
public final class FragmentPostHistoryBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final EmptyView emptyView;

  /**
   * Typed as a plain View, so bind stores whatever view carries the ID empty_hint without any
   * cast.
   */
  @NonNull
  public final View emptyHint;

  public FragmentPostHistoryBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recycler, @NonNull TextView dateText, @NonNull EmptyView emptyView, @NonNull View emptyHint) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.dateText = dateText;
    this.emptyView = emptyView;
    this.emptyHint = emptyHint;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostHistoryBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Shortcut that always attaches, so parent must not be null here even though the
    // three-argument form accepts null when not attaching.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static FragmentPostHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_post_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycler;
      RecyclerView recycler = (RecyclerView) ViewFinder.findView(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.date_text;
      // If date_text exists but is not a TextView, the cast throws ClassCastException rather than
      // breaking out; only a null result counts as missing.
      TextView dateText = (TextView) ViewFinder.findView(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = (EmptyView) ViewFinder.findView(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.empty_hint;
      View emptyHint = ViewFinder.findView(rootView, id);
      if (emptyHint == null) {
        break missingId;
      }

      return new FragmentPostHistoryBinding((FrameLayout) rootView, recycler, dateText, emptyView, emptyHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
