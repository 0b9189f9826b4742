/*
 * Binds the other_member_ai_role_card layout: a FrameLayout root with an ImageView and three
 * TextViews found by ID. The three inflate overloads differ only in parent and attach flag, and
 * all of them end in bind. bind returns the holder or throws NullPointerException naming the first
 * missing ID.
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
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.other_member_ai_role_card that have an ID.
 */
public final class OtherMemberAiRoleCardBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView likeCount;

  public OtherMemberAiRoleCardBinding(@NonNull FrameLayout rootView, @NonNull ImageView coverImage, @NonNull TextView name, @NonNull TextView description, @NonNull TextView likeCount) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.name = name;
    this.description = description;
    this.likeCount = likeCount;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherMemberAiRoleCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Requires a parent and always attaches the new root to it through the three-argument form.
   */
  @NonNull
  public static OtherMemberAiRoleCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static OtherMemberAiRoleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. When attachToParent is true the parent must be
    // non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.other_member_ai_role_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherMemberAiRoleCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cover_image;
      // The cast is applied before the null check. A null result passes it and is caught below; a
      // view of another class throws ClassCastException.
      ImageView coverImage = (ImageView) ViewFinder.findView(rootView, id);
      if (coverImage == null) {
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

      id = R.id.like_count;
      TextView likeCount = (TextView) ViewFinder.findView(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout, or this cast throws ClassCastException.
      return new OtherMemberAiRoleCardBinding((FrameLayout) rootView, coverImage, name, description, likeCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
