/*
 * Binds the ai_memory_our_item layout: a time label, a title, an expandable content view and an
 * inner container, all under a FrameLayout root. The binding is built either through inflate,
 * which calls bind, or by calling bind directly on a root that is already inflated. Either way a
 * missing ID fails fast instead of producing a binding with null fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.expand.ExpandableTextView;

/**
 * Holds typed references to the views of R.layout.ai_memory_our_item that have an ID.
 */
public final class AiMemoryOurItemBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  /**
   * Typed as the app's expandable text widget, so bind's cast requires the layout's content view
   * to be that class and not a plain TextView.
   */
  @NonNull
  public final ExpandableTextView content;

  @NonNull
  public final FrameLayout container;

  public AiMemoryOurItemBinding(@NonNull FrameLayout rootView, @NonNull TextView time, @NonNull TextView title, @NonNull ExpandableTextView content, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.time = time;
    this.title = title;
    this.content = content;
    this.container = container;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiMemoryOurItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiMemoryOurItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static AiMemoryOurItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand afterwards, so a null parent together with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.ai_memory_our_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiMemoryOurItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order time, title, content, container. If only container is absent, three
    // casts succeed before the break and the message names container.
    missingId: {
      id = R.id.time;
      TextView time = (TextView) ViewFinder.findView(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewFinder.findView(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.content;
      ExpandableTextView content = (ExpandableTextView) ViewFinder.findView(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = (FrameLayout) ViewFinder.findView(rootView, id);
      if (container == null) {
        break missingId;
      }

      return new AiMemoryOurItemBinding((FrameLayout) rootView, time, title, content, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException to report an absent view, although no null is dereferenced here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
