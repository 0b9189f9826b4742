/*
 * Binds the identity_card_for_we_chat view tree. It has the same avatar, name, gender, age, gender
 * icon, default flag and description fields as IdentityCardBinding, plus a selected indicator
 * image. inflate builds the tree and defers to bind. bind looks up the eight children in order,
 * casts each to its field type, and either returns a filled binding or throws for the first child
 * it cannot find.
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
 * Holds typed references to the views of R.layout.identity_card_for_we_chat that have an ID.
 */
public final class IdentityCardForWeChatBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView gender;

  @NonNull
  public final TextView age;

  @NonNull
  public final ImageView genderIcon;

  @NonNull
  public final ImageView defaultFlag;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView selectedIndicator;

  public IdentityCardForWeChatBinding(@NonNull FrameLayout rootView, @NonNull AvatarView avatar, @NonNull TextView name, @NonNull TextView gender, @NonNull TextView age, @NonNull ImageView genderIcon, @NonNull ImageView defaultFlag, @NonNull TextView desc, @NonNull ImageView selectedIndicator) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.name = name;
    this.gender = gender;
    this.age = age;
    this.genderIcon = genderIcon;
    this.defaultFlag = defaultFlag;
    this.desc = desc;
    this.selectedIndicator = selectedIndicator;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IdentityCardForWeChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IdentityCardForWeChatBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Always attaches the root to parent, so parent must be non-null.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static IdentityCardForWeChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.identity_card_for_we_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the root even when it was just added to parent, so the lookups start from the
    // root and not from parent.
    return bind(root);
  }

  @NonNull
  public static IdentityCardForWeChatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      id = R.id.gender;
      TextView gender = (TextView) ViewFinder.findView(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.age;
      TextView age = (TextView) ViewFinder.findView(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.gender_icon;
      ImageView genderIcon = (ImageView) ViewFinder.findView(rootView, id);
      if (genderIcon == null) {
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

      // Checked last, so this ID is reported only when all seven earlier views were found.
      id = R.id.selected_indicator;
      ImageView selectedIndicator = (ImageView) ViewFinder.findView(rootView, id);
      if (selectedIndicator == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The root cast can still throw
      // ClassCastException if the layout's root is not a FrameLayout.
      return new IdentityCardForWeChatBinding((FrameLayout) rootView, avatar, name, gender, age, genderIcon, defaultFlag, desc, selectedIndicator);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
