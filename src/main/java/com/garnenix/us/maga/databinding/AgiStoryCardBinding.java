/*
 * Binds the agi_story_card layout: a FrameLayout root with a container, name and chapter texts, a
 * cover image with a lock-shadow image, and three views typed only as View. Both inflate variants
 * end in bind, which resolves the eight children by ID in a fixed order. Bind either builds the
 * holder or throws naming the first missing ID. The two-argument inflate always attaches to the
 * parent it is given.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;
import unnamed.ViewFinder;

/**
 * Holds typed references to the views of R.layout.agi_story_card that have an ID.
 */
public final class AgiStoryCardBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView chapterText;

  /**
   * Typed as plain View, so the layout may use any view class under the ID grade without breaking
   * bind.
   */
  @NonNull
  public final View grade;

  @NonNull
  public final View lockView;

  @NonNull
  public final View doingView;

  @NonNull
  public final ImageView coverImageLockShadow;

  public AgiStoryCardBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container, @NonNull TextView nameText, @NonNull ImageView coverImage, @NonNull TextView chapterText, @NonNull View grade, @NonNull View lockView, @NonNull View doingView, @NonNull ImageView coverImageLockShadow) {
    this.rootView = rootView;
    this.container = container;
    this.nameText = nameText;
    this.coverImage = coverImage;
    this.chapterText = chapterText;
    this.grade = grade;
    this.lockView = lockView;
    this.doingView = doingView;
    this.coverImageLockShadow = coverImageLockShadow;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgiStoryCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always attaches, so parent must be non-null; the returned binding's root is the card itself,
   * now a child of parent.
   */
  @NonNull
  public static AgiStoryCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static AgiStoryCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The card is inflated against parent for layout params but not attached by the inflater, so
    // bind always receives the card root; attaching happens with addView only when asked.
    View root = inflater.inflate(R.layout.agi_story_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgiStoryCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = (FrameLayout) ViewFinder.findView(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = (TextView) ViewFinder.findView(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.cover_image;
      ImageView coverImage = (ImageView) ViewFinder.findView(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.chapter_text;
      TextView chapterText = (TextView) ViewFinder.findView(rootView, id);
      if (chapterText == null) {
        break missingId;
      }

      id = R.id.grade;
      // No cast is applied to grade, lock_view or doing_view, so only a missing ID, not a change
      // of view type, makes these lookups fail.
      View grade = ViewFinder.findView(rootView, id);
      if (grade == null) {
        break missingId;
      }

      id = R.id.lock_view;
      View lockView = ViewFinder.findView(rootView, id);
      if (lockView == null) {
        break missingId;
      }

      id = R.id.doing_view;
      View doingView = ViewFinder.findView(rootView, id);
      if (doingView == null) {
        break missingId;
      }

      id = R.id.cover_image_lock_shadow;
      ImageView coverImageLockShadow = (ImageView) ViewFinder.findView(rootView, id);
      if (coverImageLockShadow == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a FrameLayout; the holder keeps it
      // apart from container, which bind found by ID.
      return new AgiStoryCardBinding((FrameLayout) rootView, container, nameText, coverImage, chapterText, grade, lockView, doingView, coverImageLockShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
