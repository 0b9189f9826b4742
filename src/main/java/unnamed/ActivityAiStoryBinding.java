/*
 * Inflates or wraps the activity_ai_story layout and keeps final typed references to 26 of its
 * views plus the FrameLayout root. These mix platform widgets with story widgets, the app's own
 * DrawerLayout and a SmartRefreshLayout. inflate creates the view without attaching, adds it to
 * the parent on request and hands it to bind. bind resolves the 26 IDs in alphabetical order and
 * throws NullPointerException naming the first absent one, so an instance it returns holds no null
 * field.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.story.page.inspiration.StoryInspirationView;
import com.garnenix.us.maga.ui.story.widget.FadeBgCoverView;
import com.garnenix.us.maga.ui.story.widget.StoryContentLayout;
import com.garnenix.us.maga.ui.story.widget.StoryIntroView;
import com.garnenix.us.maga.ui.story.widget.StoryPreviewChapterView;
import com.garnenix.us.maga.ui.story.widget.StoryRightMenu;
import com.garnenix.us.maga.ui.widget.drawer.DrawerLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds typed references to the views of R.layout.activity_ai_story that have an ID.
 */
public final class ActivityAiStoryBinding {

  /**
   * This is the layout root, cast to FrameLayout in bind. getRoot returns it.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView aiSayTo;

  /**
   * This is one of twelve fields declared as plain View. bind stores these without a cast, so any
   * widget type under their IDs is accepted.
   */
  @NonNull
  public final View back;

  @NonNull
  public final StoryContentLayout contentLayout;

  @NonNull
  public final FadeBgCoverView cover;

  /**
   * Typed as DrawerLayout from the app's widget.drawer package, not the AndroidX class, so the
   * view at drawer must be that class for the cast to succeed.
   */
  @NonNull
  public final DrawerLayout drawer;

  /**
   * Bound by its own drawer_menu lookup, separate from drawer, so both IDs must be present in the
   * layout.
   */
  @NonNull
  public final StoryRightMenu drawerMenu;

  /**
   * endButton is a TextView while startButton is a plain View, so only endButton can be given text
   * through this binding without a cast.
   */
  @NonNull
  public final TextView endButton;

  @NonNull
  public final View endFooter;

  /**
   * fakeEdit is a plain View. inputField is the only EditText reference in this binding.
   */
  @NonNull
  public final View fakeEdit;

  @NonNull
  public final StoryIntroView guideView;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final StoryInspirationView inspirationView;

  @NonNull
  public final View keyUpShadow;

  @NonNull
  public final View momentEntry;

  @NonNull
  public final View more;

  @NonNull
  public final View opFooter;

  @NonNull
  public final View panelButton;

  @NonNull
  public final StoryPreviewChapterView previewView;

  /**
   * recyclerView and refreshLayout are separate fields, and bind does not connect the list to the
   * refresh layout.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final View send;

  @NonNull
  public final View sendFooter;

  @NonNull
  public final View startButton;

  @NonNull
  public final TextView tip;

  @NonNull
  public final View topBar;

  @NonNull
  public final TextView turnCount;

  /**
   * The 27 arguments are positional and match bind's call. Twelve are plain View and four are
   * TextView, so a swap within either group compiles but binds fields to the wrong views.
   */
  public ActivityAiStoryBinding(@NonNull FrameLayout rootView, @NonNull TextView aiSayTo, @NonNull View back, @NonNull StoryContentLayout contentLayout, @NonNull FadeBgCoverView cover, @NonNull DrawerLayout drawer, @NonNull StoryRightMenu drawerMenu, @NonNull TextView endButton, @NonNull View endFooter, @NonNull View fakeEdit, @NonNull StoryIntroView guideView, @NonNull EditText inputField, @NonNull StoryInspirationView inspirationView, @NonNull View keyUpShadow, @NonNull View momentEntry, @NonNull View more, @NonNull View opFooter, @NonNull View panelButton, @NonNull StoryPreviewChapterView previewView, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout, @NonNull View send, @NonNull View sendFooter, @NonNull View startButton, @NonNull TextView tip, @NonNull View topBar, @NonNull TextView turnCount) {
    this.rootView = rootView;
    this.aiSayTo = aiSayTo;
    this.back = back;
    this.contentLayout = contentLayout;
    this.cover = cover;
    this.drawer = drawer;
    this.drawerMenu = drawerMenu;
    this.endButton = endButton;
    this.endFooter = endFooter;
    this.fakeEdit = fakeEdit;
    this.guideView = guideView;
    this.inputField = inputField;
    this.inspirationView = inspirationView;
    this.keyUpShadow = keyUpShadow;
    this.momentEntry = momentEntry;
    this.more = more;
    this.opFooter = opFooter;
    this.panelButton = panelButton;
    this.previewView = previewView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.send = send;
    this.sendFooter = sendFooter;
    this.startButton = startButton;
    this.tip = tip;
    this.topBar = topBar;
    this.turnCount = turnCount;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiStoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params derived from parent,
    // while the inflated view, not parent, is what bind receives.
    View root = inflater.inflate(R.layout.activity_ai_story, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiStoryBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out with id holding the failed ID. With fake_edit and tip both
    // absent, fake_edit is reported, since the lookups run in alphabetical order from ai_say_to to
    // turn_count.
    missingId: {
      id = R.id.ai_say_to;
      TextView aiSayTo = (TextView) ViewFinder.findView(rootView, id);
      if (aiSayTo == null) {
        break missingId;
      }

      id = R.id.back;
      View back = ViewFinder.findView(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.content_layout;
      StoryContentLayout contentLayout = (StoryContentLayout) ViewFinder.findView(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.cover;
      FadeBgCoverView cover = (FadeBgCoverView) ViewFinder.findView(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.drawer;
      DrawerLayout drawer = (DrawerLayout) ViewFinder.findView(rootView, id);
      if (drawer == null) {
        break missingId;
      }

      id = R.id.drawer_menu;
      StoryRightMenu drawerMenu = (StoryRightMenu) ViewFinder.findView(rootView, id);
      if (drawerMenu == null) {
        break missingId;
      }

      id = R.id.end_button;
      TextView endButton = (TextView) ViewFinder.findView(rootView, id);
      if (endButton == null) {
        break missingId;
      }

      id = R.id.end_footer;
      View endFooter = ViewFinder.findView(rootView, id);
      if (endFooter == null) {
        break missingId;
      }

      id = R.id.fake_edit;
      View fakeEdit = ViewFinder.findView(rootView, id);
      if (fakeEdit == null) {
        break missingId;
      }

      id = R.id.guide_view;
      StoryIntroView guideView = (StoryIntroView) ViewFinder.findView(rootView, id);
      if (guideView == null) {
        break missingId;
      }

      id = R.id.input_field;
      // inputField is the only field cast to EditText, so input_field must hold an EditText or
      // this throws ClassCastException.
      EditText inputField = (EditText) ViewFinder.findView(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.inspiration_view;
      StoryInspirationView inspirationView = (StoryInspirationView) ViewFinder.findView(rootView, id);
      if (inspirationView == null) {
        break missingId;
      }

      id = R.id.key_up_shadow;
      View keyUpShadow = ViewFinder.findView(rootView, id);
      if (keyUpShadow == null) {
        break missingId;
      }

      id = R.id.moment_entry;
      View momentEntry = ViewFinder.findView(rootView, id);
      if (momentEntry == null) {
        break missingId;
      }

      id = R.id.more;
      View more = ViewFinder.findView(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.op_footer;
      View opFooter = ViewFinder.findView(rootView, id);
      if (opFooter == null) {
        break missingId;
      }

      id = R.id.panel_button;
      View panelButton = ViewFinder.findView(rootView, id);
      if (panelButton == null) {
        break missingId;
      }

      id = R.id.preview_view;
      StoryPreviewChapterView previewView = (StoryPreviewChapterView) ViewFinder.findView(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewFinder.findView(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.send;
      View send = ViewFinder.findView(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.send_footer;
      View sendFooter = ViewFinder.findView(rootView, id);
      if (sendFooter == null) {
        break missingId;
      }

      id = R.id.start_button;
      View startButton = ViewFinder.findView(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = (TextView) ViewFinder.findView(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.top_bar;
      View topBar = ViewFinder.findView(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.turn_count;
      TextView turnCount = (TextView) ViewFinder.findView(rootView, id);
      if (turnCount == null) {
        break missingId;
      }

      // This line is reached only when all 26 lookups returned non-null. The FrameLayout cast
      // fails with ClassCastException for any other root type.
      return new ActivityAiStoryBinding((FrameLayout) rootView, aiSayTo, back, contentLayout, cover, drawer, drawerMenu, endButton, endFooter, fakeEdit, guideView, inputField, inspirationView, keyUpShadow, momentEntry, more, opFooter, panelButton, previewView, recyclerView, refreshLayout, send, sendFooter, startButton, tip, topBar, turnCount);
    }
    // getResourceName gives the package:type/entry form of the failed ID for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
