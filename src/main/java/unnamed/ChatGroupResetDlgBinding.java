/*
 * Binds the reset dialog layout, whose LinearLayout root holds a cancel and a confirm label;
 * inflate creates the tree and bind checks that both labels are present before building the
 * binding.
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
 * Holds typed references to the views of R.layout.chat_group_reset_dlg that have an ID.
 */
public final class ChatGroupResetDlgBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  public ChatGroupResetDlgBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel, @NonNull TextView confirm) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatGroupResetDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatGroupResetDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_group_reset_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatGroupResetDlgBinding bind(@NonNull View rootView) {
    int id;
    // Cancel is looked up before confirm, so when both are absent the error names cancel.
    missingId: {
      id = R.id.cancel;
      TextView cancel = (TextView) ViewFinder.findView(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = (TextView) ViewFinder.findView(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the bound tree has another
      // root type.
      return new ChatGroupResetDlgBinding((LinearLayout) rootView, cancel, confirm);
    }
    // id is the ID of the lookup that came back null; its full resource name goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
