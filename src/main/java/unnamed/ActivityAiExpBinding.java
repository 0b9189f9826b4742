/*
 * Inflates or wraps the activity_ai_exp layout and keeps one final typed reference per ID'd view,
 * so callers need no lookups of their own. Both inflate overloads end in the three-argument one.
 * That one inflates without attaching, adds the root to the parent itself when asked, then hands
 * the root to bind. bind checks seven IDs in a fixed order and throws on the first absent one, so
 * an instance it returns holds no null field.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.EmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds typed references to the views of R.layout.activity_ai_exp that have an ID.
 */
public final class ActivityAiExpBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView importantHeader;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final TextView importExp;

  @NonNull
  public final ImageView back;

  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final EmptyView emptyView;

  public ActivityAiExpBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView, @NonNull TextView importantHeader, @NonNull SmartRefreshLayout refresh, @NonNull TextView importExp, @NonNull ImageView back, @NonNull FrameLayout topBar, @NonNull EmptyView emptyView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.importantHeader = importantHeader;
    this.refresh = refresh;
    this.importExp = importExp;
    this.back = back;
    this.topBar = topBar;
    this.emptyView = emptyView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiExpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiExpBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ActivityAiExpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater take the root's layout params
    // from parent. Attaching is done below by hand so that bind receives the inflated view and not
    // the parent, which is what inflate returns when attachToRoot is true.
    View root = inflater.inflate(R.layout.activity_ai_exp, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiExpBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID just tried,
    // so the code after the block reports exactly that one. For example, if refresh and back are
    // both absent, the message names refresh because it is checked first.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.important_header;
      TextView importantHeader = (TextView) ViewFinder.findView(rootView, id);
      if (importantHeader == null) {
        break missingId;
      }

      id = R.id.refresh;
      SmartRefreshLayout refresh = (SmartRefreshLayout) ViewFinder.findView(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.import_exp;
      TextView importExp = (TextView) ViewFinder.findView(rootView, id);
      if (importExp == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = (ImageView) ViewFinder.findView(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.top_bar;
      FrameLayout topBar = (FrameLayout) ViewFinder.findView(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = (EmptyView) ViewFinder.findView(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is not a FrameLayout.
      return new ActivityAiExpBinding((FrameLayout) rootView, recyclerView, importantHeader, refresh, importExp, back, topBar, emptyView);
    }
    // getResourceName turns the integer ID into its full name of the form package:type/entry for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
