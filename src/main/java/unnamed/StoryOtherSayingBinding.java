/*
 * Binds R.layout.story_other_saying, whose only looked-up child is the anim_view
 * LottieAnimationView. inflate builds the tree and bind finds that child and pairs it with the
 * root LinearLayout. A missing anim_view ends binding with a NullPointerException naming the ID.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.airbnb.lottie.LottieAnimationView;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.story_other_saying that have an ID.
 */
public final class StoryOtherSayingBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView animView;

  public StoryOtherSayingBinding(@NonNull LinearLayout rootView, @NonNull LottieAnimationView animView) {
    this.rootView = rootView;
    this.animView = animView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryOtherSayingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryOtherSayingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so inflate returns the layout's own root rather than parent;
    // that root is what bind expects to receive.
    View root = inflater.inflate(R.layout.story_other_saying, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryOtherSayingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before the lookup so the error path below can name the ID that was not found.
      id = R.id.anim_view;
      LottieAnimationView animView = (LottieAnimationView) ViewFinder.findView(rootView, id);
      if (animView == null) {
        break missingId;
      }

      return new StoryOtherSayingBinding((LinearLayout) rootView, animView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
