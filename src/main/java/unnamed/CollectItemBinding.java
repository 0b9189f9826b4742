/*
 * Wraps the collect_item layout in an object with typed fields for its FrameLayout root and its
 * seven child views: five ImageViews and two TextViews. inflate builds the view tree unattached,
 * adds it to the parent only when asked, and passes it to bind. bind looks up each child by ID, in
 * the order the fields are declared, and either builds the binding from all of them or throws
 * naming the first ID it could not find.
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
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.collect_item that have an ID.
 */
public final class CollectItemBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView gifMark;

  @NonNull
  public final ImageView imgForCollectView;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final ImageView loadingView;

  @NonNull
  public final ImageView placeholderView;

  @NonNull
  public final ImageView selectView;

  @NonNull
  public final TextView titleView;

  public CollectItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView gifMark, @NonNull ImageView imgForCollectView, @NonNull TextView loadingText, @NonNull ImageView loadingView, @NonNull ImageView placeholderView, @NonNull ImageView selectView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.gifMark = gifMark;
    this.imgForCollectView = imgForCollectView;
    this.loadingText = loadingText;
    this.loadingView = loadingView;
    this.placeholderView = placeholderView;
    this.selectView = selectView;
    this.titleView = titleView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated with attachToParent false, so that bind receives the layout's
    // own root, and it is added to parent afterwards when asked.
    View root = inflater.inflate(R.layout.collect_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectItemBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns its ID to id before searching, so the break that follows a failed
    // lookup leaves id pointing at the view that was not found.
    missingId: {
      // The checks run in a fixed order, so when several views are missing the exception names
      // only the first of them: gif_mark is checked first.
      id = R.id.gif_mark;
      ImageView gifMark = (ImageView) ViewFinder.findView(rootView, id);
      if (gifMark == null) {
        break missingId;
      }

      id = R.id.img_for_collect_view;
      ImageView imgForCollectView = (ImageView) ViewFinder.findView(rootView, id);
      if (imgForCollectView == null) {
        break missingId;
      }

      id = R.id.loading_text;
      TextView loadingText = (TextView) ViewFinder.findView(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ImageView loadingView = (ImageView) ViewFinder.findView(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.placeholder_view;
      ImageView placeholderView = (ImageView) ViewFinder.findView(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      id = R.id.select_view;
      ImageView selectView = (ImageView) ViewFinder.findView(rootView, id);
      if (selectView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = (TextView) ViewFinder.findView(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // This line is reached only when all seven lookups returned a view, and the cast needs the
      // layout root to be a FrameLayout.
      return new CollectItemBinding((FrameLayout) rootView, gifMark, imgForCollectView, loadingText, loadingView, placeholderView, selectView, titleView);
    }
    // getResourceName turns the numeric ID kept in id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
