/*
 * Connects the add_group_selected_tag layout to three typed child views, a NickView and two
 * ImageViews, under a FrameLayout root. inflate builds the view tree and passes it to bind. bind
 * requires each ID to be present and of the cast type before it builds the binding. A missing view
 * ends in a NullPointerException naming the missing ID.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.awatar.NickView;

/**
 * Holds typed references to the views of R.layout.add_group_selected_tag that have an ID.
 */
public final class AddGroupSelectedTagBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final NickView memberTag;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView remove;

  /**
   * Public constructor: bind uses it after all lookups succeed, but it makes no lookups or checks
   * of its own.
   */
  public AddGroupSelectedTagBinding(@NonNull FrameLayout rootView, @NonNull NickView memberTag,
      @NonNull ImageView avatar, @NonNull ImageView remove) {
    this.rootView = rootView;
    this.memberTag = memberTag;
    this.avatar = avatar;
    this.remove = remove;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddGroupSelectedTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddGroupSelectedTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_group_selected_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddGroupSelectedTagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.member_tag;
      // The cast needs a NickView, or a subclass, at member_tag. A view of another type there
      // raises a ClassCastException instead of the missing-ID message.
      NickView memberTag = (NickView) ViewFinder.findView(rootView, id);
      if (memberTag == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = (ImageView) ViewFinder.findView(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.remove;
      ImageView remove = (ImageView) ViewFinder.findView(rootView, id);
      if (remove == null) {
        break missingId;
      }

      return new AddGroupSelectedTagBinding((FrameLayout) rootView, memberTag, avatar, remove);
    }
    // Reached only through a break, so id is the first of member_tag, avatar and remove that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
