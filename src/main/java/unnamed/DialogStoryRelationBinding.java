/*
 * Inflates R.layout.dialog_story_relation and binds its FrameLayout root and five child views into
 * one object. The inflate overloads differ only in whether the root is added to a parent, and each
 * ends in bind. bind looks up the views in a fixed order and returns a binding only when every one
 * is present; otherwise it throws a NullPointerException naming the first ID not found.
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
 * Holds typed references to the views of R.layout.dialog_story_relation that have an ID.
 */
public final class DialogStoryRelationBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView relationText;

  @NonNull
  public final TextView relationship;

  @NonNull
  public final View background;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView close;

  public DialogStoryRelationBinding(@NonNull FrameLayout rootView, @NonNull TextView relationText, @NonNull TextView relationship, @NonNull View background, @NonNull TextView title, @NonNull ImageView close) {
    this.rootView = rootView;
    this.relationText = relationText;
    this.relationship = relationship;
    this.background = background;
    this.title = title;
    this.close = close;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStoryRelationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStoryRelationBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // This two-argument form always attaches the new root to parent.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static DialogStoryRelationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by the inflater, while the parent still
    // supplies the root's layout params. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_story_relation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStoryRelationBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run relation_text, relationship, background, title, close. The first null breaks
    // here with id left on that ID; if both title and close are missing, only title is reported.
    missingId: {
      id = R.id.relation_text;
      TextView relationText = (TextView) ViewFinder.findView(rootView, id);
      if (relationText == null) {
        break missingId;
      }

      id = R.id.relationship;
      TextView relationship = (TextView) ViewFinder.findView(rootView, id);
      if (relationship == null) {
        break missingId;
      }

      id = R.id.background;
      // background is kept as a plain View, so the layout may use any view type for it.
      View background = ViewFinder.findView(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewFinder.findView(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = (ImageView) ViewFinder.findView(rootView, id);
      if (close == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when bind gets a view that is not a FrameLayout.
      return new DialogStoryRelationBinding((FrameLayout) rootView, relationText, relationship, background, title, close);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
