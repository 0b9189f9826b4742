/*
 * Binds the views of the show_role_peng_id_guide layout into final fields. Every inflate path
 * hands its root to bind, which looks up container, peng_code and img_know in that order. A null
 * lookup breaks out of the labelled block and ends in a NullPointerException naming that id, so no
 * binding is built with a view missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.show_role_peng_id_guide that have an ID.
 */
public final class ShowRolePengIdGuideBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView pengCode;

  @NonNull
  public final ImageView imgKnow;

  /**
   * Public, so a caller that already holds the views can build a binding without the lookups in
   * bind.
   */
  public ShowRolePengIdGuideBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container, @NonNull TextView pengCode, @NonNull ImageView imgKnow) {
    this.rootView = rootView;
    this.container = container;
    this.pengCode = pengCode;
    this.imgKnow = imgKnow;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowRolePengIdGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowRolePengIdGuideBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Attaches to parent, but the result still wraps the inflated root, not the parent.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ShowRolePengIdGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.show_role_peng_id_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowRolePengIdGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = (FrameLayout) ViewFinder.findView(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.peng_code;
      TextView pengCode = (TextView) ViewFinder.findView(rootView, id);
      if (pengCode == null) {
        break missingId;
      }

      id = R.id.img_know;
      ImageView imgKnow = (ImageView) ViewFinder.findView(rootView, id);
      if (imgKnow == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is not a FrameLayout fails here
      // with ClassCastException after all three ids were found.
      return new ShowRolePengIdGuideBinding((FrameLayout) rootView, container, pengCode, imgKnow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
