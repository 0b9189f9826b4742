/*
 * Binds the ai_rank_big_role layout, whose root is a RelativeLayout. It resolves an avatar, a
 * rank_honor image, a name, a description, a desc_audio label, a one-line tag widget, an author
 * label and a plain flag view. The layout and ID constants are read from the imported
 * com.mobile.auth.R, so every ID used must exist there. inflate creates the tree, optionally
 * attaches it, and delegates to bind, which fails on the first absent ID.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garnenix.us.maga.ui.pengchuanarea.widget.OneLineTagView;
import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.ai_rank_big_role that the code reads.
 */
public final class AiRankBigRoleBinding {

  /**
   * A RelativeLayout, unlike the FrameLayout roots of the other bindings here; getRoot returns
   * this type and bind casts to it.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView rankHonor;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView descAudio;

  /**
   * bind casts the tag_view lookup to OneLineTagView, so the layout must use that widget for this
   * ID.
   */
  @NonNull
  public final OneLineTagView tagView;

  @NonNull
  public final TextView author;

  /**
   * A plain View with no cast in bind; any widget class with the ugc_flag ID is accepted.
   */
  @NonNull
  public final View ugcFlag;

  public AiRankBigRoleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView avatar, @NonNull ImageView rankHonor, @NonNull TextView name, @NonNull TextView description, @NonNull TextView descAudio, @NonNull OneLineTagView tagView, @NonNull TextView author, @NonNull View ugcFlag) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.rankHonor = rankHonor;
    this.name = name;
    this.description = description;
    this.descAudio = descAudio;
    this.tagView = tagView;
    this.author = author;
    this.ugcFlag = ugcFlag;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiRankBigRoleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the result is detached. The only attaching path is the three-argument
    // overload with attachToParent true.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiRankBigRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching. A true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.ai_rank_big_role, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiRankBigRoleBinding bind(@NonNull View rootView) {
    int id;
    // If desc_audio is absent, avatar, rank_honor, name and description are found first, and id
    // still equals R.id.desc_audio when the break reaches the throw.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = (ImageView) ViewFinder.findView(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.rank_honor;
      ImageView rankHonor = (ImageView) ViewFinder.findView(rootView, id);
      if (rankHonor == null) {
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

      id = R.id.desc_audio;
      TextView descAudio = (TextView) ViewFinder.findView(rootView, id);
      if (descAudio == null) {
        break missingId;
      }

      id = R.id.tag_view;
      OneLineTagView tagView = (OneLineTagView) ViewFinder.findView(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      id = R.id.author;
      TextView author = (TextView) ViewFinder.findView(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.ugc_flag;
      View ugcFlag = ViewFinder.findView(rootView, id);
      if (ugcFlag == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout; a FrameLayout or any other root throws
      // ClassCastException here.
      return new AiRankBigRoleBinding((RelativeLayout) rootView, avatar, rankHonor, name, description, descAudio, tagView, author, ugcFlag);
    }
    // The resource name is resolved from the same imported R IDs used for the lookups, giving the
    // package:type/name of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
