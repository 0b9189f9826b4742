/*
 * Gives typed access to the publish layout's LinearLayout root and its twenty-three child views
 * that have IDs. Both inflate overloads inflate the layout and pass its root to bind. bind looks
 * up every child in a fixed order and builds the binding only when all are present. The fields are
 * final and set once by the constructor, so a binding stays tied to one inflated tree.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.garnenix.us.maga.ui.publish.widget.LayoutPublishPoll;
import com.garnenix.us.maga.ui.publish.widget.LinkDispatchView;
import com.garnenix.us.maga.ui.widget.CommonRetryLayout;
import com.mobile.auth.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds typed references to the views of R.layout.publish that have an ID.
 */
public final class PublishBinding {

  /**
   * Root of the layout, cast from the view given to bind; getRoot returns this same object.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView videoButton;

  @NonNull
  public final ImageView albumButton;

  @NonNull
  public final ImageView cameraButton;

  /**
   * The layout holds three EditText fields (this one, postEdit and topicInput), each looked up by
   * its own ID.
   */
  @NonNull
  public final EditText editContent;

  @NonNull
  public final ImageView gifButton;

  @NonNull
  public final LinearLayout bottomObserver;

  @NonNull
  public final ImageView closeObserver;

  /**
   * LinkDispatchView, CommonRetryLayout and LayoutPublishPoll are app classes; bind's casts need
   * the layout's views to be those classes or subclasses.
   */
  @NonNull
  public final LinkDispatchView linkDispatchObserver;

  @NonNull
  public final ImageView linkObserver;

  /**
   * listObserver and pickerObserver are two separate RecyclerViews with their own IDs.
   */
  @NonNull
  public final RecyclerView listObserver;

  @NonNull
  public final CommonRetryLayout loadObserver;

  @NonNull
  public final TextView loadingObserver;

  @NonNull
  public final ImageView mediaObserver;

  @NonNull
  public final ImageView photoObserver;

  @NonNull
  public final RecyclerView pickerObserver;

  @NonNull
  public final LayoutPublishPoll pollObserver;

  @NonNull
  public final EditText postEdit;

  @NonNull
  public final TextView publishObserver;

  /**
   * recyclerObserver and shareObserver are typed as FrameLayout, so bind accepts any FrameLayout
   * subclass for them.
   */
  @NonNull
  public final FrameLayout recyclerObserver;

  /**
   * Typed as SmartRefreshLayout, so the refresh_observer view must be that class or a subclass for
   * bind's cast to pass.
   */
  @NonNull
  public final SmartRefreshLayout refreshObserver;

  @NonNull
  public final FrameLayout shareObserver;

  @NonNull
  public final EditText topicInput;

  @NonNull
  public final ImageView videoObserver;

  /**
   * Parameters follow the field order, and bind passes them by position. Many share a type (nine
   * ImageViews), so the compiler cannot catch two swapped arguments of the same type.
   */
  public PublishBinding(@NonNull LinearLayout rootView, @NonNull ImageView videoButton, @NonNull ImageView albumButton, @NonNull ImageView cameraButton, @NonNull EditText editContent, @NonNull ImageView gifButton, @NonNull LinearLayout bottomObserver, @NonNull ImageView closeObserver, @NonNull LinkDispatchView linkDispatchObserver, @NonNull ImageView linkObserver, @NonNull RecyclerView listObserver, @NonNull CommonRetryLayout loadObserver, @NonNull TextView loadingObserver, @NonNull ImageView mediaObserver, @NonNull ImageView photoObserver, @NonNull RecyclerView pickerObserver, @NonNull LayoutPublishPoll pollObserver, @NonNull EditText postEdit, @NonNull TextView publishObserver, @NonNull FrameLayout recyclerObserver, @NonNull SmartRefreshLayout refreshObserver, @NonNull FrameLayout shareObserver, @NonNull EditText topicInput, @NonNull ImageView videoObserver) {
    this.rootView = rootView;
    this.videoButton = videoButton;
    this.albumButton = albumButton;
    this.cameraButton = cameraButton;
    this.editContent = editContent;
    this.gifButton = gifButton;
    this.bottomObserver = bottomObserver;
    this.closeObserver = closeObserver;
    this.linkDispatchObserver = linkDispatchObserver;
    this.linkObserver = linkObserver;
    this.listObserver = listObserver;
    this.loadObserver = loadObserver;
    this.loadingObserver = loadingObserver;
    this.mediaObserver = mediaObserver;
    this.photoObserver = photoObserver;
    this.pickerObserver = pickerObserver;
    this.pollObserver = pollObserver;
    this.postEdit = postEdit;
    this.publishObserver = publishObserver;
    this.recyclerObserver = recyclerObserver;
    this.refreshObserver = refreshObserver;
    this.shareObserver = shareObserver;
    this.topicInput = topicInput;
    this.videoObserver = videoObserver;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
   */
  @NonNull
  public static PublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but false gives the root layout params derived from parent while
    // leaving it unattached; addView below attaches it only when asked.
    View root = inflater.inflate(R.layout.publish, parent, false);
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
  public static PublishBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. The first null breaks out of this block with id left at that
    // view's ID, so only the first missing view is reported even when several are absent.
    missingId: {
      id = R.id.video_button;
      ImageView videoButton = (ImageView) ViewFinder.findView(rootView, id);
      if (videoButton == null) {
        break missingId;
      }

      id = R.id.album_button;
      ImageView albumButton = (ImageView) ViewFinder.findView(rootView, id);
      if (albumButton == null) {
        break missingId;
      }

      id = R.id.camera_button;
      ImageView cameraButton = (ImageView) ViewFinder.findView(rootView, id);
      if (cameraButton == null) {
        break missingId;
      }

      id = R.id.edit_content;
      EditText editContent = (EditText) ViewFinder.findView(rootView, id);
      if (editContent == null) {
        break missingId;
      }

      id = R.id.gif_button;
      ImageView gifButton = (ImageView) ViewFinder.findView(rootView, id);
      if (gifButton == null) {
        break missingId;
      }

      id = R.id.bottom_observer;
      // A view found with the right ID but another class fails here with ClassCastException
      // instead of the missing-ID error.
      LinearLayout bottomObserver = (LinearLayout) ViewFinder.findView(rootView, id);
      if (bottomObserver == null) {
        break missingId;
      }

      id = R.id.close_observer;
      ImageView closeObserver = (ImageView) ViewFinder.findView(rootView, id);
      if (closeObserver == null) {
        break missingId;
      }

      id = R.id.link_dispatch_observer;
      LinkDispatchView linkDispatchObserver = (LinkDispatchView) ViewFinder.findView(rootView, id);
      if (linkDispatchObserver == null) {
        break missingId;
      }

      id = R.id.link_observer;
      ImageView linkObserver = (ImageView) ViewFinder.findView(rootView, id);
      if (linkObserver == null) {
        break missingId;
      }

      id = R.id.list_observer;
      RecyclerView listObserver = (RecyclerView) ViewFinder.findView(rootView, id);
      if (listObserver == null) {
        break missingId;
      }

      id = R.id.load_observer;
      CommonRetryLayout loadObserver = (CommonRetryLayout) ViewFinder.findView(rootView, id);
      if (loadObserver == null) {
        break missingId;
      }

      id = R.id.loading_observer;
      TextView loadingObserver = (TextView) ViewFinder.findView(rootView, id);
      if (loadingObserver == null) {
        break missingId;
      }

      id = R.id.media_observer;
      ImageView mediaObserver = (ImageView) ViewFinder.findView(rootView, id);
      if (mediaObserver == null) {
        break missingId;
      }

      id = R.id.photo_observer;
      ImageView photoObserver = (ImageView) ViewFinder.findView(rootView, id);
      if (photoObserver == null) {
        break missingId;
      }

      // A ClassCastException from any cast stops bind before later IDs are checked, so a wrong
      // class hides any later missing view.
      id = R.id.picker_observer;
      RecyclerView pickerObserver = (RecyclerView) ViewFinder.findView(rootView, id);
      if (pickerObserver == null) {
        break missingId;
      }

      id = R.id.poll_observer;
      LayoutPublishPoll pollObserver = (LayoutPublishPoll) ViewFinder.findView(rootView, id);
      if (pollObserver == null) {
        break missingId;
      }

      id = R.id.post_edit;
      EditText postEdit = (EditText) ViewFinder.findView(rootView, id);
      if (postEdit == null) {
        break missingId;
      }

      id = R.id.publish_observer;
      TextView publishObserver = (TextView) ViewFinder.findView(rootView, id);
      if (publishObserver == null) {
        break missingId;
      }

      id = R.id.recycler_observer;
      FrameLayout recyclerObserver = (FrameLayout) ViewFinder.findView(rootView, id);
      if (recyclerObserver == null) {
        break missingId;
      }

      id = R.id.refresh_observer;
      SmartRefreshLayout refreshObserver = (SmartRefreshLayout) ViewFinder.findView(rootView, id);
      if (refreshObserver == null) {
        break missingId;
      }

      id = R.id.share_observer;
      FrameLayout shareObserver = (FrameLayout) ViewFinder.findView(rootView, id);
      if (shareObserver == null) {
        break missingId;
      }

      id = R.id.topic_input;
      EditText topicInput = (EditText) ViewFinder.findView(rootView, id);
      if (topicInput == null) {
        break missingId;
      }

      // Last lookup; passing it means all twenty-three children were found and the constructor
      // gets no null arguments.
      id = R.id.video_observer;
      ImageView videoObserver = (ImageView) ViewFinder.findView(rootView, id);
      if (videoObserver == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only now, after all child lookups, so a root of another
      // class fails after a full successful search.
      return new PublishBinding((LinearLayout) rootView, videoButton, albumButton, cameraButton, editContent, gifButton, bottomObserver, closeObserver, linkDispatchObserver, linkObserver, listObserver, loadObserver, loadingObserver, mediaObserver, photoObserver, pickerObserver, pollObserver, postEdit, publishObserver, recyclerObserver, refreshObserver, shareObserver, topicInput, videoObserver);
    }
    // getResourceName yields the package:type/entry name, e.g. ending in id/topic_input when that
    // view is the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
