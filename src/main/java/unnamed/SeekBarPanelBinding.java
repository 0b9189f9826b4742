/*
 * Ties a seek bar panel layout to typed view fields. `inflate` loads the layout resource, adds the
 * root to the parent by hand when asked, and passes it to `bind`. `bind` looks up the icon,
 * subtitle, seek bar and title children by id and builds the binding, so the layout and this class
 * must keep the same child ids and types.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.expadd.DiscreteScoreSeekBar;
import com.garnenix.us.maga.ui.widget.RoundRelativeLayoutLayout;
import com.mobile.auth.R;

public final class SeekBarPanelBinding {
  public final RoundRelativeLayoutLayout rootView;

  public final AppCompatImageView icon;

  public final TextView subtitle;

  public final DiscreteScoreSeekBar seekBar;

  public final TextView title;

  public SeekBarPanelBinding(RoundRelativeLayoutLayout rootView,
      AppCompatImageView icon, TextView subtitle,
      DiscreteScoreSeekBar seekBar, TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.subtitle = subtitle;
    this.seekBar = seekBar;
    this.title = title;
  }

  public RoundRelativeLayoutLayout getRoot() {
    return rootView;
  }

  public static SeekBarPanelBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SeekBarPanelBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches (`false`) and the root is added by hand only when `attachToParent`
    // is set, so `bind` receives the same root either way. `parent` still supplies the layout
    // params.
    View root = inflater.inflate(2131493076, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Once every child is found, the root is cast to `RoundRelativeLayoutLayout` without a check, so
   * any other root type throws `ClassCastException` here.
   */
  public static SeekBarPanelBinding bind(View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.icon;
      AppCompatImageView icon = ViewFinder.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewFinder.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.seekBar;
      DiscreteScoreSeekBar seekBar = ViewFinder.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewFinder.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new SeekBarPanelBinding((RoundRelativeLayoutLayout) rootView, icon, subtitle, seekBar,
          title);
    }
    // This is reached only through a break, so `id` holds the first id whose lookup returned null.
    // For example, with icon and subtitle present but no seek bar, the message names the
    // `R.id.seekBar` resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
