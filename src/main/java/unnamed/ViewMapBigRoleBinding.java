/*
 * Turns R.layout.view_map_big_role into typed references to its bubble, avatar, animation, name
 * and arrow views. inflate builds the tree and hands it to bind, which finds all eight views by ID
 * in a fixed order. It then builds the binding, or throws naming the first ID it cannot find. The
 * root has to be a LinearLayout, since bind casts it to one.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.garnenix.us.maga.ui.widget.awatar.AvatarView;
import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.view_map_big_role that the code reads.
 */
public final class ViewMapBigRoleBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout bubbleContainer;

  @NonNull
  public final FrameLayout bubbleWrap;

  @NonNull
  public final RelativeLayout rectView;

  @NonNull
  public final LottieAnimationView avatarLottie;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final LinearLayout nameWrap;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView imgArrow;

  /**
   * Takes the views as given. bind is the path that guarantees they all come from the same tree.
   */
  public ViewMapBigRoleBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout bubbleContainer, @NonNull FrameLayout bubbleWrap, @NonNull RelativeLayout rectView, @NonNull LottieAnimationView avatarLottie, @NonNull AvatarView avatar, @NonNull LinearLayout nameWrap, @NonNull TextView name, @NonNull ImageView imgArrow) {
    this.rootView = rootView;
    this.bubbleContainer = bubbleContainer;
    this.bubbleWrap = bubbleWrap;
    this.rectView = rectView;
    this.avatarLottie = avatarLottie;
    this.avatar = avatar;
    this.nameWrap = nameWrap;
    this.name = name;
    this.imgArrow = imgArrow;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMapBigRoleBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMapBigRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater returning the inflated root instead of the parent. With
    // attachToParent true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.view_map_big_role, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMapBigRoleBinding bind(@NonNull View rootView) {
    // Tracks the lookup in progress, so the error path can name the missing view.
    int id;
    // A break skips the return below and falls to the throw. For example, if avatar_lottie is
    // missing, id holds R.id.avatar_lottie, and the three views found before it are dropped.
    missingId: {
      id = R.id.bubble_container;
      FrameLayout bubbleContainer = (FrameLayout) ViewFinder.findView(rootView, id);
      if (bubbleContainer == null) {
        break missingId;
      }

      id = R.id.bubble_wrap;
      FrameLayout bubbleWrap = (FrameLayout) ViewFinder.findView(rootView, id);
      if (bubbleWrap == null) {
        break missingId;
      }

      id = R.id.rect_view;
      RelativeLayout rectView = (RelativeLayout) ViewFinder.findView(rootView, id);
      if (rectView == null) {
        break missingId;
      }

      id = R.id.avatar_lottie;
      // findView searches from the root, root included. A view of another class under this ID
      // fails the cast with a ClassCastException.
      LottieAnimationView avatarLottie = (LottieAnimationView) ViewFinder.findView(rootView, id);
      if (avatarLottie == null) {
        break missingId;
      }

      id = R.id.avatar;
      AvatarView avatar = (AvatarView) ViewFinder.findView(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.name_wrap;
      LinearLayout nameWrap = (LinearLayout) ViewFinder.findView(rootView, id);
      if (nameWrap == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) ViewFinder.findView(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.img_arrow;
      ImageView imgArrow = (ImageView) ViewFinder.findView(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed.
      return new ViewMapBigRoleBinding((LinearLayout) rootView, bubbleContainer, bubbleWrap, rectView, avatarLottie, avatar, nameWrap, name, imgArrow);
    }
    // The full resource name (package, type and entry) makes the message point at the layout
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
