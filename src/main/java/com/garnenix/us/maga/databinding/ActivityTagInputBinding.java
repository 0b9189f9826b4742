/*
 * Binds the activity_tag_input layout: a FrameLayout root plus four views looked up by ID, namely
 * a root_container FrameLayout, an input_wrap LinearLayout, a tag EditText and a confirm TextView.
 * Inflate builds the tree and hands it to bind. Bind returns the holder only when all four lookups
 * succeed and otherwise throws naming the first missing ID.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;
import unnamed.ViewFinder;

/**
 * Holds typed references to the views of R.layout.activity_tag_input that have an ID.
 */
public final class ActivityTagInputBinding {

  /**
   * This is the view passed to bind, cast to FrameLayout; rootContainer is a separate field filled
   * by its own ID lookup.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final LinearLayout inputWrap;

  @NonNull
  public final EditText tagInput;

  @NonNull
  public final TextView confirm;

  public ActivityTagInputBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout rootContainer, @NonNull LinearLayout inputWrap, @NonNull EditText tagInput, @NonNull TextView confirm) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.inputWrap = inputWrap;
    this.tagInput = tagInput;
    this.confirm = confirm;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTagInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTagInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent for layout params only; attaching happens afterward via addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_tag_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTagInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The search starts with root_container, so if it and tag_input are both absent the error
      // names root_container.
      id = R.id.root_container;
      FrameLayout rootContainer = (FrameLayout) ViewFinder.findView(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      id = R.id.input_wrap;
      LinearLayout inputWrap = (LinearLayout) ViewFinder.findView(rootView, id);
      if (inputWrap == null) {
        break missingId;
      }

      id = R.id.tag_input;
      EditText tagInput = (EditText) ViewFinder.findView(rootView, id);
      if (tagInput == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = (TextView) ViewFinder.findView(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      // The root cast needs the layout's top view to be a FrameLayout; a failed cast here throws
      // ClassCastException, not the missing-view error.
      return new ActivityTagInputBinding((FrameLayout) rootView, rootContainer, inputWrap, tagInput, confirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
