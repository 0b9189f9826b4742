/*
 * Gives typed access to the desc_text TextView of the report_item layout, by inflating it or by
 * binding an already inflated root.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.ViewFinder;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.report_item that have an ID.
 */
public final class ReportItemBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView descText;

  public ReportItemBinding(@NonNull LinearLayout rootView, @NonNull TextView descText) {
    this.rootView = rootView;
    this.descText = descText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, as the root is added to it after inflation
   * without attaching.
   */
  @NonNull
  public static ReportItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.report_item, parent, false);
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
  public static ReportItemBinding bind(@NonNull View rootView) {
    // With only one lookup, a break can only mean desc_text is absent, and id then names it in the
    // exception.
    int id;
    missingId: {
      id = R.id.desc_text;
      TextView descText = (TextView) ViewFinder.findView(rootView, id);
      if (descText == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type fails this cast with ClassCastException.
      return new ReportItemBinding((LinearLayout) rootView, descText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
