/*
 * Wraps an inflated item_search_member tree, holding its image, name, fans text and follow button.
 * Layout and ID constants come from the imported com.mobile.auth.R. The constructor is private, so
 * instances come only through bind, which the inflate overloads call after loading the layout.
 * bind throws on the first view it cannot find.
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
import com.garnenix.us.maga.ui.widget.FollowButton;

import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.item_search_member that the code uses.
 */
public final class ItemSearchMemberBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView fans;

  @NonNull
  public final FollowButton followButton;

  /**
   * Private, so callers cannot pass views that skipped the lookups in bind.
   */
  private ItemSearchMemberBinding(@NonNull LinearLayout rootView, @NonNull ImageView image, @NonNull TextView name, @NonNull TextView fans, @NonNull FollowButton followButton) {
    this.rootView = rootView;
    this.image = image;
    this.name = name;
    this.fans = fans;
    this.followButton = followButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchMemberBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The two-argument form always attaches, so parent must not be null.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ItemSearchMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only provides layout parameters; the optional addView below
    // attaches once.
    View root = inflater.inflate(R.layout.item_search_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchMemberBinding bind(@NonNull View rootView) {
    int id;
    // Views are looked up in the order image, name, fans, follow_button. The first null breaks out
    // with id set to that view's ID, and the rest are skipped.
    missingId: {
      id = R.id.image;
      ImageView image = (ImageView) ViewFinder.findView(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) ViewFinder.findView(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.fans;
      TextView fans = (TextView) ViewFinder.findView(rootView, id);
      if (fans == null) {
        break missingId;
      }

      id = R.id.follow_button;
      // The cast to FollowButton fails with ClassCastException if the view with this ID is of
      // another type.
      FollowButton followButton = (FollowButton) ViewFinder.findView(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemSearchMemberBinding((LinearLayout) rootView, image, name, fans, followButton);
    }
    // Example: with image and name present but fans absent, id is R.id.fans and the message ends
    // with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
