/*
 * Binds the identity_crd_item view tree to ten fields. These are the FrameLayout root, an edit
 * label, a select view kept as a plain View, the avatar, name and description, and four images:
 * gender icon, avatar background, gender icon background and default flag. inflate creates the
 * tree from the layout and passes the root to bind. bind resolves the nine children in a fixed
 * order and stops at the first missing one with a NullPointerException carrying its resource name.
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
import com.garnenix.us.maga.ui.widget.awatar.AvatarView;

/**
 * Holds typed references to the views of R.layout.identity_crd_item that have an ID.
 */
public final class IdentityCrdItemBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView edit;

  /**
   * Typed as a plain View, so a view of any class with the select ID is accepted and no cast can
   * fail for it.
   */
  @NonNull
  public final View select;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView genderIcon;

  @NonNull
  public final ImageView avatarBg;

  @NonNull
  public final ImageView genderIconBg;

  @NonNull
  public final ImageView defaultFlag;

  @NonNull
  public final TextView desc;

  public IdentityCrdItemBinding(@NonNull FrameLayout rootView, @NonNull TextView edit, @NonNull View select, @NonNull AvatarView avatar, @NonNull TextView name, @NonNull ImageView genderIcon, @NonNull ImageView avatarBg, @NonNull ImageView genderIconBg, @NonNull ImageView defaultFlag, @NonNull TextView desc) {
    this.rootView = rootView;
    this.edit = edit;
    this.select = select;
    this.avatar = avatar;
    this.name = name;
    this.genderIcon = genderIcon;
    this.avatarBg = avatarBg;
    this.genderIconBg = genderIconBg;
    this.defaultFlag = defaultFlag;
    this.desc = desc;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IdentityCrdItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IdentityCrdItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static IdentityCrdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. When attachToParent is true, parent.addView does it,
    // and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.identity_crd_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IdentityCrdItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup in progress, so after any break it names the view just
    // found missing. For example, with edit and select present but avatar absent, the message
    // carries the avatar ID.
    missingId: {
      id = R.id.edit;
      TextView edit = (TextView) ViewFinder.findView(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.select;
      View select = ViewFinder.findView(rootView, id);
      if (select == null) {
        break missingId;
      }

      id = R.id.avatar;
      AvatarView avatar = (AvatarView) ViewFinder.findView(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) ViewFinder.findView(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.gender_icon;
      ImageView genderIcon = (ImageView) ViewFinder.findView(rootView, id);
      if (genderIcon == null) {
        break missingId;
      }

      id = R.id.avatar_bg;
      ImageView avatarBg = (ImageView) ViewFinder.findView(rootView, id);
      if (avatarBg == null) {
        break missingId;
      }

      id = R.id.gender_icon_bg;
      ImageView genderIconBg = (ImageView) ViewFinder.findView(rootView, id);
      if (genderIconBg == null) {
        break missingId;
      }

      id = R.id.default_flag;
      ImageView defaultFlag = (ImageView) ViewFinder.findView(rootView, id);
      if (defaultFlag == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = (TextView) ViewFinder.findView(rootView, id);
      if (desc == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The root cast throws ClassCastException if
      // the layout's root is not a FrameLayout.
      return new IdentityCrdItemBinding((FrameLayout) rootView, edit, select, avatar, name, genderIcon, avatarBg, genderIconBg, defaultFlag, desc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
