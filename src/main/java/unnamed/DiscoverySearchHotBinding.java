/*
 * Inflates R.layout.discovery_search_hot and binds its LinearLayout root with one RecyclerView,
 * search_hot_list. The constructor is private; instances come from bind, which the inflate
 * overloads call. If the list is absent, bind throws a NullPointerException naming its ID.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.discovery_search_hot that the code uses.
 */
public final class DiscoverySearchHotBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView searchHotList;

  private DiscoverySearchHotBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView searchHotList) {
    this.rootView = rootView;
    this.searchHotList = searchHotList;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverySearchHotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverySearchHotBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static DiscoverySearchHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so the parent only shapes layout params; attachToParent
    // true requires a parent.
    View root = inflater.inflate(R.layout.discovery_search_hot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverySearchHotBinding bind(@NonNull View rootView) {
    int id;
    // The only lookup; on a null result, id still holds R.id.search_hot_list for the message.
    missingId: {
      id = R.id.search_hot_list;
      RecyclerView searchHotList = (RecyclerView) ViewFinder.findView(rootView, id);
      if (searchHotList == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DiscoverySearchHotBinding((LinearLayout) rootView, searchHotList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
