/*
 * Inflates or wraps the activity_streaming_debug layout and checks that its four required child
 * views are present with the expected types. The inflate methods build the view tree and hand its
 * root to bind. bind resolves each id in turn and either returns a binding holding all of them or
 * throws, naming the first id it could not find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.activity_streaming_debug that have an ID.
 */
public final class ActivityStreamingDebugBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final TextView search;

  @NonNull
  public final EditText searchText;

  @NonNull
  public final TextView cancel;

  /**
   * This constructor is public, so callers can build a binding from views they already hold.
   * Unlike bind, nothing here checks that the views belong to one tree.
   */
  public ActivityStreamingDebugBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout topBar, @NonNull TextView search, @NonNull EditText searchText, @NonNull TextView cancel) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.search = search;
    this.searchText = searchText;
    this.cancel = cancel;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStreamingDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStreamingDebugBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached, so the call returns the layout's own root rather
    // than parent. With attachToParent true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_streaming_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStreamingDebugBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id looked up, so when a lookup returns null and breaks out of this block,
    // the error names that id. With top_bar and cancel both missing, only top_bar is reported.
    missingId: {
      id = R.id.top_bar;
      FrameLayout topBar = (FrameLayout) ViewFinder.findView(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.search;
      TextView search = (TextView) ViewFinder.findView(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.search_text;
      EditText searchText = (EditText) ViewFinder.findView(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = (TextView) ViewFinder.findView(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // The layout's root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityStreamingDebugBinding((LinearLayout) rootView, topBar, search, searchText, cancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
