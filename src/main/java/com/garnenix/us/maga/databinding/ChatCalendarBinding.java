/*
 * Gives typed access to the container, title and day_row_container views of the chat_calendar
 * layout. The single-argument inflate and the three-argument one both go through bind, which
 * requires all three IDs and a LinearLayout root.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;
import unnamed.ViewFinder;

/**
 * Holds typed references to the views of R.layout.chat_calendar that have an ID.
 */
public final class ChatCalendarBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout dayRowContainer;

  public ChatCalendarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull TextView title, @NonNull LinearLayout dayRowContainer) {
    this.rootView = rootView;
    this.container = container;
    this.title = title;
    this.dayRowContainer = dayRowContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent fails at addView. The inflater itself never attaches,
   * so the root is added at most once.
   */
  @NonNull
  public static ChatCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatCalendarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = (LinearLayout) ViewFinder.findView(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewFinder.findView(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.day_row_container;
      LinearLayout dayRowContainer = (LinearLayout) ViewFinder.findView(rootView, id);
      if (dayRowContainer == null) {
        break missingId;
      }

      return new ChatCalendarBinding((LinearLayout) rootView, container, title, dayRowContainer);
    }
    // id holds the ID checked last, the one found missing, for example container when that lookup
    // failed first. getResourceName turns it into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
