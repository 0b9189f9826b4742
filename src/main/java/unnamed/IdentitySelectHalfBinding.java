/*
 * Gives typed access to the eight ID'd views of the identity_select_half layout, whose root is a
 * FrameLayout. Callers either inflate through an overload, all of which end in the three-argument
 * one, or pass an inflated tree to bind. bind checks the views in field order and builds the
 * binding only when every one is found; otherwise it throws before any instance exists.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.identity_select_half that have an ID.
 */
public final class IdentitySelectHalfBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final TextView add;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView gotoChat;

  @NonNull
  public final LinearLayout idList;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView title;

  /**
   * Public, so code that constructs an instance directly skips bind's lookups and must supply each
   * view itself.
   */
  public IdentitySelectHalfBinding(@NonNull FrameLayout rootView, @NonNull View divider, @NonNull ImageView actionIcon, @NonNull TextView add, @NonNull LinearLayout container, @NonNull TextView gotoChat, @NonNull LinearLayout idList, @NonNull TextView tips, @NonNull TextView title) {
    this.rootView = rootView;
    this.divider = divider;
    this.actionIcon = actionIcon;
    this.add = add;
    this.container = container;
    this.gotoChat = gotoChat;
    this.idList = idList;
    this.tips = tips;
    this.title = title;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IdentitySelectHalfBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IdentitySelectHalfBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static IdentitySelectHalfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because addView below does that.
    // attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.identity_select_half, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IdentitySelectHalfBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order decides which ID the exception reports when several are missing. For
      // example, with both add and title absent, the message names add.
      id = R.id.divider;
      // divider stays a plain View, so a view of any type under this ID binds without a cast.
      View divider = ViewFinder.findView(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.action_icon;
      ImageView actionIcon = (ImageView) ViewFinder.findView(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.add;
      TextView add = (TextView) ViewFinder.findView(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = (LinearLayout) ViewFinder.findView(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.goto_chat;
      TextView gotoChat = (TextView) ViewFinder.findView(rootView, id);
      if (gotoChat == null) {
        break missingId;
      }

      id = R.id.id_list;
      LinearLayout idList = (LinearLayout) ViewFinder.findView(rootView, id);
      if (idList == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = (TextView) ViewFinder.findView(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewFinder.findView(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new IdentitySelectHalfBinding((FrameLayout) rootView, divider, actionIcon, add, container, gotoChat, idList, tips, title);
    }
    // id holds the last ID tried, the one whose lookup came back null. getResourceName turns it
    // into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
