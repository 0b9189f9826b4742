/*
 * Binds a small layout: its FrameLayout root, a custom ExpandableTextView held as content and a
 * TextView held as title. inflate creates the view, optionally adds it to a parent, and passes it
 * to bind. bind checks content before title and throws a NullPointerException naming whichever is
 * missing first.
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
 * Holds typed references to the views of R.layout.ai_ext_info_card_v2 that have an ID.
 */
public final class AiExtInfoCardV2Binding {

  @NonNull
  public final FrameLayout rootView;

  /**
   * bind casts the content lookup to ExpandableTextView, so the layout must use that class under
   * this ID or a ClassCastException results.
   */
  @NonNull
  public final ExpandableTextView content;

  @NonNull
  public final TextView title;

  public AiExtInfoCardV2Binding(@NonNull FrameLayout rootView, @NonNull ExpandableTextView content, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.title = title;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiExtInfoCardV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiExtInfoCardV2Binding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static AiExtInfoCardV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned for bind; parent only provides layout
    // params.
    View root = inflater.inflate(R.layout.ai_ext_info_card_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiExtInfoCardV2Binding bind(@NonNull View rootView) {
    int id;
    // With both IDs absent, the message names content, since id is set to R.id.content before the
    // first lookup.
    missingId: {
      id = R.id.content;
      ExpandableTextView content = (ExpandableTextView) ViewFinder.findView(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewFinder.findView(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new AiExtInfoCardV2Binding((FrameLayout) rootView, content, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
