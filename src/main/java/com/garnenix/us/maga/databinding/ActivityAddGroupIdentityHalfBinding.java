/*
 * Binds the views of the activity_add_group_identity_half layout to typed final fields. inflate
 * creates the layout and passes its root to bind, which looks up five views by id in a fixed
 * order. bind builds the binding only if every one is found, and otherwise throws a
 * NullPointerException naming the first missing id. getRoot returns the layout's top view, which
 * bind casts to FrameLayout.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.garnenix.us.maga.R;
import unnamed.ViewFinder;

/**
 * Holds typed references to the views of R.layout.activity_add_group_identity_half that have an ID.
 */
public final class ActivityAddGroupIdentityHalfBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View mask;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView close;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView confirm;

  public ActivityAddGroupIdentityHalfBinding(@NonNull FrameLayout rootView, @NonNull View mask, @NonNull LinearLayout container, @NonNull ImageView close, @NonNull RecyclerView recyclerView, @NonNull TextView confirm) {
    this.rootView = rootView;
    this.mask = mask;
    this.container = container;
    this.close = close;
    this.recyclerView = recyclerView;
    this.confirm = confirm;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddGroupIdentityHalfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddGroupIdentityHalfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root rather than parent,
    // which is what bind needs; attaching is then done by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_add_group_identity_half, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddGroupIdentityHalfBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id that
    // failed, so the code after the block can report it.
    missingId: {
      id = R.id.mask;
      View mask = ViewFinder.findView(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = (LinearLayout) ViewFinder.findView(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = (ImageView) ViewFinder.findView(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = (TextView) ViewFinder.findView(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      // Reached only when all five views were found; rootView must be a FrameLayout, or this cast
      // throws ClassCastException.
      return new ActivityAddGroupIdentityHalfBinding((FrameLayout) rootView, mask, container, close, recyclerView, confirm);
    }
    // getResourceName gives a name of the form package:id/close, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
