/*
 * Turns the activity_create_topic layout into one object holding its root LinearLayout and
 * thirteen child views as final fields. Either inflate overload builds the view tree and hands its
 * root to bind. Bind looks up every child by resource ID and calls the constructor only when all
 * of them are found. Code that already has an inflated tree can call bind directly. The fields are
 * set once in the constructor, so a binding stays tied to the tree it was built from.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.ViewFinder;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.activity_create_topic that have an ID.
 */
public final class ActivityCreateTopicBinding {

  /**
   * The root of the layout itself, taken from the view given to bind rather than found by ID, so
   * it must be a LinearLayout or the cast in bind fails.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView coverEdit;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView coverPlaceholder;

  @NonNull
  public final TextView descriptionCount;

  @NonNull
  public final EditText descriptionInput;

  @NonNull
  public final ImageView loadingImage;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final TextView submitButton;

  @NonNull
  public final TextView tagCount;

  @NonNull
  public final EditText tagInput;

  @NonNull
  public final TextView titleCount;

  @NonNull
  public final EditText titleInput;

  public ActivityCreateTopicBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull ImageView coverEdit, @NonNull ImageView coverImage, @NonNull ImageView coverPlaceholder, @NonNull TextView descriptionCount, @NonNull EditText descriptionInput, @NonNull ImageView loadingImage, @NonNull FrameLayout loadingView, @NonNull TextView submitButton, @NonNull TextView tagCount, @NonNull EditText tagInput, @NonNull TextView titleCount, @NonNull EditText titleInput) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.coverEdit = coverEdit;
    this.coverImage = coverImage;
    this.coverPlaceholder = coverPlaceholder;
    this.descriptionCount = descriptionCount;
    this.descriptionInput = descriptionInput;
    this.loadingImage = loadingImage;
    this.loadingView = loadingView;
    this.submitButton = submitButton;
    this.tagCount = tagCount;
    this.tagInput = tagInput;
    this.titleCount = titleCount;
    this.titleInput = titleInput;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater generates no parent layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for the root from parent
    // while leaving it detached, so the returned view is the layout's own root rather than parent.
    View root = inflater.inflate(R.layout.activity_create_topic, parent, false);
    // When attachToParent is true, parent must not be null, because the root is added with
    // parent.addView.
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
  public static ActivityCreateTopicBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; after a break it still names the view that was not
    // found, which the exception below reports.
    int id;
    // A null result breaks out of this labelled block, so the first missing view ends the search
    // and later IDs are never tried; the return inside is reached only when all thirteen are
    // present.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = (ImageView) ViewFinder.findView(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.cover_edit;
      ImageView coverEdit = (ImageView) ViewFinder.findView(rootView, id);
      if (coverEdit == null) {
        break missingId;
      }

      id = R.id.cover_image;
      ImageView coverImage = (ImageView) ViewFinder.findView(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.cover_placeholder;
      ImageView coverPlaceholder = (ImageView) ViewFinder.findView(rootView, id);
      if (coverPlaceholder == null) {
        break missingId;
      }

      id = R.id.description_count;
      TextView descriptionCount = (TextView) ViewFinder.findView(rootView, id);
      if (descriptionCount == null) {
        break missingId;
      }

      id = R.id.description_input;
      EditText descriptionInput = (EditText) ViewFinder.findView(rootView, id);
      if (descriptionInput == null) {
        break missingId;
      }

      id = R.id.loading_image;
      ImageView loadingImage = (ImageView) ViewFinder.findView(rootView, id);
      if (loadingImage == null) {
        break missingId;
      }

      id = R.id.loading_view;
      FrameLayout loadingView = (FrameLayout) ViewFinder.findView(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.submit_button;
      TextView submitButton = (TextView) ViewFinder.findView(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.tag_count;
      TextView tagCount = (TextView) ViewFinder.findView(rootView, id);
      if (tagCount == null) {
        break missingId;
      }

      id = R.id.tag_input;
      EditText tagInput = (EditText) ViewFinder.findView(rootView, id);
      if (tagInput == null) {
        break missingId;
      }

      id = R.id.title_count;
      TextView titleCount = (TextView) ViewFinder.findView(rootView, id);
      if (titleCount == null) {
        break missingId;
      }

      id = R.id.title_input;
      EditText titleInput = (EditText) ViewFinder.findView(rootView, id);
      if (titleInput == null) {
        break missingId;
      }

      // rootView is cast, not searched, so a root of another type throws ClassCastException here
      // even after all children were found.
      return new ActivityCreateTopicBinding((LinearLayout) rootView, backButton, coverEdit, coverImage, coverPlaceholder, descriptionCount, descriptionInput, loadingImage, loadingView, submitButton, tagCount, tagInput, titleCount, titleInput);
    }
    // getResourceName gives the full ID name in package:type/entry form, so a missing cover_image
    // yields a message ending in id/cover_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
