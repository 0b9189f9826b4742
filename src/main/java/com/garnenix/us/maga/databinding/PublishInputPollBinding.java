/*
 * Gives typed access to the views of the publish_input_poll layout: content_view, title_input,
 * four ItemInputPoll rows and the add, cancel and submit TextViews. The inflate overloads create
 * the layout and pass its root to bind, which requires all nine IDs, checked in order, and a
 * LinearLayout root. Each of item1 to item4 is looked up by its own ID, so the layout must hold
 * all four rows for binding to succeed.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.ViewFinder;
import com.garnenix.us.maga.ui.publish.widget.ItemInputPoll;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.publish_input_poll that have an ID.
 */
public final class PublishInputPollBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final EditText titleInput;

  /**
   * item1 to item4 are bound separately by their IDs. None may be absent from the layout, as any
   * one missing fails the whole bind.
   */
  @NonNull
  public final ItemInputPoll item1;

  @NonNull
  public final ItemInputPoll item2;

  @NonNull
  public final ItemInputPoll item3;

  @NonNull
  public final ItemInputPoll item4;

  @NonNull
  public final TextView addView;

  @NonNull
  public final TextView cancelView;

  @NonNull
  public final TextView submitView;

  public PublishInputPollBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentView, @NonNull EditText titleInput, @NonNull ItemInputPoll item1, @NonNull ItemInputPoll item2, @NonNull ItemInputPoll item3, @NonNull ItemInputPoll item4, @NonNull TextView addView, @NonNull TextView cancelView, @NonNull TextView submitView) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.titleInput = titleInput;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
    this.addView = addView;
    this.cancelView = cancelView;
    this.submitView = submitView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublishInputPollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is false during inflation, and the root is added afterwards only if
   * attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static PublishInputPollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.publish_input_poll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view under rootView; the first one missing ends in a NullPointerException
   * naming its ID.
   */
  @NonNull
  public static PublishInputPollBinding bind(@NonNull View rootView) {
    // Keeps the last ID tried, and after a break it is the missing one. For example, it is item3
    // when item1 and item2 were found but item3 was not, and item4 onward is never checked.
    int id;
    missingId: {
      id = R.id.content_view;
      LinearLayout contentView = (LinearLayout) ViewFinder.findView(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.title_input;
      EditText titleInput = (EditText) ViewFinder.findView(rootView, id);
      if (titleInput == null) {
        break missingId;
      }

      id = R.id.item1;
      ItemInputPoll item1 = (ItemInputPoll) ViewFinder.findView(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item2;
      ItemInputPoll item2 = (ItemInputPoll) ViewFinder.findView(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.item3;
      ItemInputPoll item3 = (ItemInputPoll) ViewFinder.findView(rootView, id);
      if (item3 == null) {
        break missingId;
      }

      id = R.id.item4;
      ItemInputPoll item4 = (ItemInputPoll) ViewFinder.findView(rootView, id);
      if (item4 == null) {
        break missingId;
      }

      id = R.id.add_view;
      TextView addView = (TextView) ViewFinder.findView(rootView, id);
      if (addView == null) {
        break missingId;
      }

      id = R.id.cancel_view;
      TextView cancelView = (TextView) ViewFinder.findView(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.submit_view;
      TextView submitView = (TextView) ViewFinder.findView(rootView, id);
      if (submitView == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; another root type gets past all lookups and fails here
      // with ClassCastException.
      return new PublishInputPollBinding((LinearLayout) rootView, contentView, titleInput, item1, item2, item3, item4, addView, cancelView, submitView);
    }
    // The raw ID is turned into its resource name, so the exception text shows the ID's name
    // rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
