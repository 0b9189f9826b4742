/*
 * Inflates or wraps the avatar_bubble layout and keeps typed references to its four child views
 * beside the LinearLayout root. Both inflate overloads end in bind, which looks up each ID in turn
 * and throws on the first one not found, so a built binding never holds a null view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.avatar_bubble that the code reads.
 */
public final class AvatarBubbleBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout bubbleContent;

  @NonNull
  public final View bubbleBackground;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView textView;

  public AvatarBubbleBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout bubbleContent, @NonNull View bubbleBackground, @NonNull ImageView avatarImage, @NonNull TextView textView) {
    this.rootView = rootView;
    this.bubbleContent = bubbleContent;
    this.bubbleBackground = bubbleBackground;
    this.avatarImage = avatarImage;
    this.textView = textView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take its layout params from parent;
    // the root is added to parent afterwards, and only when attachToParent is set.
    View root = inflater.inflate(R.layout.avatar_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarBubbleBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break out of this block leaves id naming the first
    // view not found, for the error message below.
    missingId: {
      id = R.id.bubble_content;
      FrameLayout bubbleContent = (FrameLayout) ViewFinder.findView(rootView, id);
      if (bubbleContent == null) {
        break missingId;
      }

      id = R.id.bubble_background;
      View bubbleBackground = ViewFinder.findView(rootView, id);
      if (bubbleBackground == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      ImageView avatarImage = (ImageView) ViewFinder.findView(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = (TextView) ViewFinder.findView(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The bound view must itself be a LinearLayout; any other view type makes this cast throw
      // ClassCastException.
      return new AvatarBubbleBinding((LinearLayout) rootView, bubbleContent, bubbleBackground, avatarImage, textView);
    }
    // Turns the numeric id into its resource name, so the exception names the missing view rather
    // than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
