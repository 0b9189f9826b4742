/*
 * Wraps the private-chat archive screen: a top bar with back button, title and theme icon, a
 * SmartRefreshLayout around a RecyclerView, and an EmptyView. The inflate overloads build the tree
 * from R.layout.activity_chat_private_archive and pass its root to bind. bind looks up every view
 * through ViewFinder.findView with a cast, and it throws before creating the binding if any view
 * is missing.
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
 * Holds typed references to the views of R.layout.activity_chat_private_archive that have an ID.
 */
public final class ActivityChatPrivateArchiveBinding {

  /**
   * Set by casting the root in bind, so the layout's top-level view must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView themeIcon;

  /**
   * The SmartRefreshLayout found under R.id.refresh_layout.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Resolved like the other views, so the layout must contain a view with ID empty_view for the
   * binding to exist.
   */
  @NonNull
  public final EmptyView emptyView;

  public ActivityChatPrivateArchiveBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout topBar, @NonNull ImageView back, @NonNull TextView titleText, @NonNull ImageView themeIcon, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView, @NonNull EmptyView emptyView) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.back = back;
    this.titleText = titleText;
    this.themeIcon = themeIcon;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatPrivateArchiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatPrivateArchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the root's layout params; attaching happens in the next
    // step and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_chat_private_archive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks seven IDs in a fixed order and reports only the first missing one.
   */
  @NonNull
  public static ActivityChatPrivateArchiveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.top_bar;
      // The cast comes before the null check; a null result passes the cast, but a view of another
      // type under this ID throws ClassCastException instead of reaching the missing-ID path.
      FrameLayout topBar = (FrameLayout) ViewFinder.findView(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = (ImageView) ViewFinder.findView(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) ViewFinder.findView(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.theme_icon;
      ImageView themeIcon = (ImageView) ViewFinder.findView(rootView, id);
      if (themeIcon == null) {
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

      // All seven views were found; the root cast fails here if the root is not a LinearLayout.
      return new ActivityChatPrivateArchiveBinding((LinearLayout) rootView, topBar, back, titleText, themeIcon, refreshLayout, recyclerView, emptyView);
    }
    // id still holds the ID of the failed lookup, so a missing theme_icon yields a message ending
    // in a name of the form package:id/theme_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
