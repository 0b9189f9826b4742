package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.chat_collect_holder that have an ID.
 */
public final class ChatCollectHolderBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView bubble;

  public ChatCollectHolderBinding(@NonNull FrameLayout rootView, @NonNull TextView bubble) {
    this.rootView = rootView;
    this.bubble = bubble;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatCollectHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatCollectHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_collect_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatCollectHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bubble;
      TextView bubble = (TextView) ViewFinder.findView(rootView, id);
      if (bubble == null) {
        break missingId;
      }

      return new ChatCollectHolderBinding((FrameLayout) rootView, bubble);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
