/*
 * Holds the root LinearLayout of a small layout together with two views from it: a LinearLayout
 * held as itemContainer and a TextView held as addBtn. inflate builds the view and bind resolves
 * both IDs, throwing a NullPointerException that names the first missing ID.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.ai_create_role_public_desc_view that have an ID.
 */
public final class AiCreateRolePublicDescViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final TextView addBtn;

  /**
   * Assigns the three references as given; null checks happen only in bind.
   */
  public AiCreateRolePublicDescViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemContainer, @NonNull TextView addBtn) {
    this.rootView = rootView;
    this.itemContainer = itemContainer;
    this.addBtn = addBtn;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiCreateRolePublicDescViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiCreateRolePublicDescViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. Attachment, when requested, is done by addView
    // on the next lines, so the returned view is the layout root.
    View root = inflater.inflate(R.layout.ai_create_role_public_desc_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiCreateRolePublicDescViewBinding bind(@NonNull View rootView) {
    int id;
    // item_container is checked before add_btn, so if both are absent the message names
    // item_container.
    missingId: {
      id = R.id.item_container;
      LinearLayout itemContainer = (LinearLayout) ViewFinder.findView(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = R.id.add_btn;
      TextView addBtn = (TextView) ViewFinder.findView(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      return new AiCreateRolePublicDescViewBinding((LinearLayout) rootView, itemContainer, addBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
