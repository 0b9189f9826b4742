/*
 * Binds the half-screen chat archive layout. inflate builds R.layout.chat_archive_half, and bind
 * finds the background, two nested LinearLayouts, the list and the go-to-chat text under the
 * FrameLayout root. Every view is required. The first missing one, in lookup order, ends binding
 * with a NullPointerException naming its id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.chat_archive_half that have an ID.
 */
public final class ChatArchiveHalfBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView gotoChat;

  /**
   * Public, so a holder can also be built from views already in hand without bind's checks.
   */
  public ChatArchiveHalfBinding(@NonNull FrameLayout rootView, @NonNull View background, @NonNull LinearLayout container, @NonNull LinearLayout content, @NonNull RecyclerView recyclerView, @NonNull TextView gotoChat) {
    this.rootView = rootView;
    this.background = background;
    this.container = container;
    this.content = content;
    this.recyclerView = recyclerView;
    this.gotoChat = gotoChat;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatArchiveHalfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatArchiveHalfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; attaching happens below and needs a non-null parent when
    // asked for.
    View root = inflater.inflate(R.layout.chat_archive_half, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatArchiveHalfBinding bind(@NonNull View rootView) {
    // Set before each lookup; after a break it holds the id that was not found.
    int id;
    missingId: {
      id = R.id.background;
      // Kept as plain View, so any view type may sit at this id.
      View background = ViewFinder.findView(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = (LinearLayout) ViewFinder.findView(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = (LinearLayout) ViewFinder.findView(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // Cast to RecyclerView, so another view type here throws ClassCastException rather than the
      // missing-view error.
      RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.goto_chat;
      TextView gotoChat = (TextView) ViewFinder.findView(rootView, id);
      if (gotoChat == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to pass.
      return new ChatArchiveHalfBinding((FrameLayout) rootView, background, container, content, recyclerView, gotoChat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
