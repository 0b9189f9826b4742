/*
 * Binds the views of the ai_role_crd_item card layout to ten typed final fields: the root and nine
 * children, namely card background, avatar, name, user flag, info text, use count, status icon and
 * text, and edit button. inflate builds the tree and bind resolves the children in a fixed order,
 * throwing a NullPointerException that names the first ID it cannot find. The constructor stores
 * references only. Callers reach the root through getRoot and the children through the public
 * fields.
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
import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.awatar.AvatarView;

/**
 * Holds typed references to the views of R.layout.ai_role_crd_item that have an ID.
 */
public final class AiRoleCrdItemBinding {

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout cardBg;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView userFlag;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView useCount;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ImageView edit;

  /**
   * Takes the views as found and stores them unchanged; it performs no lookup and no null check.
   */
  public AiRoleCrdItemBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout cardBg, @NonNull AvatarView avatar, @NonNull TextView nameText, @NonNull ImageView userFlag, @NonNull TextView infoText, @NonNull TextView useCount, @NonNull ImageView statusIcon, @NonNull TextView statusText, @NonNull ImageView edit) {
    this.rootView = rootView;
    this.cardBg = cardBg;
    this.avatar = avatar;
    this.nameText = nameText;
    this.userFlag = userFlag;
    this.infoText = infoText;
    this.useCount = useCount;
    this.statusIcon = statusIcon;
    this.statusText = statusText;
    this.edit = edit;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiRoleCrdItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the card's root layout_ attributes are not applied as LayoutParams and the
    // view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiRoleCrdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so a single addView does it; a null parent with
    // attachToParent true makes that addView throw.
    View root = inflater.inflate(R.layout.ai_role_crd_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiRoleCrdItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before it runs, so after a break id is the ID whose view was
    // missing. Example: a layout lacking use_count fails after info_text is found, and the message
    // names "<package>:id/use_count"; views later in the order are never looked up.
    missingId: {
      id = R.id.card_bg;
      RelativeLayout cardBg = (RelativeLayout) ViewFinder.findView(rootView, id);
      if (cardBg == null) {
        break missingId;
      }

      id = R.id.avatar;
      AvatarView avatar = (AvatarView) ViewFinder.findView(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = (TextView) ViewFinder.findView(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.user_flag;
      ImageView userFlag = (ImageView) ViewFinder.findView(rootView, id);
      if (userFlag == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = (TextView) ViewFinder.findView(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.use_count;
      TextView useCount = (TextView) ViewFinder.findView(rootView, id);
      if (useCount == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = (ImageView) ViewFinder.findView(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = (TextView) ViewFinder.findView(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.edit;
      ImageView edit = (ImageView) ViewFinder.findView(rootView, id);
      if (edit == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the root is cast to RelativeLayout and throws
      // ClassCastException if it is another type.
      return new AiRoleCrdItemBinding((RelativeLayout) rootView, cardBg, avatar, nameText, userFlag, infoText, useCount, statusIcon, statusText, edit);
    }
    // getResourceName turns the numeric ID into "package:type/entry" text so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
