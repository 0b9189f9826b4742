/*
 * Wraps the chat record screen: a top bar holding a back frame with its icon and a title, plus a
 * SmartRefreshLayout with a RecyclerView. inflate creates the tree from
 * R.layout.activity_chat_record and passes it to bind. bind fetches six views by ID and throws on
 * the first one missing. The single title view is exposed under two field names.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.garnenix.us.maga.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds typed references to the views of R.layout.activity_chat_record that have an ID.
 */
public final class ActivityChatRecordBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout topBar;

  /**
   * back is a FrameLayout, not an image; the icon is the separate backIcon field.
   */
  @NonNull
  public final FrameLayout back;

  @NonNull
  public final ImageView backIcon;

  /**
   * Holds the same TextView object as titleView.
   */
  @NonNull
  public final TextView title;

  /** The title, under the name the little-joys record page uses. */
  @NonNull
  public final TextView titleView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerview;

  /**
   * Takes one title argument and stores it in both title fields.
   */
  public ActivityChatRecordBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout topBar, @NonNull FrameLayout back, @NonNull ImageView backIcon, @NonNull TextView title, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.back = back;
    this.backIcon = backIcon;
    this.title = title;
    // Both fields refer to one view, so text set through either field shows in the same place.
    this.titleView = title;
    this.refreshLayout = refreshLayout;
    this.recyclerview = recyclerview;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because false is passed; the root is added to the
    // parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_chat_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatRecordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.top_bar;
      FrameLayout topBar = (FrameLayout) ViewFinder.findView(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.back;
      FrameLayout back = (FrameLayout) ViewFinder.findView(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.back_icon;
      ImageView backIcon = (ImageView) ViewFinder.findView(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      // One lookup serves both title fields.
      id = R.id.title;
      TextView title = (TextView) ViewFinder.findView(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewFinder.findView(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The ID is the lowercase recyclerview, matching the field name.
      id = R.id.recyclerview;
      RecyclerView recyclerview = (RecyclerView) ViewFinder.findView(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // Every view was found; the root cast requires a LinearLayout root.
      return new ActivityChatRecordBinding((LinearLayout) rootView, topBar, back, backIcon, title, refreshLayout, recyclerview);
    }
    // Example: if refresh_layout is missing, id is R.id.refresh_layout and the thrown
    // NullPointerException names it in the form package:id/refresh_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
