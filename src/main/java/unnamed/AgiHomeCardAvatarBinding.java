/*
 * Wraps agi_home_card_avatar, a FrameLayout holding one ImageView with the ID avatar_view, in a
 * binding object. inflate creates the view detached, attaches it when asked, and hands it to bind.
 * If avatar_view is absent, bind fails with a NullPointerException naming it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.agi_home_card_avatar that the code reads.
 */
public final class AgiHomeCardAvatarBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView avatarView;

  public AgiHomeCardAvatarBinding(@NonNull FrameLayout rootView, @NonNull ImageView avatarView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgiHomeCardAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgiHomeCardAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching happens only through addView below, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.agi_home_card_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgiHomeCardAvatarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar_view;
      ImageView avatarView = (ImageView) ViewFinder.findView(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      // With only one lookup, avatar_view is the only ID the error path can report.
      return new AgiHomeCardAvatarBinding((FrameLayout) rootView, avatarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
