/*
 * Inflates or wraps the activity_ai_role_circle layout and holds final typed references to seven
 * of its views plus the root. inflate always inflates detached, attaches the root to the parent
 * when asked, then calls bind. bind is also the entry point for a view that is already inflated.
 * It resolves the IDs from refresh_layout down to ask in order and throws on the first absent one.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.garnenix.us.maga.ui.widget.EmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.activity_ai_role_circle that the code reads.
 */
public final class ActivityAiRoleCircleBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EmptyView emptyView;

  /**
   * Declared as RelativeLayout, so whatever carries the top_bar ID in this layout must be one.
   */
  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView ask;

  /**
   * The arguments are positional. back and ask share the ImageView type, so swapping them still
   * compiles but binds each field to the other view.
   */
  public ActivityAiRoleCircleBinding(@NonNull FrameLayout rootView, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView, @NonNull EmptyView emptyView, @NonNull RelativeLayout topBar, @NonNull ImageView back, @NonNull TextView title, @NonNull ImageView ask) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
    this.topBar = topBar;
    this.back = back;
    this.title = title;
    this.ask = ask;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiRoleCircleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiRoleCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout and ID constants here are read from the imported com.mobile.auth.R class. parent
    // only supplies layout params, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_ai_role_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiRoleCircleBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out here with id left at the failed ID. When several are absent, the
    // earliest in this order is reported, running from refresh_layout first to ask last.
    missingId: {
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewFinder.findView(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = (EmptyView) ViewFinder.findView(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.top_bar;
      // If top_bar is not a RelativeLayout, this cast throws ClassCastException while bind runs.
      RelativeLayout topBar = (RelativeLayout) ViewFinder.findView(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = (ImageView) ViewFinder.findView(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewFinder.findView(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.ask;
      ImageView ask = (ImageView) ViewFinder.findView(rootView, id);
      if (ask == null) {
        break missingId;
      }

      return new ActivityAiRoleCircleBinding((FrameLayout) rootView, refreshLayout, recyclerView, emptyView, topBar, back, title, ask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException carries the full resource name, in the form package:type/entry, of
    // the first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
