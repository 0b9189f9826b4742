/*
 * Binds the topic_hot layout: inflate builds the view tree and, when asked, adds it to a parent,
 * then bind looks up the recycler and the empty view by ID and wraps them with the root in one
 * holder whose fields never change. The root must be a FrameLayout, or the cast in bind fails.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.garnenix.us.maga.ui.widget.EmptyView;

import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.topic_hot that the code uses.
 */
public final class TopicHotBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final EmptyView emptyView;

  private TopicHotBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recycler, @NonNull EmptyView emptyView) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.emptyView = emptyView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicHotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicHotBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static TopicHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it; attaching is done by
    // addView below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.topic_hot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicHotBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID last looked up, so after a break it names the first missing view;
    // getResourceName turns it into the name used in the message.
    missingId: {
      id = R.id.recycler;
      RecyclerView recycler = (RecyclerView) ViewFinder.findView(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = (EmptyView) ViewFinder.findView(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      return new TopicHotBinding((FrameLayout) rootView, recycler, emptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
