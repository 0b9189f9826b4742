/*
 * Builds the view holder for activity_add_group, which has a top bar, an identity row, a search
 * field, a list of selected tags, a refreshable result list, an empty-search view and a create
 * button. inflate creates the layout unattached, adds it to a parent if asked, and hands the root
 * to bind. bind looks up fourteen IDs in declaration order and throws a NullPointerException
 * naming the first that is missing. It returns a binding only when all of them are found.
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
import com.garnenix.us.maga.ui.widget.EmptySimpleView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds typed references to the views of R.layout.activity_add_group that have an ID.
 */
public final class ActivityAddGroupBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout identityRow;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView identityName;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ImageView searchClear;

  @NonNull
  public final TextView selectedCount;

  @NonNull
  public final RecyclerView selectedTagList;

  @NonNull
  public final ImageView remove;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final EmptySimpleView searchEmptyView;

  @NonNull
  public final TextView create;

  public ActivityAddGroupBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout topBar, @NonNull ImageView back, @NonNull LinearLayout identityRow, @NonNull ImageView avatar, @NonNull TextView identityName, @NonNull EditText searchInput, @NonNull ImageView searchClear, @NonNull TextView selectedCount, @NonNull RecyclerView selectedTagList, @NonNull ImageView remove, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView list, @NonNull EmptySimpleView searchEmptyView, @NonNull TextView create) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.back = back;
    this.identityRow = identityRow;
    this.avatar = avatar;
    this.identityName = identityName;
    this.searchInput = searchInput;
    this.searchClear = searchClear;
    this.selectedCount = selectedCount;
    this.selectedTagList = selectedTagList;
    this.remove = remove;
    this.refreshLayout = refreshLayout;
    this.list = list;
    this.searchEmptyView = searchEmptyView;
    this.create = create;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that inflate returns the layout root; the manual addView below
    // attaches it when asked.
    View root = inflater.inflate(R.layout.activity_add_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddGroupBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so a break out of this block leaves the missing ID for the error
    // below.
    missingId: {
      id = R.id.top_bar;
      FrameLayout topBar = (FrameLayout) ViewFinder.findView(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = (ImageView) ViewFinder.findView(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.identity_row;
      LinearLayout identityRow = (LinearLayout) ViewFinder.findView(rootView, id);
      if (identityRow == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = (ImageView) ViewFinder.findView(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.identity_name;
      TextView identityName = (TextView) ViewFinder.findView(rootView, id);
      if (identityName == null) {
        break missingId;
      }

      id = R.id.search_input;
      // The search field must be an EditText or a subclass of it for this cast to succeed.
      EditText searchInput = (EditText) ViewFinder.findView(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.search_clear;
      ImageView searchClear = (ImageView) ViewFinder.findView(rootView, id);
      if (searchClear == null) {
        break missingId;
      }

      id = R.id.selected_count;
      TextView selectedCount = (TextView) ViewFinder.findView(rootView, id);
      if (selectedCount == null) {
        break missingId;
      }

      id = R.id.selected_tag_list;
      // This RecyclerView for the selected tags and the later one under R.id.list are separate
      // views with separate IDs.
      RecyclerView selectedTagList = (RecyclerView) ViewFinder.findView(rootView, id);
      if (selectedTagList == null) {
        break missingId;
      }

      id = R.id.remove;
      ImageView remove = (ImageView) ViewFinder.findView(rootView, id);
      if (remove == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      // The refresh container must be a SmartRefreshLayout from the scwang library, or the cast
      // throws ClassCastException.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewFinder.findView(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = (RecyclerView) ViewFinder.findView(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.search_empty_view;
      // The empty-search view must be the app's EmptySimpleView class under this ID.
      EmptySimpleView searchEmptyView = (EmptySimpleView) ViewFinder.findView(rootView, id);
      if (searchEmptyView == null) {
        break missingId;
      }

      id = R.id.create;
      TextView create = (TextView) ViewFinder.findView(rootView, id);
      if (create == null) {
        break missingId;
      }

      // The root element of activity_add_group must be a LinearLayout for this cast to succeed.
      return new ActivityAddGroupBinding((LinearLayout) rootView, topBar, back, identityRow, avatar, identityName, searchInput, searchClear, selectedCount, selectedTagList, remove, refreshLayout, list, searchEmptyView, create);
    }
    // getResourceName gives the full name of the first ID not found, which goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
