/*
 * Binds R.layout.post_note: a FrameLayout root with a RecyclerView, an empty-state group (image,
 * text, hint and outer view), a write button, a header frame and a nested header layout. bind
 * looks up the eight identified views in order and wraps the nested one in its own
 * PostNoteHeaderBinding, so a failure inside that header surfaces from PostNoteHeaderBinding.bind
 * with the header's ID. All three forms of inflate build the tree and then call bind.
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
import androidx.recyclerview.widget.RecyclerView;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.post_note that have an ID.
 */
public final class PostNoteBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final TextView emptyText;

  /**
   * Kept as plain View with no cast, so any view type under R.id.empty_hint is accepted.
   */
  @NonNull
  public final View emptyHint;

  @NonNull
  public final TextView writeButton;

  @NonNull
  public final FrameLayout headerLayout;

  /**
   * A binding, not a view: its own root is the view found under R.id.header_binding.
   */
  @NonNull
  public final PostNoteHeaderBinding headerBinding;

  @NonNull
  public final View emptyView;

  public PostNoteBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recycler, @NonNull ImageView emptyImage, @NonNull TextView emptyText, @NonNull View emptyHint, @NonNull TextView writeButton, @NonNull FrameLayout headerLayout, @NonNull PostNoteHeaderBinding headerBinding, @NonNull View emptyView) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.emptyImage = emptyImage;
    this.emptyText = emptyText;
    this.emptyHint = emptyHint;
    this.writeButton = writeButton;
    this.headerLayout = headerLayout;
    this.headerBinding = headerBinding;
    this.emptyView = emptyView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostNoteBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Always attaches, so parent must not be null.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static PostNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root for bind; the addView below
    // does the attaching.
    View root = inflater.inflate(R.layout.post_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostNoteBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so at a break it holds the ID that was not found; the
    // lookups run in the order the constructor takes its views.
    missingId: {
      id = R.id.recycler;
      RecyclerView recycler = (RecyclerView) ViewFinder.findView(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.empty_image;
      ImageView emptyImage = (ImageView) ViewFinder.findView(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = (TextView) ViewFinder.findView(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.empty_hint;
      View emptyHint = ViewFinder.findView(rootView, id);
      if (emptyHint == null) {
        break missingId;
      }

      id = R.id.write_button;
      TextView writeButton = (TextView) ViewFinder.findView(rootView, id);
      if (writeButton == null) {
        break missingId;
      }

      id = R.id.header_layout;
      FrameLayout headerLayout = (FrameLayout) ViewFinder.findView(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.header_binding;
      // Found as plain View first, so the null check below can report R.id.header_binding before
      // any header lookup runs.
      View headerBindingView = ViewFinder.findView(rootView, id);
      if (headerBindingView == null) {
        break missingId;
      }
      // Delegates to the header's bind, which checks header_container and header_title under this
      // view and throws its own exception if one is absent; this view must also be a FrameLayout.
      PostNoteHeaderBinding headerBinding = PostNoteHeaderBinding.bind(headerBindingView);

      id = R.id.empty_view;
      View emptyView = ViewFinder.findView(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // The root must be a FrameLayout; another type throws ClassCastException here.
      return new PostNoteBinding((FrameLayout) rootView, recycler, emptyImage, emptyText, emptyHint, writeButton, headerLayout, headerBinding, emptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
