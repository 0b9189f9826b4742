/*
 * Binds five views of a layout, three TextViews, one ImageView and one EditText, to public final
 * fields alongside the root LinearLayout. The inflate overloads create the view and hand it to
 * bind. bind resolves the IDs in order and throws on the first one that is missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.ai_create_role_public_desc_item that have an ID.
 */
public final class AiCreateRolePublicDescItemBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView modify;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final EditText editInput;

  @NonNull
  public final TextView count;

  public AiCreateRolePublicDescItemBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView modify, @NonNull ImageView delete, @NonNull EditText editInput, @NonNull TextView count) {
    this.rootView = rootView;
    this.title = title;
    this.modify = modify;
    this.delete = delete;
    this.editInput = editInput;
    this.count = count;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): the root gets no layout params from a parent and
   * is not attached.
   */
  @NonNull
  public static AiCreateRolePublicDescItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiCreateRolePublicDescItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because the inflater would otherwise return
    // parent rather than the item root that bind must receive.
    View root = inflater.inflate(R.layout.ai_create_role_public_desc_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiCreateRolePublicDescItemBinding bind(@NonNull View rootView) {
    int id;
    // id is rewritten before each lookup so the throw below names the exact ID that came back
    // null, for example R.id.delete when title and modify were found.
    missingId: {
      id = R.id.title;
      TextView title = (TextView) ViewFinder.findView(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.modify;
      TextView modify = (TextView) ViewFinder.findView(rootView, id);
      if (modify == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = (ImageView) ViewFinder.findView(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.edit_input;
      EditText editInput = (EditText) ViewFinder.findView(rootView, id);
      if (editInput == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = (TextView) ViewFinder.findView(rootView, id);
      if (count == null) {
        break missingId;
      }

      // All five lookups succeeded; the root cast requires the layout's root to be a LinearLayout.
      return new AiCreateRolePublicDescItemBinding((LinearLayout) rootView, title, modify, delete, editInput, count);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
