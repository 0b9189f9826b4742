/*
 * Holds typed references to the ten required views of the inspire_event layout under a FrameLayout
 * root. Among them are a success content group, title and content texts, a warning bar with its
 * text and close icon, a history page switch and an embedded failed view. Each view is found
 * through ViewFinder.findView and cast to its field type. bind checks the views in field order and
 * throws a NullPointerException naming the first one whose lookup returned null. Otherwise every
 * field is set.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.message.chat.littlejoys.widget.InspireEventHistorySwitchView;
import com.garnenix.us.maga.ui.message.chat.littlejoys.widget.InspireEventResultFailedView;

/**
 * Holds typed references to the views of R.layout.inspire_event that have an ID.
 */
public final class InspireEventBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout successContentGroup;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView editIcon;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView charSpeechBlock;

  @NonNull
  public final LinearLayout warningWrap;

  @NonNull
  public final TextView warningText;

  @NonNull
  public final ImageView warningClose;

  @NonNull
  public final InspireEventHistorySwitchView pageSwitch;

  @NonNull
  public final InspireEventResultFailedView embeddedFailedView;

  public InspireEventBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout successContentGroup, @NonNull TextView titleText, @NonNull ImageView editIcon, @NonNull TextView contentText, @NonNull TextView charSpeechBlock, @NonNull LinearLayout warningWrap, @NonNull TextView warningText, @NonNull ImageView warningClose, @NonNull InspireEventHistorySwitchView pageSwitch, @NonNull InspireEventResultFailedView embeddedFailedView) {
    this.rootView = rootView;
    this.successContentGroup = successContentGroup;
    this.titleText = titleText;
    this.editIcon = editIcon;
    this.contentText = contentText;
    this.charSpeechBlock = charSpeechBlock;
    this.warningWrap = warningWrap;
    this.warningText = warningText;
    this.warningClose = warningClose;
    this.pageSwitch = pageSwitch;
    this.embeddedFailedView = embeddedFailedView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root stays unattached and its XML layout parameters are not
   * applied.
   */
  @NonNull
  public static InspireEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InspireEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root rather than parent, so bind gets
    // the right view. Attaching is done by addView, so attachToParent true calls for a non-null
    // parent.
    View root = inflater.inflate(R.layout.inspire_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InspireEventBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so a break leaves id on the missing view for the
    // error message.
    missingId: {
      id = R.id.success_content_group;
      // A null result passes the cast and is caught by the check below. A non-null view of another
      // class makes the cast throw ClassCastException instead.
      LinearLayout successContentGroup = (LinearLayout) ViewFinder.findView(rootView, id);
      if (successContentGroup == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) ViewFinder.findView(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.edit_icon;
      ImageView editIcon = (ImageView) ViewFinder.findView(rootView, id);
      if (editIcon == null) {
        break missingId;
      }

      id = R.id.content_text;
      TextView contentText = (TextView) ViewFinder.findView(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.char_speech_block;
      TextView charSpeechBlock = (TextView) ViewFinder.findView(rootView, id);
      if (charSpeechBlock == null) {
        break missingId;
      }

      id = R.id.warning_wrap;
      LinearLayout warningWrap = (LinearLayout) ViewFinder.findView(rootView, id);
      if (warningWrap == null) {
        break missingId;
      }

      id = R.id.warning_text;
      TextView warningText = (TextView) ViewFinder.findView(rootView, id);
      if (warningText == null) {
        break missingId;
      }

      id = R.id.warning_close;
      ImageView warningClose = (ImageView) ViewFinder.findView(rootView, id);
      if (warningClose == null) {
        break missingId;
      }

      id = R.id.page_switch;
      // The custom view classes are cast the same way, so the layout must declare these IDs on
      // InspireEventHistorySwitchView and InspireEventResultFailedView.
      InspireEventHistorySwitchView pageSwitch = (InspireEventHistorySwitchView) ViewFinder.findView(rootView, id);
      if (pageSwitch == null) {
        break missingId;
      }

      id = R.id.embedded_failed_view;
      InspireEventResultFailedView embeddedFailedView = (InspireEventResultFailedView) ViewFinder.findView(rootView, id);
      if (embeddedFailedView == null) {
        break missingId;
      }

      // The root cast requires a FrameLayout root.
      return new InspireEventBinding((FrameLayout) rootView, successContentGroup, titleText, editIcon, contentText, charSpeechBlock, warningWrap, warningText, warningClose, pageSwitch, embeddedFailedView);
    }
    // Only a break reaches these lines. The ID becomes its full resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
