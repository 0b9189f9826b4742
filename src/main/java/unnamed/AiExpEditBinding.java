/*
 * Binds a layout with a FrameLayout root to public final fields for eleven views: two
 * FrameLayouts, three ImageViews, two EditTexts, three TextViews and one plain View. Besides the
 * forms taking no parent or a parent and a flag, a third, inflate(inflater, parent), always
 * attaches to the given parent. Every inflate path ends in bind, which resolves the IDs in
 * declared order and throws a NullPointerException naming the first absent one.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.ai_exp_edit that have an ID.
 */
public final class AiExpEditBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final ImageView close;

  @NonNull
  public final FrameLayout container;

  /**
   * Held as plain View, so bind applies no cast and any view class under ic_del is accepted.
   */
  @NonNull
  public final View icDel;

  @NonNull
  public final ImageView impIc;

  @NonNull
  public final ImageView saveIc;

  @NonNull
  public final EditText contentInput;

  @NonNull
  public final EditText titleInput;

  @NonNull
  public final TextView contentCountText;

  @NonNull
  public final TextView titleCountText;

  @NonNull
  public final TextView impText;

  /**
   * Argument order follows bind's lookup order; nothing here is checked for null.
   */
  public AiExpEditBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentLayout, @NonNull ImageView close, @NonNull FrameLayout container, @NonNull View icDel, @NonNull ImageView impIc, @NonNull ImageView saveIc, @NonNull EditText contentInput, @NonNull EditText titleInput, @NonNull TextView contentCountText, @NonNull TextView titleCountText, @NonNull TextView impText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.close = close;
    this.container = container;
    this.icDel = icDel;
    this.impIc = impIc;
    this.saveIc = saveIc;
    this.contentInput = contentInput;
    this.titleInput = titleInput;
    this.contentCountText = contentCountText;
    this.titleCountText = titleCountText;
    this.impText = impText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiExpEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Shorthand for inflate(inflater, parent, true): parent must be non-null because the view is
   * added to it.
   */
  @NonNull
  public static AiExpEditBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static AiExpEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the inflated root, not parent, is returned and passed to bind;
    // parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.ai_exp_edit, parent, false);
    // attachToParent true requires a non-null parent; the one-argument inflate passes false, so a
    // null parent never reaches addView on that path.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiExpEditBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks here with id holding the ID just tried. For example, when
    // content_layout and close are found but container is not, the error names container.
    missingId: {
      id = R.id.content_layout;
      FrameLayout contentLayout = (FrameLayout) ViewFinder.findView(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = (ImageView) ViewFinder.findView(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = (FrameLayout) ViewFinder.findView(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Lookup without a cast: icDel only needs to be non-null.
      id = R.id.ic_del;
      View icDel = ViewFinder.findView(rootView, id);
      if (icDel == null) {
        break missingId;
      }

      id = R.id.imp_ic;
      ImageView impIc = (ImageView) ViewFinder.findView(rootView, id);
      if (impIc == null) {
        break missingId;
      }

      id = R.id.save_ic;
      ImageView saveIc = (ImageView) ViewFinder.findView(rootView, id);
      if (saveIc == null) {
        break missingId;
      }

      id = R.id.content_input;
      EditText contentInput = (EditText) ViewFinder.findView(rootView, id);
      if (contentInput == null) {
        break missingId;
      }

      id = R.id.title_input;
      EditText titleInput = (EditText) ViewFinder.findView(rootView, id);
      if (titleInput == null) {
        break missingId;
      }

      id = R.id.content_count_text;
      TextView contentCountText = (TextView) ViewFinder.findView(rootView, id);
      if (contentCountText == null) {
        break missingId;
      }

      id = R.id.title_count_text;
      TextView titleCountText = (TextView) ViewFinder.findView(rootView, id);
      if (titleCountText == null) {
        break missingId;
      }

      id = R.id.imp_text;
      TextView impText = (TextView) ViewFinder.findView(rootView, id);
      if (impText == null) {
        break missingId;
      }

      // All eleven views were found; the root cast requires a FrameLayout root.
      return new AiExpEditBinding((FrameLayout) rootView, contentLayout, close, container, icDel, impIc, saveIc, contentInput, titleInput, contentCountText, titleCountText, impText);
    }
    // Converts the failing ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
