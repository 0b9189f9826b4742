/*
 * Wraps the chat_message_search layout, giving typed access to the root LinearLayout and eleven
 * children: a top bar with back, edit field, clear icon and search button, an operations row, and
 * a refresh layout holding a RecyclerView and an EmptyView. inflate creates the layout and
 * delegates to bind. bind resolves each child through ViewFinder.findView, casts it to the
 * expected type and checks it for null in a fixed order, throwing an exception that names the
 * first ID it could not resolve.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.EmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds typed references to the views of R.layout.chat_message_search that have an ID.
 */
public final class ChatMessageSearchBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final EditText edit;

  @NonNull
  public final ImageView searchClear;

  @NonNull
  public final TextView searchBtn;

  @NonNull
  public final LinearLayout opContainer;

  @NonNull
  public final TextView goBackFirst;

  @NonNull
  public final TextView goData;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EmptyView emptyView;

  /**
   * Assigns the twelve views without validating them, so direct callers take on the non-null
   * promise that the field annotations make.
   */
  public ChatMessageSearchBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout topBar, @NonNull ImageView back, @NonNull EditText edit, @NonNull ImageView searchClear, @NonNull TextView searchBtn, @NonNull LinearLayout opContainer, @NonNull TextView goBackFirst, @NonNull TextView goData, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView, @NonNull EmptyView emptyView) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.back = back;
    this.edit = edit;
    this.searchClear = searchClear;
    this.searchBtn = searchBtn;
    this.opContainer = opContainer;
    this.goBackFirst = goBackFirst;
    this.goData = goData;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment.
   */
  @NonNull
  public static ChatMessageSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always given false, and attachment happens through addView. With
   * attachToParent true and parent null, that call throws NullPointerException.
   */
  @NonNull
  public static ChatMessageSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_message_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The ID is written to id before each lookup, so the labeled break leaves the failing ID behind
   * for the message. Example: if top_bar through go_data are found but refresh_layout is not, id
   * is R.id.refresh_layout and the last two lookups are skipped.
   */
  @NonNull
  public static ChatMessageSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.top_bar;
      // Casting a null result gives null, so the following null test still applies. A view found
      // with an unexpected type throws ClassCastException here instead of taking the missing-ID
      // path.
      FrameLayout topBar = (FrameLayout) ViewFinder.findView(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = (ImageView) ViewFinder.findView(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.edit;
      EditText edit = (EditText) ViewFinder.findView(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.search_clear;
      ImageView searchClear = (ImageView) ViewFinder.findView(rootView, id);
      if (searchClear == null) {
        break missingId;
      }

      id = R.id.search_btn;
      TextView searchBtn = (TextView) ViewFinder.findView(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.op_container;
      LinearLayout opContainer = (LinearLayout) ViewFinder.findView(rootView, id);
      if (opContainer == null) {
        break missingId;
      }

      id = R.id.go_back_first;
      TextView goBackFirst = (TextView) ViewFinder.findView(rootView, id);
      if (goBackFirst == null) {
        break missingId;
      }

      id = R.id.go_data;
      TextView goData = (TextView) ViewFinder.findView(rootView, id);
      if (goData == null) {
        break missingId;
      }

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

      // Reached only after all eleven lookups succeed. The root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new ChatMessageSearchBinding((LinearLayout) rootView, topBar, back, edit, searchClear, searchBtn, opContainer, goBackFirst, goData, refreshLayout, recyclerView, emptyView);
    }
    // Only a break reaches this point. getResourceName turns the numeric ID into its readable
    // resource name for the NullPointerException text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
