/*
 * Gives typed access to the title, container and close views of the exp_level_intro layout under a
 * FrameLayout root. The three inflate overloads differ only in the parent and whether to attach.
 * All of them inflate detached, attach by hand if asked, and hand the root to bind, which checks
 * each view and builds the binding or throws naming the missing ID.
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
 * Holds typed references to the views of R.layout.exp_level_intro that have an ID.
 */
public final class ExpLevelIntroBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView close;

  public ExpLevelIntroBinding(@NonNull FrameLayout rootView, @NonNull TextView title, @NonNull FrameLayout container, @NonNull ImageView close) {
    this.rootView = rootView;
    this.title = title;
    this.container = container;
    this.close = close;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpLevelIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpLevelIntroBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ExpLevelIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.exp_level_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpLevelIntroBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the view being looked up, so on a break it names the first one missing. For
    // example, if title is found but container is not, the message ends in the resource name of
    // R.id.container, in the package:id/container form that getResourceName returns.
    missingId: {
      id = R.id.title;
      TextView title = (TextView) ViewFinder.findView(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = (FrameLayout) ViewFinder.findView(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = (ImageView) ViewFinder.findView(rootView, id);
      if (close == null) {
        break missingId;
      }

      return new ExpLevelIntroBinding((FrameLayout) rootView, title, container, close);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
