/*
 * Inflates R.layout.discovery_rec_topic and binds its LinearLayout root with a title, a
 * RecyclerView of topics and a toggle row holding a text and an icon. The constructor is private,
 * so every instance comes through bind. bind resolves the five IDs in order and builds the binding
 * only when all resolve. Otherwise it throws a NullPointerException naming the first missing ID.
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
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.discovery_rec_topic that the code uses.
 */
public final class DiscoveryRecTopicBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final RecyclerView topicList;

  @NonNull
  public final LinearLayout toggle;

  @NonNull
  public final TextView toggleText;

  @NonNull
  public final ImageView toggleIcon;

  private DiscoveryRecTopicBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull RecyclerView topicList, @NonNull LinearLayout toggle, @NonNull TextView toggleText, @NonNull ImageView toggleIcon) {
    this.rootView = rootView;
    this.title = title;
    this.topicList = topicList;
    this.toggle = toggle;
    this.toggleText = toggleText;
    this.toggleIcon = toggleIcon;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoveryRecTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoveryRecTopicBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static DiscoveryRecTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against the parent for layout params, then added by addView only on
    // request; a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.discovery_rec_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoveryRecTopicBinding bind(@NonNull View rootView) {
    int id;
    // Order is title, topic_list, toggle, toggle_text, toggle_icon. If toggle_text is missing, the
    // break comes after three successful lookups and id names toggle_text.
    missingId: {
      id = R.id.title;
      TextView title = (TextView) ViewFinder.findView(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topic_list;
      RecyclerView topicList = (RecyclerView) ViewFinder.findView(rootView, id);
      if (topicList == null) {
        break missingId;
      }

      id = R.id.toggle;
      // toggle is cast to LinearLayout, the row that holds toggleText and toggleIcon in the
      // layout.
      LinearLayout toggle = (LinearLayout) ViewFinder.findView(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = R.id.toggle_text;
      TextView toggleText = (TextView) ViewFinder.findView(rootView, id);
      if (toggleText == null) {
        break missingId;
      }

      id = R.id.toggle_icon;
      ImageView toggleIcon = (ImageView) ViewFinder.findView(rootView, id);
      if (toggleIcon == null) {
        break missingId;
      }

      // The root cast requires bind to receive a LinearLayout.
      return new DiscoveryRecTopicBinding((LinearLayout) rootView, title, topicList, toggle, toggleText, toggleIcon);
    }
    // The resource name is read from the root's Resources, so the message shows the full ID name
    // rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
