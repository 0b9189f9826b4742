/*
 * Wraps the activity_message_member_list layout, which has a LinearLayout root, in one typed
 * object holding an ImageView, a TextView and a RecyclerView. Both inflate overloads pass to the
 * three-argument form, which inflates the layout and hands its root to bind. bind looks up the
 * three views in order and returns a binding only when all are found. Otherwise it throws
 * NullPointerException naming the missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.activity_message_member_list that have an ID.
 */
public final class ActivityMessageMemberListBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final RecyclerView memberList;

  public ActivityMessageMemberListBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull TextView titleView, @NonNull RecyclerView memberList) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.titleView = titleView;
    this.memberList = memberList;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root receives its layout params; the add below is the only
    // attach.
    View root = inflater.inflate(R.layout.activity_message_member_list, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageMemberListBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is close_button, title_view, member_list. The first absent view ends the
    // block with id still set to that view's resource id.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = (ImageView) ViewFinder.findView(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = (TextView) ViewFinder.findView(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.member_list;
      RecyclerView memberList = (RecyclerView) ViewFinder.findView(rootView, id);
      if (memberList == null) {
        break missingId;
      }

      // All three views were found. The root cast throws ClassCastException if the layout's top
      // element is not a LinearLayout.
      return new ActivityMessageMemberListBinding((LinearLayout) rootView, closeButton, titleView, memberList);
    }
    // Turns the failed id into its resource name so the exception message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
