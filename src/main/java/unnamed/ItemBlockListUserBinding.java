/*
 * Wraps a list-row view tree so callers reach its avatar image, nick view and text view through
 * typed final fields instead of repeated lookups. Both inflate overloads end in bind. bind
 * resolves the three child IDs in a fixed order and either builds the binding or throws for the
 * first ID it cannot find. Besides these references the binding holds no state, and getRoot
 * returns the same LinearLayout given to the constructor.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.ui.widget.awatar.NickView;
import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.item_block_list_user that have an ID.
 */
public final class ItemBlockListUserBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final NickView nickView;

  @NonNull
  public final TextView contentView;

  public ItemBlockListUserBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar, @NonNull NickView nickView, @NonNull TextView contentView) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.nickView = nickView;
    this.contentView = contentView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlockListUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlockListUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so it never attaches the view itself. The parent is still
    // passed so the root can take layout params from it. Attaching happens through addView only
    // when asked, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.item_block_list_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view under rootView; the first one missing ends in a NullPointerException
   * naming its ID.
   */
  @NonNull
  public static ItemBlockListUserBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so that after a break the code below the block can
    // name the ID that was missing.
    int id;
    missingId: {
      id = R.id.avatar;
      ImageView avatar = (ImageView) ViewFinder.findView(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.nick_view;
      NickView nickView = (NickView) ViewFinder.findView(rootView, id);
      if (nickView == null) {
        break missingId;
      }

      id = R.id.content_view;
      TextView contentView = (TextView) ViewFinder.findView(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      // Reached only when all three lookups returned views. The cast means a root that is not a
      // LinearLayout fails here with a ClassCastException, not with the missing-view error.
      return new ItemBlockListUserBinding((LinearLayout) rootView, avatar, nickView, contentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
