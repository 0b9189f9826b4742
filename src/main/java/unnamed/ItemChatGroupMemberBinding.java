/*
 * Gives typed access to a group-member row's avatar, name and invisible-reason text. inflate
 * builds the view tree from the layout and hands it to bind, which looks the three IDs up in
 * order. If any lookup comes back null, bind throws a NullPointerException naming that ID's
 * resource, so a returned binding has every field set.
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
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.item_chat_group_member that have an ID.
 */
public final class ItemChatGroupMemberBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView invisibleReason;

  public ItemChatGroupMemberBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar, @NonNull TextView name, @NonNull TextView invisibleReason) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.name = name;
    this.invisibleReason = invisibleReason;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatGroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is built without a parent's layout params and
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root for that parent without attaching
    // it. The addView below attaches only on request and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_chat_group_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatGroupMemberBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar;
      ImageView avatar = (ImageView) ViewFinder.findView(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) ViewFinder.findView(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.invisible_reason;
      TextView invisibleReason = (TextView) ViewFinder.findView(rootView, id);
      if (invisibleReason == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type throws ClassCastException even
      // when all children were found.
      return new ItemChatGroupMemberBinding((LinearLayout) rootView, avatar, name, invisibleReason);
    }
    // Example: if the layout lacks invisible_reason, the first two lookups succeed, id still holds
    // R.id.invisible_reason, and the message ends with that resource's full name in
    // package:id/invisible_reason form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
