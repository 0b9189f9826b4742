/*
 * Wraps an inflated empty_ai_role layout, exposing its FrameLayout root and its empty_text child
 * as typed fields. inflate creates the view tree and, when attaching, adds it to the parent before
 * passing the root to bind. bind resolves the child through ViewFinder and throws with the
 * resource name when it is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.empty_ai_role that have an ID.
 */
public final class EmptyAiRoleBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView emptyText;

  public EmptyAiRoleBinding(@NonNull FrameLayout rootView, @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.emptyText = emptyText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyAiRoleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyAiRoleBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Always attaches, so the root is already added to the given parent when the binding is
    // returned.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static EmptyAiRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_ai_role, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyAiRoleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.empty_text;
      // A null result counts as missing and ends in the NullPointerException below; a found view
      // that is not a TextView fails the cast instead.
      TextView emptyText = (TextView) ViewFinder.findView(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      return new EmptyAiRoleBinding((FrameLayout) rootView, emptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
