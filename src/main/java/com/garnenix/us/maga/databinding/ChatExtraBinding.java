/*
 * Gives typed access to the container, title_wrap, back, save, extra_edit, count and clear views
 * of the chat_extra layout. Every inflate path ends in bind, which looks up the seven IDs in a
 * fixed order and returns a holder only when each was found. A caller can therefore use every
 * field without null checks.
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
import com.garnenix.us.maga.R;
import unnamed.ViewFinder;

/**
 * Holds typed references to the views of R.layout.chat_extra that have an ID.
 */
public final class ChatExtraBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FrameLayout titleWrap;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView save;

  @NonNull
  public final EditText extraEdit;

  @NonNull
  public final TextView count;

  @NonNull
  public final ImageView clear;

  public ChatExtraBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout container, @NonNull FrameLayout titleWrap, @NonNull ImageView back, @NonNull TextView save, @NonNull EditText extraEdit, @NonNull TextView count, @NonNull ImageView clear) {
    this.rootView = rootView;
    this.container = container;
    this.titleWrap = titleWrap;
    this.back = back;
    this.save = save;
    this.extraEdit = extraEdit;
    this.count = count;
    this.clear = clear;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatExtraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is added to parent only after inflation with attachToRoot false, so a true
   * attachToParent needs a non-null parent.
   */
  @NonNull
  public static ChatExtraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_extra, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatExtraBinding bind(@NonNull View rootView) {
    // Holds the ID under lookup, and a break leaves it at the missing one. With container and
    // title_wrap found but back missing, the exception names back and no later ID is checked.
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = (LinearLayout) ViewFinder.findView(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.title_wrap;
      FrameLayout titleWrap = (FrameLayout) ViewFinder.findView(rootView, id);
      if (titleWrap == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = (ImageView) ViewFinder.findView(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = (TextView) ViewFinder.findView(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.extra_edit;
      EditText extraEdit = (EditText) ViewFinder.findView(rootView, id);
      if (extraEdit == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = (TextView) ViewFinder.findView(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.clear;
      ImageView clear = (ImageView) ViewFinder.findView(rootView, id);
      if (clear == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a root of another type passes every lookup above and
      // still fails here with ClassCastException.
      return new ChatExtraBinding((FrameLayout) rootView, container, titleWrap, back, save, extraEdit, count, clear);
    }
    // The first missing ID wins: if save and clear are both absent, only save is reported, because
    // the search stops there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
