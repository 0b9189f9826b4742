/*
 * Inflates R.layout.dialog_story_moment and wraps its root and four child views in one object, so
 * callers reach them without repeated lookups. The inflate overload ends in bind, which looks up
 * each view in a fixed order and builds the binding only when all four are found. When one is
 * missing, bind throws a NullPointerException naming it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.dialog_story_moment that have an ID.
 */
public final class DialogStoryMomentBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View close;

  @NonNull
  public final View confirm;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView title;

  public DialogStoryMomentBinding(@NonNull LinearLayout rootView, @NonNull View close, @NonNull View confirm, @NonNull ImageView cover, @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.confirm = confirm;
    this.cover = cover;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStoryMomentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStoryMomentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attaching is left to addView below, so the inflater can still build
    // the root's layout params from the parent. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_story_moment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStoryMomentBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block with id still holding the failing ID. For example, a
    // missing cover leaves id at R.id.cover, so the message names cover.
    missingId: {
      id = R.id.close;
      // close and confirm stay plain View with no cast, so any view type passes; cover and title
      // are cast and throw ClassCastException on another type.
      View close = ViewFinder.findView(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.confirm;
      View confirm = ViewFinder.findView(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = (ImageView) ViewFinder.findView(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewFinder.findView(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogStoryMomentBinding((LinearLayout) rootView, close, confirm, cover, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
