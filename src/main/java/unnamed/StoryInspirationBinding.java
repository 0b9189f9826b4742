/*
 * Binds the story inspiration layout: a FrameLayout root with a container plus data, failed and
 * loading views. inflate passes the inflated root to bind, which resolves five IDs in order.
 * Binding fails with a NullPointerException naming the first ID that is not found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.story_inspiration that have an ID.
 */
public final class StoryInspirationBinding {

  @NonNull
  public final FrameLayout rootView;

  /**
   * bind casts this to LinearLayout, so R.id.container must be a LinearLayout in this layout.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View dataView;

  @NonNull
  public final View failedView;

  /**
   * The only child cast to ImageView; a different type under R.id.loading_icon throws
   * ClassCastException.
   */
  @NonNull
  public final ImageView loadingIcon;

  @NonNull
  public final View loadingView;

  /**
   * Assigns without checking; only bind guarantees that nothing is null.
   */
  public StoryInspirationBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout container, @NonNull View dataView, @NonNull View failedView, @NonNull ImageView loadingIcon, @NonNull View loadingView) {
    this.rootView = rootView;
    this.container = container;
    this.dataView = dataView;
    this.failedView = failedView;
    this.loadingIcon = loadingIcon;
    this.loadingView = loadingView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryInspirationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryInspirationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind gets the layout root rather than the parent.
    View root = inflater.inflate(R.layout.story_inspiration, parent, false);
    // The parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryInspirationBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and reaches the throw, with id left at
    // the failed lookup.
    missingId: {
      id = R.id.container;
      LinearLayout container = (LinearLayout) ViewFinder.findView(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.data_view;
      View dataView = ViewFinder.findView(rootView, id);
      if (dataView == null) {
        break missingId;
      }

      id = R.id.failed_view;
      View failedView = ViewFinder.findView(rootView, id);
      if (failedView == null) {
        break missingId;
      }

      id = R.id.loading_icon;
      ImageView loadingIcon = (ImageView) ViewFinder.findView(rootView, id);
      if (loadingIcon == null) {
        break missingId;
      }

      id = R.id.loading_view;
      View loadingView = ViewFinder.findView(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout after all five child lookups succeed.
      return new StoryInspirationBinding((FrameLayout) rootView, container, dataView, failedView, loadingIcon, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name is the package:type/entry form of the ID that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
