/*
 * Exposes the FrameLayout root of a card layout and seven views found by ID as public final
 * fields: two FrameLayouts, one LinearLayout, two TextViews and two ImageViews. The three inflate
 * overloads differ only in parent and attachment, and all of them finish in bind. bind looks up
 * each ID in declared order and throws a NullPointerException naming the first ID that finds no
 * view.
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

/**
 * Holds typed references to the views of R.layout.ai_ext_info_card that have an ID.
 */
public final class AiExtInfoCardBinding {

  /**
   * Same object getRoot returns; set from the view bind received, cast to FrameLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentList;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView contentFake;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final FrameLayout contentFakeContainer;

  @NonNull
  public final ImageView more;

  @NonNull
  public final FrameLayout contentLayout;

  /**
   * Stores the arguments unchecked; construct through bind to get the non-null guarantee.
   */
  public AiExtInfoCardBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout contentList, @NonNull TextView content, @NonNull TextView contentFake, @NonNull ImageView leftIcon, @NonNull FrameLayout contentFakeContainer, @NonNull ImageView more, @NonNull FrameLayout contentLayout) {
    this.rootView = rootView;
    this.contentList = contentList;
    this.content = content;
    this.contentFake = contentFake;
    this.leftIcon = leftIcon;
    this.contentFakeContainer = contentFakeContainer;
    this.more = more;
    this.contentLayout = contentLayout;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiExtInfoCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always attaches: the new root is added to parent, which therefore must not be null.
   */
  @NonNull
  public static AiExtInfoCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static AiExtInfoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the layout root as the return value, so bind
    // receives the card itself rather than parent.
    View root = inflater.inflate(R.layout.ai_ext_info_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiExtInfoCardBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is content_list, content, content_fake, left_icon, content_fake_container,
    // more, content_layout. The first null among them ends the block with id set to that ID.
    missingId: {
      id = R.id.content_list;
      LinearLayout contentList = (LinearLayout) ViewFinder.findView(rootView, id);
      if (contentList == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = (TextView) ViewFinder.findView(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_fake;
      TextView contentFake = (TextView) ViewFinder.findView(rootView, id);
      if (contentFake == null) {
        break missingId;
      }

      id = R.id.left_icon;
      ImageView leftIcon = (ImageView) ViewFinder.findView(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.content_fake_container;
      FrameLayout contentFakeContainer = (FrameLayout) ViewFinder.findView(rootView, id);
      if (contentFakeContainer == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = (ImageView) ViewFinder.findView(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.content_layout;
      FrameLayout contentLayout = (FrameLayout) ViewFinder.findView(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; a root of another class throws
      // ClassCastException here.
      return new AiExtInfoCardBinding((FrameLayout) rootView, contentList, content, contentFake, leftIcon, contentFakeContainer, more, contentLayout);
    }
    // getResourceName gives the readable name of the failing ID used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
