/*
 * Binds the views of the activity_bind_phone_num_show layout to typed final fields. The
 * constructor is private, so instances come only from bind, called directly or through inflate.
 * bind hands over the four views only after finding each one with findViewById, and otherwise
 * throws a NullPointerException with the resource name of the first one missing.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Typed references to the views with an id in R.layout.activity_bind_phone_num_show.
 */
public final class ActivityBindPhoneNumShowBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView phoneNum;

  @NonNull
  public final TextView changePhone;

  private ActivityBindPhoneNumShowBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout titleBar, @NonNull ImageView back, @NonNull TextView phoneNum, @NonNull TextView changePhone) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.back = back;
    this.phoneNum = phoneNum;
    this.changePhone = changePhone;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindPhoneNumShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindPhoneNumShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so bind receives the layout root; when attachToParent is true, parent
    // must be non-null for the addView call.
    View root = inflater.inflate(R.layout.activity_bind_phone_num_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindPhoneNumShowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_bar;
      // findViewById searches rootView and its descendants and returns null when no view has the
      // id; the null check turns that into the error below.
      RelativeLayout titleBar = (RelativeLayout) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = (ImageView) rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.phone_num;
      TextView phoneNum = (TextView) rootView.findViewById(id);
      if (phoneNum == null) {
        break missingId;
      }

      id = R.id.change_phone;
      TextView changePhone = (TextView) rootView.findViewById(id);
      if (changePhone == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here instead of the
      // missing-view error.
      return new ActivityBindPhoneNumShowBinding((LinearLayout) rootView, titleBar, back, phoneNum, changePhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
