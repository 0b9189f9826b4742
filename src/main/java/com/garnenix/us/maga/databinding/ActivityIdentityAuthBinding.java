/*
 * Binds the activity_identity_auth layout: a top bar with a back image, a container, two EditText
 * inputs, a protocol selector image with its text, and a save TextView. Instances come only
 * through inflate or bind, since the constructor is private. Every inflate path ends in bind,
 * which resolves the eight children by ID and throws on the first one it cannot find.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.ViewFinder;

import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.activity_identity_auth that the code uses.
 */
public final class ActivityIdentityAuthBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout viewContainer;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final EditText identityCodeInput;

  @NonNull
  public final ImageView protocolSelect;

  @NonNull
  public final TextView protocolText;

  @NonNull
  public final TextView save;

  /**
   * Private, so within this code a binding exists only after all eight lookups in bind have
   * succeeded.
   */
  private ActivityIdentityAuthBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout topBar, @NonNull ImageView back, @NonNull LinearLayout viewContainer, @NonNull EditText nameInput, @NonNull EditText identityCodeInput, @NonNull ImageView protocolSelect, @NonNull TextView protocolText, @NonNull TextView save) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.back = back;
    this.viewContainer = viewContainer;
    this.nameInput = nameInput;
    this.identityCodeInput = identityCodeInput;
    this.protocolSelect = protocolSelect;
    this.protocolText = protocolText;
    this.save = save;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIdentityAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Shorthand that always attaches the new root to parent; parent is required here since addView
   * is called on it.
   */
  @NonNull
  public static ActivityIdentityAuthBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ActivityIdentityAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params, but attaching is deferred to addView, so the root keeps the
    // params parent generates and bind receives the layout root.
    View root = inflater.inflate(R.layout.activity_identity_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIdentityAuthBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Both top_bar and back are searched starting from rootView; back is not looked up from
      // inside topBar.
      id = R.id.top_bar;
      RelativeLayout topBar = (RelativeLayout) ViewFinder.findView(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = (ImageView) ViewFinder.findView(rootView, id);
      if (back == null) {
        break missingId;
      }

      // The view with ID view_container must be a LinearLayout for this cast to succeed, in
      // addition to the root being one.
      id = R.id.view_container;
      LinearLayout viewContainer = (LinearLayout) ViewFinder.findView(rootView, id);
      if (viewContainer == null) {
        break missingId;
      }

      id = R.id.name_input;
      EditText nameInput = (EditText) ViewFinder.findView(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.identity_code_input;
      EditText identityCodeInput = (EditText) ViewFinder.findView(rootView, id);
      if (identityCodeInput == null) {
        break missingId;
      }

      id = R.id.protocol_select;
      ImageView protocolSelect = (ImageView) ViewFinder.findView(rootView, id);
      if (protocolSelect == null) {
        break missingId;
      }

      id = R.id.protocol_text;
      TextView protocolText = (TextView) ViewFinder.findView(rootView, id);
      if (protocolText == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = (TextView) ViewFinder.findView(rootView, id);
      if (save == null) {
        break missingId;
      }

      return new ActivityIdentityAuthBinding((LinearLayout) rootView, topBar, back, viewContainer, nameInput, identityCodeInput, protocolSelect, protocolText, save);
    }
    // The ID left in id after the break is the one whose lookup returned null, e.g.
    // identity_code_input when the name input was found but the code input was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
