/*
 * Binds the prompt detail screen: a FrameLayout root with a root container and an included content
 * panel. bind finds the container, then finds the panel's view and binds it through
 * InspireEventPromptContentBinding. The result therefore nests the panel's own holder rather than
 * a plain view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.inspire_event_prompt_detail that have an ID.
 */
public final class InspireEventPromptDetailBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final InspireEventPromptContentBinding contentPanel;

  public InspireEventPromptDetailBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout rootContainer, @NonNull InspireEventPromptContentBinding contentPanel) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.contentPanel = contentPanel;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InspireEventPromptDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InspireEventPromptDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is a separate addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.inspire_event_prompt_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InspireEventPromptDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.root_container;
      FrameLayout rootContainer = (FrameLayout) ViewFinder.findView(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      id = R.id.content_panel;
      // Kept as a plain View because the content binding does its own lookups and root cast. A
      // panel missing any of its ten IDs throws from that nested bind, naming the inner ID rather
      // than content_panel.
      View contentPanelView = ViewFinder.findView(rootView, id);
      if (contentPanelView == null) {
        break missingId;
      }
      // The panel is the included inspire_event_prompt_content layout.
      InspireEventPromptContentBinding contentPanel = InspireEventPromptContentBinding.bind(contentPanelView);

      // The cast needs the detail layout's top view to be a FrameLayout.
      return new InspireEventPromptDetailBinding((FrameLayout) rootView, rootContainer, contentPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
