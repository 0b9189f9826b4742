/*
 * Binds the views of the show_honor_tip layout. Every inflate overload ends in bind, which looks
 * up container, tip_text and shadow under the root in that order and keeps them in final fields.
 * The first lookup that returns null stops binding with a NullPointerException that names that
 * view's resource, so a binding either holds all three views or is never built.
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
 * Holds typed references to the views of R.layout.show_honor_tip that have an ID.
 */
public final class ShowHonorTipBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final ImageView shadow;

  public ShowHonorTipBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container, @NonNull TextView tipText, @NonNull ImageView shadow) {
    this.rootView = rootView;
    this.container = container;
    this.tipText = tipText;
    this.shadow = shadow;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowHonorTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowHonorTipBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ShowHonorTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the parent supply the root's layout params. It
    // also returns the inflated view rather than the parent, which bind needs, so attaching is
    // done by hand afterwards.
    View root = inflater.inflate(R.layout.show_honor_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowHonorTipBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so after a break id still names the view that was
    // missing, e.g. R.id.tip_text when the text view is absent.
    missingId: {
      id = R.id.container;
      FrameLayout container = (FrameLayout) ViewFinder.findView(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.tip_text;
      TextView tipText = (TextView) ViewFinder.findView(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.shadow;
      ImageView shadow = (ImageView) ViewFinder.findView(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      return new ShowHonorTipBinding((FrameLayout) rootView, container, tipText, shadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
