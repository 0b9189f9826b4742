/*
 * Binds the publish-poll layout: inflate builds it and bind requires a title, a first option and a
 * LinearLayout of options under it, returning a binding whose fields are all set or else throwing.
 * Its layout and ID constants come from the com.mobile.auth R class imported above.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.layout_publish_poll that have an ID.
 */
public final class LayoutPublishPollBinding {

  @NonNull
  public final View rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final View firstOption;

  @NonNull
  public final LinearLayout optionsContainer;

  public LayoutPublishPollBinding(@NonNull View rootView, @NonNull TextView titleView, @NonNull View firstOption, @NonNull LinearLayout optionsContainer) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.firstOption = firstOption;
    this.optionsContainer = optionsContainer;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPublishPollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPublishPollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflation rather than by the inflater, so attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_publish_poll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view under rootView; the first one missing ends in a NullPointerException
   * naming its ID.
   */
  @NonNull
  public static LayoutPublishPollBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup so the code after the labeled block can report which
    // one failed.
    int id;
    missingId: {
      id = R.id.title_view;
      TextView titleView = (TextView) ViewFinder.findView(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.first_option;
      // first_option is kept as a plain View with no cast, so any view class passes.
      View firstOption = ViewFinder.findView(rootView, id);
      if (firstOption == null) {
        break missingId;
      }

      id = R.id.options_container;
      LinearLayout optionsContainer = (LinearLayout) ViewFinder.findView(rootView, id);
      if (optionsContainer == null) {
        break missingId;
      }

      // rootView stays an uncast View, so the layout's root can be of any class.
      return new LayoutPublishPollBinding(rootView, titleView, firstOption, optionsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
