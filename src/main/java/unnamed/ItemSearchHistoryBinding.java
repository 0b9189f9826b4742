/*
 * Wraps an inflated item_search_history tree whose one bound child is the content text view.
 * Layout and ID constants come from the imported com.mobile.auth.R. The constructor is private, so
 * instances come only from inflate or bind. bind throws if content is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.item_search_history that the code uses.
 */
public final class ItemSearchHistoryBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView content;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked
   * content.
   */
  private ItemSearchHistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView content) {
    this.rootView = rootView;
    this.content = content;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Always attaches the new tree, so parent must not be null.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only lends layout parameters; addView below does the attach.
    View root = inflater.inflate(R.layout.item_search_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHistoryBinding bind(@NonNull View rootView) {
    int id;
    // A single lookup, so a break can only leave id as R.id.content.
    missingId: {
      id = R.id.content;
      TextView content = (TextView) ViewFinder.findView(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException if the layout root has another type.
      return new ItemSearchHistoryBinding((LinearLayout) rootView, content);
    }
    // getResourceName resolves the ID through rootView's Resources to a name of the form
    // package:id/content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
