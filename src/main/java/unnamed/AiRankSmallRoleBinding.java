/*
 * Gives typed access to the avatar, rank, name, description, tag row and flag view of one
 * ai_rank_small_role row. inflate creates the tree and passes its root to bind, which resolves
 * each child by ID in turn. bind throws as soon as one is absent, so every binding it returns
 * holds six non-null child references.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garnenix.us.maga.ui.pengchuanarea.widget.OneLineTagView;
import com.garnenix.us.maga.ui.widget.awatar.AvatarView;
import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.ai_rank_small_role that the code reads.
 */
public final class AiRankSmallRoleBinding {

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final TextView rank;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView description;

  @NonNull
  public final OneLineTagView tagView;

  @NonNull
  public final View ugcFlag;

  public AiRankSmallRoleBinding(@NonNull RelativeLayout rootView, @NonNull AvatarView avatar, @NonNull TextView rank, @NonNull TextView name, @NonNull TextView description, @NonNull OneLineTagView tagView, @NonNull View ugcFlag) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.rank = rank;
    this.name = name;
    this.description = description;
    this.tagView = tagView;
    this.ugcFlag = ugcFlag;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiRankSmallRoleBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates an unattached row, sized without any parent's LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiRankSmallRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView so the inflater never adds the view twice; attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.ai_rank_small_role, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiRankSmallRoleBinding bind(@NonNull View rootView) {
    int id;
    // Example: if avatar, rank, name and description are found but tag_view is not, id is
    // R.id.tag_view when the block is left. The thrown message then reads "Missing required view
    // with ID: <package>:id/tag_view".
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = (AvatarView) ViewFinder.findView(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.rank;
      TextView rank = (TextView) ViewFinder.findView(rootView, id);
      if (rank == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) ViewFinder.findView(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) ViewFinder.findView(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.tag_view;
      OneLineTagView tagView = (OneLineTagView) ViewFinder.findView(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      id = R.id.ugc_flag;
      // ugc_flag is kept as a plain View with no cast, so a view of any type with that ID is
      // accepted.
      View ugcFlag = ViewFinder.findView(rootView, id);
      if (ugcFlag == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type throws ClassCastException here.
      return new AiRankSmallRoleBinding((RelativeLayout) rootView, avatar, rank, name, description, tagView, ugcFlag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
