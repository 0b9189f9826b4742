/*
 * Gives typed access to the views of the pop_common layout: back_btn, reason_layout with
 * grid_layout, input_layout with input_edit and count_text, and the submit, cancel and confirm
 * TextViews. The inflate overloads create the layout and hand the root to bind, which checks the
 * nine IDs in a fixed order and builds the holder only when all are present. Callers therefore get
 * either a holder whose fields are all set or an exception naming the first absent ID.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.ViewFinder;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.pop_common that have an ID.
 */
public final class PopCommonBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final LinearLayout reasonLayout;

  @NonNull
  public final GridLayout gridLayout;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView submitBtn;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView confirmBtn;

  public PopCommonBinding(@NonNull LinearLayout rootView, @NonNull ImageView backBtn, @NonNull LinearLayout reasonLayout, @NonNull GridLayout gridLayout, @NonNull LinearLayout inputLayout, @NonNull EditText inputEdit, @NonNull TextView countText, @NonNull TextView submitBtn, @NonNull TextView cancelBtn, @NonNull TextView confirmBtn) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.reasonLayout = reasonLayout;
    this.gridLayout = gridLayout;
    this.inputLayout = inputLayout;
    this.inputEdit = inputEdit;
    this.countText = countText;
    this.submitBtn = submitBtn;
    this.cancelBtn = cancelBtn;
    this.confirmBtn = confirmBtn;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so the parent only shapes the layout parameters, then adds the
   * root when attachToParent is true. A null parent is allowed only with false, as in the
   * one-argument overload.
   */
  @NonNull
  public static PopCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_common, parent, false);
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
  public static PopCommonBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its value outlives the break. With back_btn,
    // reason_layout and grid_layout found and input_layout absent, it still holds input_layout
    // when the message is built.
    int id;
    missingId: {
      id = R.id.back_btn;
      ImageView backBtn = (ImageView) ViewFinder.findView(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.reason_layout;
      LinearLayout reasonLayout = (LinearLayout) ViewFinder.findView(rootView, id);
      if (reasonLayout == null) {
        break missingId;
      }

      id = R.id.grid_layout;
      GridLayout gridLayout = (GridLayout) ViewFinder.findView(rootView, id);
      if (gridLayout == null) {
        break missingId;
      }

      id = R.id.input_layout;
      LinearLayout inputLayout = (LinearLayout) ViewFinder.findView(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.input_edit;
      EditText inputEdit = (EditText) ViewFinder.findView(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = (TextView) ViewFinder.findView(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.submit_btn;
      TextView submitBtn = (TextView) ViewFinder.findView(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      TextView cancelBtn = (TextView) ViewFinder.findView(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      TextView confirmBtn = (TextView) ViewFinder.findView(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type passes the nine lookups and
      // then throws ClassCastException here.
      return new PopCommonBinding((LinearLayout) rootView, backBtn, reasonLayout, gridLayout, inputLayout, inputEdit, countText, submitBtn, cancelBtn, confirmBtn);
    }
    // getResourceName gives the package:type/entry name of the ID, so the message tells which view
    // ID is absent rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
