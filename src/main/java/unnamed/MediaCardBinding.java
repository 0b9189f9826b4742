/*
 * Gives typed access to the media card's duration text, long-picture icon, thumbnail, shade and
 * video icon. inflate puts the layout's views straight into the given parent and binds the parent
 * itself, so the parent becomes rootView. bind checks the five views in order and throws on the
 * first one missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.media_card that have an ID.
 */
public final class MediaCardBinding {

  @NonNull
  public final View rootView;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView iconLongPic;

  @NonNull
  public final ImageView mediaThumbnail;

  @NonNull
  public final View screenShade;

  @NonNull
  public final ImageView videoIcon;

  public MediaCardBinding(@NonNull View rootView, @NonNull TextView duration, @NonNull ImageView iconLongPic, @NonNull ImageView mediaThumbnail, @NonNull View screenShade, @NonNull ImageView videoIcon) {
    this.rootView = rootView;
    this.duration = duration;
    this.iconLongPic = iconLongPic;
    this.mediaThumbnail = mediaThumbnail;
    this.screenShade = screenShade;
    this.videoIcon = videoIcon;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent fails at once with a NullPointerException that names it, because the layout is
    // placed into the parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent, so its views end up under parent,
    // where bind finds them.
    inflater.inflate(R.layout.media_card, parent);
    return bind(parent);
  }

  @NonNull
  public static MediaCardBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves the missing view's ID for the message.
    missingId: {
      id = R.id.duration;
      TextView duration = (TextView) ViewFinder.findView(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.icon_long_pic;
      ImageView iconLongPic = (ImageView) ViewFinder.findView(rootView, id);
      if (iconLongPic == null) {
        break missingId;
      }

      id = R.id.media_thumbnail;
      ImageView mediaThumbnail = (ImageView) ViewFinder.findView(rootView, id);
      if (mediaThumbnail == null) {
        break missingId;
      }

      id = R.id.screen_shade;
      View screenShade = ViewFinder.findView(rootView, id);
      if (screenShade == null) {
        break missingId;
      }

      id = R.id.video_icon;
      ImageView videoIcon = (ImageView) ViewFinder.findView(rootView, id);
      if (videoIcon == null) {
        break missingId;
      }

      // rootView is passed without a cast, so any View works as the root here.
      return new MediaCardBinding(rootView, duration, iconLongPic, mediaThumbnail, screenShade, videoIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
