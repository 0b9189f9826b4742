/*
 * Wraps the nav_bar layout so callers get its root and four child views as typed fields instead of
 * looking each one up. Both inflate overloads create the views and pass the root to bind. bind
 * checks each required ID in turn and builds the instance, and it can also be called directly on a
 * view inflated elsewhere. Construction fails with a NullPointerException that names the first ID
 * it cannot find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.nav_bar that have an ID.
 */
public final class NavBarBinding {

  /**
   * The view that bind received, cast to RelativeLayout; getRoot returns this same object.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView backText;

  @NonNull
  public final ImageView icLeft;

  @NonNull
  public final ImageView icMore;

  @NonNull
  public final TextView title;

  public NavBarBinding(@NonNull RelativeLayout rootView, @NonNull TextView backText, @NonNull ImageView icLeft, @NonNull ImageView icMore, @NonNull TextView title) {
    this.rootView = rootView;
    this.backText = backText;
    this.icLeft = icLeft;
    this.icMore = icMore;
    this.title = title;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root stays detached and gets no layout parameters made by a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed but never attached to here, so it only shapes the root's layout parameters.
    // Attaching happens in the next step, and attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.nav_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavBarBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump to the throw below, with id still holding the
    // ID that was missing.
    missingId: {
      id = R.id.back_text;
      TextView backText = (TextView) ViewFinder.findView(rootView, id);
      if (backText == null) {
        break missingId;
      }

      id = R.id.ic_left;
      ImageView icLeft = (ImageView) ViewFinder.findView(rootView, id);
      if (icLeft == null) {
        break missingId;
      }

      id = R.id.ic_more;
      ImageView icMore = (ImageView) ViewFinder.findView(rootView, id);
      if (icMore == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewFinder.findView(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new NavBarBinding((RelativeLayout) rootView, backText, icLeft, icMore, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
