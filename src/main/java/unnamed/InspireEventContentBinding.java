/*
 * Holds typed references to the three required views of the inspire_event_content layout under a
 * FrameLayout root: a generating view, a success view and a failed view. inflate creates the
 * layout and binds its root. bind looks up the three in that order through ViewFinder.findView and
 * throws on the first one missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.message.chat.littlejoys.widget.InspireEventGeneratingView;
import com.garnenix.us.maga.ui.message.chat.littlejoys.widget.InspireEventResultFailedView;
import com.garnenix.us.maga.ui.message.chat.littlejoys.widget.InspireEventResultSuccessView;

/**
 * Holds typed references to the views of R.layout.inspire_event_content that have an ID.
 */
public final class InspireEventContentBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final InspireEventGeneratingView generatingView;

  @NonNull
  public final InspireEventResultSuccessView successView;

  @NonNull
  public final InspireEventResultFailedView failedView;

  /**
   * Does no checks. bind supplies only views it has found.
   */
  public InspireEventContentBinding(@NonNull FrameLayout rootView, @NonNull InspireEventGeneratingView generatingView, @NonNull InspireEventResultSuccessView successView, @NonNull InspireEventResultFailedView failedView) {
    this.rootView = rootView;
    this.generatingView = generatingView;
    this.successView = successView;
    this.failedView = failedView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InspireEventContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InspireEventContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate gets attachToRoot false, so it returns the layout's own root. The optional addView
    // afterwards needs parent to be non-null.
    View root = inflater.inflate(R.layout.inspire_event_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InspireEventContentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so at a break it holds the ID of the view that was not found.
    missingId: {
      id = R.id.generating_view;
      // The explicit cast lets a null result through to the check, but throws ClassCastException
      // for a view of another class.
      InspireEventGeneratingView generatingView = (InspireEventGeneratingView) ViewFinder.findView(rootView, id);
      if (generatingView == null) {
        break missingId;
      }

      id = R.id.success_view;
      InspireEventResultSuccessView successView = (InspireEventResultSuccessView) ViewFinder.findView(rootView, id);
      if (successView == null) {
        break missingId;
      }

      id = R.id.failed_view;
      InspireEventResultFailedView failedView = (InspireEventResultFailedView) ViewFinder.findView(rootView, id);
      if (failedView == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast.
      return new InspireEventContentBinding((FrameLayout) rootView, generatingView, successView, failedView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
