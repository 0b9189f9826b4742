/*
 * Binds the activity_debug_info layout. Inflate builds the tree and passes its root to bind, which
 * finds the single Toolbar by ID and wraps it with the root LinearLayout in an immutable holder.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import com.garnenix.us.maga.R;
import unnamed.ViewFinder;

/**
 * Holds typed references to the views of R.layout.activity_debug_info that have an ID.
 */
public final class ActivityDebugInfoBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  public ActivityDebugInfoBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent's layout params yet returns
    // the layout's own root; attaching, if asked, is done by hand below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_debug_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, the reported ID, if any, is always the toolbar's.
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewFinder.findView(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityDebugInfoBinding((LinearLayout) rootView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
