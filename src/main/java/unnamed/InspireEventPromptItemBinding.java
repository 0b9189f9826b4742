/*
 * Wraps one prompt list item: a LinearLayout root with a title, author text, use count and tag
 * flow layout. inflate creates the tree from inspire_event_prompt_item and passes it to bind. bind
 * finds the four views in order and returns them, or throws a NullPointerException carrying the
 * resource name of the first one absent. Several ID names match those in the prompt content
 * binding, but each binding searches only from the root it is given.
 */
package unnamed;

import com.garnenix.us.maga.ui.widget.flow.LabelFlowlayout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.inspire_event_prompt_item that have an ID.
 */
public final class InspireEventPromptItemBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvAuthorContent;

  @NonNull
  public final TextView tvUseCount;

  @NonNull
  public final LabelFlowlayout layoutTags;

  public InspireEventPromptItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvAuthorContent, @NonNull TextView tvUseCount, @NonNull LabelFlowlayout layoutTags) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvAuthorContent = tvAuthorContent;
    this.tvUseCount = tvUseCount;
    this.layoutTags = layoutTags;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InspireEventPromptItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InspireEventPromptItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only shapes layout params and the add happens below.
    // Passing true for attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.inspire_event_prompt_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InspireEventPromptItemBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the ID of the current lookup. For example, if tv_use_count is missing, tv_title and
    // tv_author_content are already found, the message names tv_use_count, and layout_tags is
    // never looked up.
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewFinder.findView(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_author_content;
      TextView tvAuthorContent = (TextView) ViewFinder.findView(rootView, id);
      if (tvAuthorContent == null) {
        break missingId;
      }

      id = R.id.tv_use_count;
      TextView tvUseCount = (TextView) ViewFinder.findView(rootView, id);
      if (tvUseCount == null) {
        break missingId;
      }

      id = R.id.layout_tags;
      LabelFlowlayout layoutTags = (LabelFlowlayout) ViewFinder.findView(rootView, id);
      if (layoutTags == null) {
        break missingId;
      }

      return new InspireEventPromptItemBinding((LinearLayout) rootView, tvTitle, tvAuthorContent, tvUseCount, layoutTags);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
