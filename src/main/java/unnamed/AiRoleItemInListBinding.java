/*
 * Holds typed references to one ai_role_item_in_list row: the LinearLayout root, the wrapper,
 * avatar, honor icon, name, description, audio description, tag row and flag view. inflate creates
 * the views and hands the root to bind. bind looks up the eight children in order and returns a
 * binding only when all are present; otherwise it throws, naming the first missing ID. getRoot is
 * the view to add to a list or parent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garnenix.us.maga.ui.pengchuanarea.widget.OneLineTagView;
import com.garnenix.us.maga.ui.widget.awatar.AvatarView;
import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.ai_role_item_in_list that the code reads.
 */
public final class AiRoleItemInListBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout wrap;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final ImageView honor;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView descAudio;

  @NonNull
  public final OneLineTagView tags;

  @NonNull
  public final View ugcFlag;

  /**
   * Public and unchecked, so views passed here need not come from this layout.
   */
  public AiRoleItemInListBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout wrap, @NonNull AvatarView avatar, @NonNull ImageView honor, @NonNull TextView name, @NonNull TextView description, @NonNull TextView descAudio, @NonNull OneLineTagView tags, @NonNull View ugcFlag) {
    this.rootView = rootView;
    this.wrap = wrap;
    this.avatar = avatar;
    this.honor = honor;
    this.name = name;
    this.description = description;
    this.descAudio = descAudio;
    this.tags = tags;
    this.ugcFlag = ugcFlag;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiRoleItemInListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no LayoutParams come from the root's XML and the row is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiRoleItemInListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand through addView rather than by the inflater; it requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.ai_role_item_in_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiRoleItemInListBinding bind(@NonNull View rootView) {
    int id;
    // The label gives one exit for every failed lookup. id records the ID being tried, so the
    // thrown message names that view and not one found earlier.
    missingId: {
      id = R.id.wrap;
      RelativeLayout wrap = (RelativeLayout) ViewFinder.findView(rootView, id);
      if (wrap == null) {
        break missingId;
      }

      id = R.id.avatar;
      AvatarView avatar = (AvatarView) ViewFinder.findView(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.honor;
      ImageView honor = (ImageView) ViewFinder.findView(rootView, id);
      if (honor == null) {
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

      // Example: if the layout has no desc_audio, the lookups of wrap through description succeed,
      // then this one returns null and the exception names "<package>:id/desc_audio"; tags and
      // ugc_flag are not looked up.
      id = R.id.desc_audio;
      TextView descAudio = (TextView) ViewFinder.findView(rootView, id);
      if (descAudio == null) {
        break missingId;
      }

      id = R.id.tags;
      OneLineTagView tags = (OneLineTagView) ViewFinder.findView(rootView, id);
      if (tags == null) {
        break missingId;
      }

      id = R.id.ugc_flag;
      // No cast is applied here, so ugc_flag may be any View subclass.
      View ugcFlag = ViewFinder.findView(rootView, id);
      if (ugcFlag == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a different root type throws ClassCastException.
      return new AiRoleItemInListBinding((LinearLayout) rootView, wrap, avatar, honor, name, description, descAudio, tags, ugcFlag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
