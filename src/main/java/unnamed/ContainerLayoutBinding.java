/*
 * Holds typed references to the views of one inflated layout whose root is a LinearLayout. inflate
 * creates the view tree and hands it to bind, which looks up each required child by id and throws
 * if any is absent. The constructor then makes close and footerContainer point at the same objects
 * as logo and footer, and looks up confirm separately.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mobile.auth.R;

public final class ContainerLayoutBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView title;

  /** The close button (the view bound as logo, iv_close). */
  @NonNull
  public final ImageView close;

  /** The footer, under the name the chat-mode dialog uses. */
  @NonNull
  public final LinearLayout footerContainer;

  @NonNull
  public final TextView confirm;

  public ContainerLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView logo,
      @NonNull TextView title, @NonNull LinearLayout container, @NonNull LinearLayout footer,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.logo = logo;
    this.title = title;
    this.container = container;
    this.footer = footer;
    this.scrollView = scrollView;
    // close and logo are one and the same view object, as are footerContainer and footer, so a
    // change made through either name affects both.
    this.close = logo;
    this.footerContainer = footer;
    // confirm is found with findViewById rather than checked in bind, so it is null when the
    // layout has no such view.
    this.confirm = (TextView) rootView.findViewById(R.id.confirm);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContainerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id; a break leaves the block with id still naming the missing
    // view, which the message after the block reports.
    missingId: {
      id = 2131296674;
      ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = 2131296709;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131296716;
      LinearLayout footer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type throws ClassCastException.
      return new ContainerLayoutBinding((LinearLayout) rootView, logo, title, container, footer,
          scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ContainerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContainerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate never attaches the view itself; attachToParent then adds it explicitly, which needs
    // a non-null parent.
    View root = inflater.inflate(2131493072, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
