/*
 * Binds the activity_old_phone_get_code layout: a tips text, an EditSMSView, an error text and a
 * submit text under a LinearLayout root. Lookups go through View.findViewById on rootView, which
 * searches rootView and its descendants. The constructor is private, so instances exist only after
 * bind has found all four views.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.ui.widget.login.EditSMSView;
import com.garnenix.us.maga.R;

/**
 * Typed references to the views with an id in R.layout.activity_old_phone_get_code.
 */
public final class ActivityOldPhoneGetCodeBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView phoneTips;

  @NonNull
  public final EditSMSView smsEdit;

  @NonNull
  public final TextView errorTips;

  @NonNull
  public final TextView submit;

  private ActivityOldPhoneGetCodeBinding(@NonNull LinearLayout rootView, @NonNull TextView phoneTips, @NonNull EditSMSView smsEdit, @NonNull TextView errorTips, @NonNull TextView submit) {
    this.rootView = rootView;
    this.phoneTips = phoneTips;
    this.smsEdit = smsEdit;
    this.errorTips = errorTips;
    this.submit = submit;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOldPhoneGetCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOldPhoneGetCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, supplies the root's layout params; attaching is a separate addView call
    // that requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_old_phone_get_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOldPhoneGetCodeBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks here with id set to the failed lookup, so with sms_edit missing the
    // exception names sms_edit, and error_tips and submit are never searched.
    missingId: {
      id = R.id.phone_tips;
      TextView phoneTips = (TextView) rootView.findViewById(id);
      if (phoneTips == null) {
        break missingId;
      }

      id = R.id.sms_edit;
      // The view under sms_edit must be an EditSMSView, or the cast fails with ClassCastException
      // rather than the missing-view error.
      EditSMSView smsEdit = (EditSMSView) rootView.findViewById(id);
      if (smsEdit == null) {
        break missingId;
      }

      id = R.id.error_tips;
      TextView errorTips = (TextView) rootView.findViewById(id);
      if (errorTips == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = (TextView) rootView.findViewById(id);
      if (submit == null) {
        break missingId;
      }

      return new ActivityOldPhoneGetCodeBinding((LinearLayout) rootView, phoneTips, smsEdit, errorTips, submit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
