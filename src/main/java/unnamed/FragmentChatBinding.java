/*
 * Holds the views of an inflated fragment_chat layout: a LinearLayout root, a top bar, a refresh
 * layout, a chat session list and an empty-state view. inflate builds the hierarchy and passes its
 * root to bind, which finds the four children in order and builds the holder, or throws naming the
 * first ID that is missing. There is no two-argument inflate overload; to attach, call the
 * three-argument form with true.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.EmptySimpleView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds typed references to the views of R.layout.fragment_chat that have an ID.
 */
public final class FragmentChatBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView chatSessionRecyclerView;

  @NonNull
  public final EmptySimpleView emptyView;

  /**
   * Assigns each view; bind calls this only after confirming all four children exist.
   */
  public FragmentChatBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout topBar, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView chatSessionRecyclerView, @NonNull EmptySimpleView emptyView) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.refreshLayout = refreshLayout;
    this.chatSessionRecyclerView = chatSessionRecyclerView;
    this.emptyView = emptyView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a root with no parent; since the flag is false the null parent is never
    // dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is not left to the inflater; it happens only via addView when attachToParent is
    // true, and a null parent on that path throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break leaves it at the missing view, for example
    // empty_view when the first three were found.
    missingId: {
      id = R.id.top_bar;
      FrameLayout topBar = (FrameLayout) ViewFinder.findView(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewFinder.findView(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.chat_session_recycler_view;
      RecyclerView chatSessionRecyclerView = (RecyclerView) ViewFinder.findView(rootView, id);
      if (chatSessionRecyclerView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptySimpleView emptyView = (EmptySimpleView) ViewFinder.findView(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, not FrameLayout as in the other bindings, so a layout
      // rooted in another type fails here with ClassCastException.
      return new FragmentChatBinding((LinearLayout) rootView, topBar, refreshLayout, chatSessionRecyclerView, emptyView);
    }
    // The failing ID's resource name becomes part of the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
