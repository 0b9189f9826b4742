/*
 * Binds the other_member_profile layout: a FrameLayout root with ten children, namely a
 * SmartRefreshLayout, a RecyclerView, an AvatarView, three plain View fields, two ImageViews and
 * two TextViews. The inflate overloads create the tree and pass it to bind, which looks the
 * children up in field order and builds the holder only when all are found. A missing ID ends in
 * NullPointerException naming it. Nothing else is stored.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.awatar.AvatarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds typed references to the views of R.layout.other_member_profile that have an ID.
 */
public final class OtherMemberProfileBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View topBar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView more;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View topBarBackground;

  @NonNull
  public final TextView topBarTitle;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final View emptyView;

  /**
   * Three parameters share the type View, and two each share ImageView and TextView. The argument
   * order in bind must therefore match this list, because a swap would still compile.
   */
  public OtherMemberProfileBinding(@NonNull FrameLayout rootView, @NonNull View topBar, @NonNull ImageView back, @NonNull ImageView more, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView, @NonNull View topBarBackground, @NonNull TextView topBarTitle, @NonNull AvatarView avatar, @NonNull TextView nickname, @NonNull View emptyView) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.back = back;
    this.more = more;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.topBarBackground = topBarBackground;
    this.topBarTitle = topBarTitle;
    this.avatar = avatar;
    this.nickname = nickname;
    this.emptyView = emptyView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherMemberProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtherMemberProfileBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Always attaches, so the parent must be non-null.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static OtherMemberProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params without adding it. The check below does the
    // adding, and a true flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.other_member_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherMemberProfileBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup so the error path can report it.
    int id;
    missingId: {
      id = R.id.top_bar;
      // Plain View lookups need no cast, so any view class at this ID is accepted. The typed
      // lookups below throw ClassCastException when the layout has a different class.
      View topBar = ViewFinder.findView(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = (ImageView) ViewFinder.findView(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = (ImageView) ViewFinder.findView(rootView, id);
      if (more == null) {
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

      id = R.id.top_bar_background;
      View topBarBackground = ViewFinder.findView(rootView, id);
      if (topBarBackground == null) {
        break missingId;
      }

      id = R.id.top_bar_title;
      TextView topBarTitle = (TextView) ViewFinder.findView(rootView, id);
      if (topBarTitle == null) {
        break missingId;
      }

      id = R.id.avatar;
      AvatarView avatar = (AvatarView) ViewFinder.findView(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = (TextView) ViewFinder.findView(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.empty_view;
      View emptyView = ViewFinder.findView(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      return new OtherMemberProfileBinding((FrameLayout) rootView, topBar, back, more, refreshLayout, recyclerView, topBarBackground, topBarTitle, avatar, nickname, emptyView);
    }
    // id still holds the failed ID when the block is left. For a missing empty_view, for example,
    // the message ends with that ID's package-qualified resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
