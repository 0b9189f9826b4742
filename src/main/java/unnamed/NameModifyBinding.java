/*
 * Inflates or wraps the name_modify layout and keeps typed references to its FrameLayout root, a
 * count text, a name EditText, a back image and a save text view. The three inflate overloads
 * differ only in parent and attach choice, and all end in bind. bind looks up the four children in
 * order and throws an exception naming the first missing ID, so a built holder has every view. Its
 * fields are final and set only by the constructor.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.name_modify that have an ID.
 */
public final class NameModifyBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView countText;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView save;

  public NameModifyBinding(@NonNull FrameLayout rootView, @NonNull TextView countText, @NonNull EditText nameInput, @NonNull ImageView ivBack, @NonNull TextView save) {
    this.rootView = rootView;
    this.countText = countText;
    this.nameInput = nameInput;
    this.ivBack = ivBack;
    this.save = save;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NameModifyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NameModifyBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // This overload always attaches the root to the given parent.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static NameModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the parent's layout params while leaving attachment
    // to the addView below.
    View root = inflater.inflate(R.layout.name_modify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NameModifyBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup: if name_input is absent, id holds R.id.name_input when the
    // block is left, so the message names it and iv_back and save are skipped.
    missingId: {
      id = R.id.count_text;
      TextView countText = (TextView) ViewFinder.findView(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.name_input;
      // name_input must be an EditText; a plain TextView under this ID fails the cast.
      EditText nameInput = (EditText) ViewFinder.findView(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) ViewFinder.findView(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = (TextView) ViewFinder.findView(rootView, id);
      if (save == null) {
        break missingId;
      }

      // Reached only when all four lookups returned a view; a root that is not a FrameLayout
      // throws a ClassCastException here.
      return new NameModifyBinding((FrameLayout) rootView, countText, nameInput, ivBack, save);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
