/*
 * Gives typed access to the archive-list screen's views: the root and container layouts, a top bar
 * with a back button, a SmartRefreshLayout around a RecyclerView, an empty view and a go-chat
 * text. inflate creates the layout and hands it to bind. bind resolves the seven IDs in a fixed
 * order and either builds the binding with all of them or throws, naming the first ID it could not
 * resolve. An instance holds these references and nothing else.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.EmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds typed references to the views of R.layout.chat_archive_list_for_we_chat that have an ID.
 */
public final class ChatArchiveListForWeChatBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final TextView goChat;

  public ChatArchiveListForWeChatBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull FrameLayout topBar, @NonNull ImageView back, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView, @NonNull EmptyView emptyView, @NonNull TextView goChat) {
    this.rootView = rootView;
    this.container = container;
    this.topBar = topBar;
    this.back = back;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
    this.goChat = goChat;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatArchiveListForWeChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatArchiveListForWeChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument to inflate stays false. A non-null parent then only shapes the root's
    // layout params, and the addView below attaches when asked.
    View root = inflater.inflate(R.layout.chat_archive_list_for_we_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatArchiveListForWeChatBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is container, top_bar, back, refresh_layout, recycler_view, empty_view,
    // go_chat. If, say, both back and empty_view are absent, the block stops at back and only that
    // name is reported.
    missingId: {
      id = R.id.container;
      LinearLayout container = (LinearLayout) ViewFinder.findView(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.top_bar;
      FrameLayout topBar = (FrameLayout) ViewFinder.findView(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = (ImageView) ViewFinder.findView(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewFinder.findView(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = (EmptyView) ViewFinder.findView(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.go_chat;
      TextView goChat = (TextView) ViewFinder.findView(rootView, id);
      if (goChat == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check, so binding a root of any other type
      // throws ClassCastException instead of the missing-ID error.
      return new ChatArchiveListForWeChatBinding((LinearLayout) rootView, container, topBar, back, refreshLayout, recyclerView, emptyView, goChat);
    }
    // getResourceName turns the int ID into its full package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
