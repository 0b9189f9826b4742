/*
 * Binds a FrameLayout-rooted story card to typed fields for its impression container,
 * StarTitleView title and inner FrameLayout. Unlike the other bindings here, it offers three
 * inflate overloads: no parent, parent with forced attach, and an explicit flag. All three go
 * through the last overload and then bind. bind looks up the three IDs in order and throws a
 * NullPointerException naming the first one that returns null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.member.airole.widget.StarTitleView;

/**
 * Holds typed references to the views of R.layout.item_impression_new_story that have an ID.
 */
public final class ItemImpressionNewStoryBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout impressionContainer;

  @NonNull
  public final StarTitleView titleView;

  @NonNull
  public final FrameLayout container;

  public ItemImpressionNewStoryBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout impressionContainer, @NonNull StarTitleView titleView, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.impressionContainer = impressionContainer;
    this.titleView = titleView;
    this.container = container;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImpressionNewStoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root is created without parent layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImpressionNewStoryBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Always attaches, so parent must be a real ViewGroup. The returned binding's root is already
    // parent's last child.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ItemImpressionNewStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. Passing parent only gives the root layout params, and addView
    // does the attaching when requested.
    View root = inflater.inflate(R.layout.item_impression_new_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImpressionNewStoryBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup so the error path below can name it.
    int id;
    missingId: {
      id = R.id.impression_container;
      LinearLayout impressionContainer = (LinearLayout) ViewFinder.findView(rootView, id);
      if (impressionContainer == null) {
        break missingId;
      }

      id = R.id.title_view;
      // A view under title_view that is not a StarTitleView makes this cast throw
      // ClassCastException rather than the missing-view error.
      StarTitleView titleView = (StarTitleView) ViewFinder.findView(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = (FrameLayout) ViewFinder.findView(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Here the root is cast to FrameLayout, matching the rootView field type.
      return new ItemImpressionNewStoryBinding((FrameLayout) rootView, impressionContainer, titleView, container);
    }
    // Example: a layout with impression_container and title_view but no container breaks on the
    // third lookup, and the message names package:id/container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
