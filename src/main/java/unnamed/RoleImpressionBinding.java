/*
 * Binds the role_impression layout to typed fields: the member view, the name and impression
 * texts, and the frame wrapping the name. The inflate overloads build the view tree and pass its
 * root to bind. bind checks each ID in turn and returns a binding holding them with the root, or
 * throws naming the first ID it could not find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.awatar.NickView;

/**
 * Holds typed references to the views of R.layout.role_impression that have an ID.
 */
public final class RoleImpressionBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final NickView memberView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView impressionText;

  @NonNull
  public final FrameLayout nameWrap;

  public RoleImpressionBinding(@NonNull FrameLayout rootView, @NonNull NickView memberView, @NonNull TextView nameText, @NonNull TextView impressionText, @NonNull FrameLayout nameWrap) {
    this.rootView = rootView;
    this.memberView = memberView;
    this.nameText = nameText;
    this.impressionText = impressionText;
    this.nameWrap = nameWrap;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoleImpressionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoleImpressionBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Always attaches the new view to parent, so parent must not be null here.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static RoleImpressionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view, and parent only lends its layout
    // parameters. The addView below does the attaching, which throws if the flag is true and
    // parent is null.
    View root = inflater.inflate(R.layout.role_impression, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoleImpressionBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup. A null result breaks out of this block with id still on the
    // missing view, and control reaches the throw below.
    missingId: {
      id = R.id.member_view;
      NickView memberView = (NickView) ViewFinder.findView(rootView, id);
      if (memberView == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = (TextView) ViewFinder.findView(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.impression_text;
      TextView impressionText = (TextView) ViewFinder.findView(rootView, id);
      if (impressionText == null) {
        break missingId;
      }

      id = R.id.name_wrap;
      FrameLayout nameWrap = (FrameLayout) ViewFinder.findView(rootView, id);
      if (nameWrap == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a FrameLayout. Each
      // found view is cast the same way to its field's class.
      return new RoleImpressionBinding((FrameLayout) rootView, memberView, nameText, impressionText, nameWrap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
