/*
 * Binds the five required views of the group-identity half layout, whose root is a FrameLayout, to
 * final fields. inflate inflates the layout detached, optionally adds it to parent, and then calls
 * bind. bind throws a NullPointerException naming the first ID for which ViewFinder.findView
 * returns null, and otherwise returns the binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.activity_chat_group_identity_half that have an ID.
 */
public final class ActivityChatGroupIdentityHalfBinding {

  /**
   * The root given to bind, cast to FrameLayout rather than LinearLayout; getRoot returns it.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View mask;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout identityLayout;

  public ActivityChatGroupIdentityHalfBinding(@NonNull FrameLayout rootView, @NonNull View mask, @NonNull LinearLayout container, @NonNull ImageView close, @NonNull TextView title, @NonNull LinearLayout identityLayout) {
    this.rootView = rootView;
    this.mask = mask;
    this.container = container;
    this.close = close;
    this.title = title;
    this.identityLayout = identityLayout;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatGroupIdentityHalfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatGroupIdentityHalfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached here; the addView below attaches it only on request and fails with
    // NullPointerException for a null parent.
    View root = inflater.inflate(R.layout.activity_chat_group_identity_half, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatGroupIdentityHalfBinding bind(@NonNull View rootView) {
    // Tracks the lookup in progress. If both title and identity_layout are missing, id is left at
    // R.id.title and only title is reported.
    int id;
    missingId: {
      id = R.id.mask;
      // There is no cast on this lookup, so any view class is accepted for mask; only a null
      // result stops bind.
      View mask = ViewFinder.findView(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = (LinearLayout) ViewFinder.findView(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = (ImageView) ViewFinder.findView(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewFinder.findView(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.identity_layout;
      LinearLayout identityLayout = (LinearLayout) ViewFinder.findView(rootView, id);
      if (identityLayout == null) {
        break missingId;
      }

      // The root cast comes last; a root that is not a FrameLayout throws ClassCastException after
      // all five lookups succeed.
      return new ActivityChatGroupIdentityHalfBinding((FrameLayout) rootView, mask, container, close, title, identityLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the failed ID into its package:type/entry name for the exception text.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
