/*
 * Binds the activity_input_test layout: an EditText, an emoji button and two FrameLayouts under a
 * LinearLayout root. Inflate creates the tree and passes it to bind, which checks the four
 * children in order. Bind either returns a holder with them and the root or throws naming the
 * first missing ID.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;
import unnamed.ViewFinder;

/**
 * Holds typed references to the views of R.layout.activity_input_test that have an ID.
 */
public final class ActivityInputTestBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText inputEditText;

  @NonNull
  public final ImageView emojiButton;

  @NonNull
  public final FrameLayout emojiContainer;

  @NonNull
  public final FrameLayout keyboardPanel;

  /**
   * Public and unchecked, so callers can build a binding from views they already hold without any
   * ID lookup.
   */
  public ActivityInputTestBinding(@NonNull LinearLayout rootView, @NonNull EditText inputEditText, @NonNull ImageView emojiButton, @NonNull FrameLayout emojiContainer, @NonNull FrameLayout keyboardPanel) {
    this.rootView = rootView;
    this.inputEditText = inputEditText;
    this.emojiButton = emojiButton;
    this.emojiContainer = emojiContainer;
    this.keyboardPanel = keyboardPanel;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInputTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInputTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent only for layout params and attached separately, which keeps
    // bind working on the layout's own root; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_input_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInputTestBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.input_edit_text;
      EditText inputEditText = (EditText) ViewFinder.findView(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      id = R.id.emoji_button;
      ImageView emojiButton = (ImageView) ViewFinder.findView(rootView, id);
      if (emojiButton == null) {
        break missingId;
      }

      // Both emoji_container and keyboard_panel are cast to FrameLayout; changing either to
      // another container type in the layout breaks these casts.
      id = R.id.emoji_container;
      FrameLayout emojiContainer = (FrameLayout) ViewFinder.findView(rootView, id);
      if (emojiContainer == null) {
        break missingId;
      }

      id = R.id.keyboard_panel;
      FrameLayout keyboardPanel = (FrameLayout) ViewFinder.findView(rootView, id);
      if (keyboardPanel == null) {
        break missingId;
      }

      return new ActivityInputTestBinding((LinearLayout) rootView, inputEditText, emojiButton, emojiContainer, keyboardPanel);
    }
    // Reached only through a break, so id is the ID of a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
