/*
 * Wraps the ai_search_recommend_header layout, whose LinearLayout root holds one required child,
 * an ImageView found by the empty_desc ID. inflate builds and optionally attaches the tree, then
 * bind checks that child and throws a NullPointerException naming the ID when it is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.ai_search_recommend_header that the code uses.
 */
public final class AiSearchRecommendHeaderBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView emptyDesc;

  /**
   * Private, so bind is the only way to obtain an instance and every instance has passed its
   * lookup.
   */
  private AiSearchRecommendHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView emptyDesc) {
    this.rootView = rootView;
    this.emptyDesc = emptyDesc;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiSearchRecommendHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiSearchRecommendHeaderBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Always attaches, so the parent must be non-null.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static AiSearchRecommendHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding is done by the addView below, never by the inflater, so the root is added at most
    // once.
    View root = inflater.inflate(R.layout.ai_search_recommend_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiSearchRecommendHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.empty_desc;
      ImageView emptyDesc = (ImageView) ViewFinder.findView(rootView, id);
      if (emptyDesc == null) {
        break missingId;
      }

      // The root is cast to LinearLayout and the child to ImageView; a different type throws
      // ClassCastException.
      return new AiSearchRecommendHeaderBinding((LinearLayout) rootView, emptyDesc);
    }
    // Reached only when the empty_desc lookup returns null; the message carries the resource name,
    // such as "<package>:id/empty_desc".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
