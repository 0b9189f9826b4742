/*
 * Keeps references to the RelativeLayout root of a layout and to two ImageViews and one TextView
 * found by ID. bind checks left_icon, title_text and right_icon in that order and throws on the
 * first one missing. The inflate overloads only inflate and then bind.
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

/**
 * Holds typed references to the views of R.layout.ai_create_role_sub_title that have an ID.
 */
public final class AiCreateRoleSubTitleBinding {

  /**
   * bind casts the root to RelativeLayout, so the layout root must be that class.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView rightIcon;

  public AiCreateRoleSubTitleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView leftIcon, @NonNull TextView titleText, @NonNull ImageView rightIcon) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.titleText = titleText;
    this.rightIcon = rightIcon;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiCreateRoleSubTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiCreateRoleSubTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Even with a parent, attachToRoot is false so the inflater returns the layout root;
    // parent.addView below does the attaching.
    View root = inflater.inflate(R.layout.ai_create_role_sub_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiCreateRoleSubTitleBinding bind(@NonNull View rootView) {
    int id;
    // If left_icon resolves but title_text does not, id still equals R.id.title_text at the break,
    // and that name appears in the exception.
    missingId: {
      id = R.id.left_icon;
      ImageView leftIcon = (ImageView) ViewFinder.findView(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) ViewFinder.findView(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = (ImageView) ViewFinder.findView(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      return new AiCreateRoleSubTitleBinding((RelativeLayout) rootView, leftIcon, titleText, rightIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
