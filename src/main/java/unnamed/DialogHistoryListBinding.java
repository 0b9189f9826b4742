/*
 * Binds the dialog_history_list layout, giving direct access to a close view, a confirm text and a
 * recycler view under a LinearLayout root. inflate makes the tree and passes its root to bind,
 * which looks the three IDs up via ViewFinder and throws if any is missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.dialog_history_list that have an ID.
 */
public final class DialogHistoryListBinding {

  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as a plain View and stored without a cast, so close_icon may be any view class.
   */
  @NonNull
  public final View closeIcon;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final RecyclerView recyclerView;

  public DialogHistoryListBinding(@NonNull LinearLayout rootView, @NonNull View closeIcon, @NonNull TextView confirm, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.confirm = confirm;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHistoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent.
   */
  @NonNull
  public static DialogHistoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so root is this layout's own root; it is added to parent
    // afterwards when asked.
    View root = inflater.inflate(R.layout.dialog_history_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHistoryListBinding bind(@NonNull View rootView) {
    int id;
    // id is set ahead of each lookup, so on a break it identifies the view that was not found.
    missingId: {
      id = R.id.close_icon;
      View closeIcon = ViewFinder.findView(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = (TextView) ViewFinder.findView(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // All three views were found; the root cast needs a LinearLayout root or throws
      // ClassCastException.
      return new DialogHistoryListBinding((LinearLayout) rootView, closeIcon, confirm, recyclerView);
    }
    // Converts the numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
