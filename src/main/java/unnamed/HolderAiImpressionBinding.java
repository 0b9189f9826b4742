/*
 * Binds the holder_ai_impression layout, a FrameLayout root holding an impression container and a
 * title. Each inflate overload ends in the three-argument one, which builds the tree and passes
 * its root to bind. bind looks up both IDs in order and throws a NullPointerException naming the
 * first one missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.holder_ai_impression that have an ID.
 */
public final class HolderAiImpressionBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout impressionContainer;

  @NonNull
  public final TextView title;

  public HolderAiImpressionBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout impressionContainer, @NonNull TextView title) {
    this.rootView = rootView;
    this.impressionContainer = impressionContainer;
    this.title = title;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderAiImpressionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderAiImpressionBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Inflates and attaches to parent in one call, so parent must be non-null here.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static HolderAiImpressionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's root, not parent, so bind always gets this layout's
    // root; parent only supplies layout params. attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.holder_ai_impression, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderAiImpressionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.impression_container;
      LinearLayout impressionContainer = (LinearLayout) ViewFinder.findView(rootView, id);
      if (impressionContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewFinder.findView(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind was given a view that is not a
      // FrameLayout.
      return new HolderAiImpressionBinding((FrameLayout) rootView, impressionContainer, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
