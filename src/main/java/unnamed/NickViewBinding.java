/*
 * Wraps the nick_view layout, whose views are inflated straight into a caller's parent. inflate
 * adds the layout to parent and makes parent itself the root. bind then looks up the two IDs and
 * throws a NullPointerException naming the first one missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.nick_view that have an ID.
 */
public final class NickViewBinding {

  /**
   * A plain View rather than a layout type: it is whatever view bind received, which after inflate
   * is the parent.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final LinearLayout medalContainer;

  @NonNull
  public final TextView nameText;

  public NickViewBinding(@NonNull View rootView, @NonNull LinearLayout medalContainer, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.medalContainer = medalContainer;
    this.nameText = nameText;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NickViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent, and bind then runs on parent. The
    // lookups therefore search all of parent's children, not only this layout's views.
    inflater.inflate(R.layout.nick_view, parent);
    return bind(parent);
  }

  @NonNull
  public static NickViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.medal_container;
      LinearLayout medalContainer = (LinearLayout) ViewFinder.findView(rootView, id);
      if (medalContainer == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = (TextView) ViewFinder.findView(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new NickViewBinding(rootView, medalContainer, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
