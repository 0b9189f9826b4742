/*
 * Binds the identity_select_half_for_we_chat layout: a FrameLayout root with a background view, a
 * close view, a container, a RecyclerView and two text views. Every inflate overload ends in the
 * three-argument one, which passes the fresh tree to bind. bind looks up six IDs in order and
 * returns a binding only when all resolve; otherwise it throws, naming the first missing ID.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.identity_select_half_for_we_chat that have an ID.
 */
public final class IdentitySelectHalfForWeChatBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final View closeView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView gotoChat;

  @NonNull
  public final TextView title;

  public IdentitySelectHalfForWeChatBinding(@NonNull FrameLayout rootView, @NonNull View backgroundView, @NonNull View closeView, @NonNull FrameLayout container, @NonNull RecyclerView recyclerView, @NonNull TextView gotoChat, @NonNull TextView title) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.closeView = closeView;
    this.container = container;
    this.recyclerView = recyclerView;
    this.gotoChat = gotoChat;
    this.title = title;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IdentitySelectHalfForWeChatBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IdentitySelectHalfForWeChatBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Attaches the root to parent after inflating, so parent must not be null here.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static IdentitySelectHalfForWeChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.identity_select_half_for_we_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IdentitySelectHalfForWeChatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.background_view;
      // backgroundView and closeView stay untyped View, so any widget under these IDs binds. The
      // other views are cast, and a view of a different type throws ClassCastException.
      View backgroundView = ViewFinder.findView(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.close_view;
      View closeView = ViewFinder.findView(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = (FrameLayout) ViewFinder.findView(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // This binding sets neither an adapter nor a layout manager on the RecyclerView.
      RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.goto_chat;
      TextView gotoChat = (TextView) ViewFinder.findView(rootView, id);
      if (gotoChat == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewFinder.findView(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting rootView to FrameLayout means bind needs a tree whose root is a FrameLayout.
      return new IdentitySelectHalfForWeChatBinding((FrameLayout) rootView, backgroundView, closeView, container, recyclerView, gotoChat, title);
    }
    // id still holds the ID whose lookup failed, since each break leaves the block right after
    // that assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
