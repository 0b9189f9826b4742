/*
 * Wraps one inflated view tree whose root is a ConstraintLayout and exposes that root plus 55
 * required descendants as public final fields. Callers either hand an existing root to bind, or
 * call an inflate overload, which inflates the layout resource, optionally adds it to a parent,
 * and then passes it to bind. bind finds every child by resource ID through
 * ViewFinder.findChildViewById and casts each to its field type. It builds the object only once
 * all children are found, so a single missing view makes the whole binding fail with an exception.
 * Every field is final, so a binding never changes after construction.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dreamtobe.kpswitch.widget.KPSwitchPanelFrameLayout;
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.avatar.GroupAvatarView;
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.emoji.ui.EmojiViewPanel;
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.oppanel.OpPhonePanel;
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.ref.InputRefChatMsgView;
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.rewrite.ChatQueryRewriteView;
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.rightmenu.ChatRightMenu;
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.unreadtip.UnreadMsgOrBottomTip;
import com.garnenix.us.maga.ui.widget.PressListenerView;
import com.garnenix.us.maga.ui.widget.drawer.DrawerLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.vanniktech.emoji.EmojiEditText;

/**
 * An instance made by bind has no null field, because bind returns only after every lookup has
 * succeeded. The public constructor makes no such check, so an object built directly holds
 * whatever was passed to it.
 */
public final class ChatFragmentBinding {
  /**
   * This is the view passed to bind, cast there to ConstraintLayout. When an inflate overload is
   * used, it is the freshly inflated layout, and getRoot returns it.
   */
  public final ConstraintLayout rootView;

  public final RelativeLayout relativeLayout1;

  /**
   * TitleBarBinding looks up its arrow with the same numeric ID. Each binding passes its own root
   * to the lookup, so the two are resolved separately.
   */
  public final AppCompatImageView arrow;

  public final RelativeLayout relativeLayout2;

  public final ImageView imageView1;

  /**
   * This field is typed as a plain View, so bind stores it without a cast and accepts any View
   * subclass with this ID. The same holds for view2 to view5.
   */
  public final View view1;

  public final AppCompatTextView appCompatTextView1;

  public final ImageView imageView2;

  public final FrameLayout frameLayout1;

  /**
   * The text field comes from the vanniktech emoji library. bind casts to it, so the view with
   * this ID must be this class or a subclass, or a ClassCastException is thrown.
   */
  public final EmojiEditText editText;

  public final ConstraintLayout constraintLayout1;

  public final View view2;

  public final TextView textView1;

  public final RelativeLayout relativeLayout3;

  public final UnreadMsgOrBottomTip unreadMsgOrBottomTip;

  public final AppCompatImageView appCompatImageView1;

  public final ImageView imageView3;

  /**
   * Unlike most children, its ID is a constant from com.mobile.auth.R rather than a numeric
   * literal. The view must still be a RelativeLayout.
   */
  public final RelativeLayout left;

  public final AppCompatTextView appCompatTextView2;

  public final View view3;

  public final AppCompatImageView appCompatImageView2;

  public final GroupAvatarView groupAvatarView;

  public final EmojiViewPanel itemsPanelView;

  public final OpPhonePanel viewTouch;

  public final KPSwitchPanelFrameLayout kpsLayout;

  public final View view4;

  public final PressListenerView pressListenerView;

  public final ProgressBar loading;

  public final RelativeLayout relativeLayout4;

  public final AppCompatImageView appCompatImageView3;

  public final AppCompatImageView appCompatImageView4;

  public final ChatQueryRewriteView chatQueryRewriteView;

  public final FrameLayout frameLayout2;

  /**
   * The binding only stores this RecyclerView; it sets no adapter or layout manager on it.
   */
  public final RecyclerView rvMessageList;

  public final InputRefChatMsgView inputRefChatMsgView;

  public final SmartRefreshLayout srlRefreshLayout;

  public final RelativeLayout relativeLayout5;

  public final ImageView imageView4;

  public final TextView textView2;

  public final RelativeLayout relativeLayout6;

  public final AppCompatTextView appCompatTextView3;

  public final ImageView imageView5;

  public final RelativeLayout relativeLayout7;

  public final TextView textView3;

  public final ChatRightMenu chatRightMenu;

  public final ImageView imageView6;

  public final RelativeLayout relativeLayout8;

  public final ImageView imageView7;

  public final RelativeLayout relativeLayout9;

  public final ImageView imageView8;

  public final AppCompatTextView appCompatTextView4;

  public final AppCompatTextView appCompatTextView5;

  public final AppCompatTextView appCompatTextView6;

  public final ConstraintLayout constraintLayout2;

  public final View view5;

  /**
   * This DrawerLayout is the widget class imported from the project's ui.widget.drawer package,
   * not the AndroidX one, so the cast in bind targets that type.
   */
  public final DrawerLayout rightDrawer;

  /**
   * Assigns each argument to the field of the same name. Many parameters share a type, such as the
   * RelativeLayout, ImageView and AppCompatTextView ones. Swapping two of them in a call still
   * compiles but silently binds the wrong views, which is why bind passes them in exactly this
   * order.
   */
  public ChatFragmentBinding(ConstraintLayout rootView, RelativeLayout relativeLayout1,
      AppCompatImageView arrow, RelativeLayout relativeLayout2, ImageView imageView1, View view1,
      AppCompatTextView appCompatTextView1, ImageView imageView2, FrameLayout frameLayout1,
      EmojiEditText editText, ConstraintLayout constraintLayout1, View view2, TextView textView1,
      RelativeLayout relativeLayout3, UnreadMsgOrBottomTip unreadMsgOrBottomTip,
      AppCompatImageView appCompatImageView1, ImageView imageView3, RelativeLayout left,
      AppCompatTextView appCompatTextView2, View view3, AppCompatImageView appCompatImageView2,
      GroupAvatarView groupAvatarView, EmojiViewPanel itemsPanelView, OpPhonePanel viewTouch,
      KPSwitchPanelFrameLayout kpsLayout, View view4, PressListenerView pressListenerView,
      ProgressBar loading, RelativeLayout relativeLayout4, AppCompatImageView appCompatImageView3,
      AppCompatImageView appCompatImageView4, ChatQueryRewriteView chatQueryRewriteView,
      FrameLayout frameLayout2, RecyclerView rvMessageList, InputRefChatMsgView inputRefChatMsgView,
      SmartRefreshLayout srlRefreshLayout, RelativeLayout relativeLayout5, ImageView imageView4,
      TextView textView2, RelativeLayout relativeLayout6, AppCompatTextView appCompatTextView3,
      ImageView imageView5, RelativeLayout relativeLayout7, TextView textView3,
      ChatRightMenu chatRightMenu, ImageView imageView6, RelativeLayout relativeLayout8,
      ImageView imageView7, RelativeLayout relativeLayout9, ImageView imageView8,
      AppCompatTextView appCompatTextView4, AppCompatTextView appCompatTextView5,
      AppCompatTextView appCompatTextView6, ConstraintLayout constraintLayout2, View view5,
      DrawerLayout rightDrawer) {
    this.rootView = rootView;
    this.relativeLayout1 = relativeLayout1;
    this.arrow = arrow;
    this.relativeLayout2 = relativeLayout2;
    this.imageView1 = imageView1;
    this.view1 = view1;
    this.appCompatTextView1 = appCompatTextView1;
    this.imageView2 = imageView2;
    this.frameLayout1 = frameLayout1;
    this.editText = editText;
    this.constraintLayout1 = constraintLayout1;
    this.view2 = view2;
    this.textView1 = textView1;
    this.relativeLayout3 = relativeLayout3;
    this.unreadMsgOrBottomTip = unreadMsgOrBottomTip;
    this.appCompatImageView1 = appCompatImageView1;
    this.imageView3 = imageView3;
    this.left = left;
    this.appCompatTextView2 = appCompatTextView2;
    this.view3 = view3;
    this.appCompatImageView2 = appCompatImageView2;
    this.groupAvatarView = groupAvatarView;
    this.itemsPanelView = itemsPanelView;
    this.viewTouch = viewTouch;
    this.kpsLayout = kpsLayout;
    this.view4 = view4;
    this.pressListenerView = pressListenerView;
    this.loading = loading;
    this.relativeLayout4 = relativeLayout4;
    this.appCompatImageView3 = appCompatImageView3;
    this.appCompatImageView4 = appCompatImageView4;
    this.chatQueryRewriteView = chatQueryRewriteView;
    this.frameLayout2 = frameLayout2;
    this.rvMessageList = rvMessageList;
    this.inputRefChatMsgView = inputRefChatMsgView;
    this.srlRefreshLayout = srlRefreshLayout;
    this.relativeLayout5 = relativeLayout5;
    this.imageView4 = imageView4;
    this.textView2 = textView2;
    this.relativeLayout6 = relativeLayout6;
    this.appCompatTextView3 = appCompatTextView3;
    this.imageView5 = imageView5;
    this.relativeLayout7 = relativeLayout7;
    this.textView3 = textView3;
    this.chatRightMenu = chatRightMenu;
    this.imageView6 = imageView6;
    this.relativeLayout8 = relativeLayout8;
    this.imageView7 = imageView7;
    this.relativeLayout9 = relativeLayout9;
    this.imageView8 = imageView8;
    this.appCompatTextView4 = appCompatTextView4;
    this.appCompatTextView5 = appCompatTextView5;
    this.appCompatTextView6 = appCompatTextView6;
    this.constraintLayout2 = constraintLayout2;
    this.view5 = view5;
    this.rightDrawer = rightDrawer;
  }

  /**
   * The root is returned already typed as ConstraintLayout, so call sites need no cast.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. With a null parent, LayoutInflater creates no
   * LayoutParams for the root, so the layout attributes on the root element are dropped.
   */
  public static ChatFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, is used by the inflater only to build LayoutParams for the root. The
   * result is added to the parent only when attachToParent is true. In that case parent must be
   * non-null, because addView is called on it directly.
   */
  public static ChatFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater returns the parent instead of
    // the inflated view, and bind would then search and cast the wrong root.
    View root = inflater.inflate(2131492956, parent, false);
    if (attachToParent) {
      // Adding the view after inflation gives the same tree as attaching during inflate, while
      // still keeping a reference to the inflated root for bind.
      parent.addView(root);
    }
    // bind runs after the optional addView. If a required child is missing, the root has therefore
    // already been added to the parent by the time the exception is thrown.
    return bind(root);
  }

  /**
   * Finds the 55 required children of rootView and then builds the binding. Each child must exist
   * and have its declared class. A child of the wrong class throws ClassCastException at its own
   * cast, before any later lookup runs.
   */
  public static ChatFragmentBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path below; when all lookups
    // succeed, the block ends in a return. The label and the String variable below share the name
    // missingId, which is allowed because Java keeps labels and variables in separate namespaces.
    // For example, if both arrow and editText are absent, arrow is checked first, so the message
    // names arrow's resource.
    missingId: {
      id = 2131296477;
      // A cast lets null through unchanged, so the null check after each cast is what detects an
      // absent view.
      RelativeLayout relativeLayout1 = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      id = 2131296486;
      AppCompatImageView arrow = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = 2131296493;
      RelativeLayout relativeLayout2 = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = 2131296494;
      ImageView imageView1 = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = 2131296563;
      View view1 = ViewFinder.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = 2131296750;
      AppCompatTextView appCompatTextView1 = (AppCompatTextView) ViewFinder.findChildViewById(rootView, id);
      if (appCompatTextView1 == null) {
        break missingId;
      }

      id = 2131296758;
      ImageView imageView2 = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = 2131296784;
      FrameLayout frameLayout1 = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
      if (frameLayout1 == null) {
        break missingId;
      }

      id = 2131296981;
      EmojiEditText editText = (EmojiEditText) ViewFinder.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = 2131297166;
      ConstraintLayout constraintLayout1 = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
      if (constraintLayout1 == null) {
        break missingId;
      }

      id = 2131297167;
      View view2 = ViewFinder.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = 2131297169;
      TextView textView1 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = 2131297170;
      RelativeLayout relativeLayout3 = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (relativeLayout3 == null) {
        break missingId;
      }

      id = 2131297212;
      // Classes such as this one are cast directly, so the layout must declare this class or a
      // subclass for this ID.
      UnreadMsgOrBottomTip unreadMsgOrBottomTip = (UnreadMsgOrBottomTip) ViewFinder.findChildViewById(rootView, id);
      if (unreadMsgOrBottomTip == null) {
        break missingId;
      }

      id = 2131297319;
      AppCompatImageView appCompatImageView1 = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
      if (appCompatImageView1 == null) {
        break missingId;
      }

      id = 2131297325;
      ImageView imageView3 = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = com.mobile.auth.R.id.left;
      RelativeLayout left = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = 2131297689;
      AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewFinder.findChildViewById(rootView, id);
      if (appCompatTextView2 == null) {
        break missingId;
      }

      id = 2131297711;
      View view3 = ViewFinder.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = 2131297745;
      AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
      if (appCompatImageView2 == null) {
        break missingId;
      }

      id = 2131297931;
      GroupAvatarView groupAvatarView = (GroupAvatarView) ViewFinder.findChildViewById(rootView, id);
      if (groupAvatarView == null) {
        break missingId;
      }

      id = 2131297948;
      EmojiViewPanel itemsPanelView = (EmojiViewPanel) ViewFinder.findChildViewById(rootView, id);
      if (itemsPanelView == null) {
        break missingId;
      }

      id = 2131297950;
      OpPhonePanel viewTouch = (OpPhonePanel) ViewFinder.findChildViewById(rootView, id);
      if (viewTouch == null) {
        break missingId;
      }

      id = 2131297956;
      // KPSwitchPanelFrameLayout comes from the dreamtobe kpswitch library. As with every child,
      // bind checks only that the view is present and of this class.
      KPSwitchPanelFrameLayout kpsLayout = (KPSwitchPanelFrameLayout) ViewFinder.findChildViewById(rootView, id);
      if (kpsLayout == null) {
        break missingId;
      }

      id = 2131298011;
      View view4 = ViewFinder.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = 2131298037;
      PressListenerView pressListenerView = (PressListenerView) ViewFinder.findChildViewById(rootView, id);
      if (pressListenerView == null) {
        break missingId;
      }

      id = 2131298076;
      ProgressBar loading = (ProgressBar) ViewFinder.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = 2131298114;
      RelativeLayout relativeLayout4 = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (relativeLayout4 == null) {
        break missingId;
      }

      id = 2131298115;
      AppCompatImageView appCompatImageView3 = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
      if (appCompatImageView3 == null) {
        break missingId;
      }

      id = 2131298137;
      AppCompatImageView appCompatImageView4 = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
      if (appCompatImageView4 == null) {
        break missingId;
      }

      id = 2131298138;
      ChatQueryRewriteView chatQueryRewriteView = (ChatQueryRewriteView) ViewFinder.findChildViewById(rootView, id);
      if (chatQueryRewriteView == null) {
        break missingId;
      }

      id = 2131298139;
      FrameLayout frameLayout2 = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
      if (frameLayout2 == null) {
        break missingId;
      }

      id = 2131298151;
      RecyclerView rvMessageList = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
      if (rvMessageList == null) {
        break missingId;
      }

      id = 2131298157;
      InputRefChatMsgView inputRefChatMsgView = (InputRefChatMsgView) ViewFinder.findChildViewById(rootView, id);
      if (inputRefChatMsgView == null) {
        break missingId;
      }

      id = 2131298162;
      // The SmartRefreshLayout from the scwang library is only located here; no refresh listener
      // is set on it.
      SmartRefreshLayout srlRefreshLayout = (SmartRefreshLayout) ViewFinder.findChildViewById(rootView, id);
      if (srlRefreshLayout == null) {
        break missingId;
      }

      id = 2131298171;
      RelativeLayout relativeLayout5 = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (relativeLayout5 == null) {
        break missingId;
      }

      id = 2131298175;
      ImageView imageView4 = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = 2131298178;
      TextView textView2 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131298179;
      RelativeLayout relativeLayout6 = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (relativeLayout6 == null) {
        break missingId;
      }

      id = 2131298181;
      AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewFinder.findChildViewById(rootView, id);
      if (appCompatTextView3 == null) {
        break missingId;
      }

      id = 2131298188;
      ImageView imageView5 = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = 2131298221;
      RelativeLayout relativeLayout7 = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (relativeLayout7 == null) {
        break missingId;
      }

      id = 2131298222;
      TextView textView3 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = 2131298241;
      ChatRightMenu chatRightMenu = (ChatRightMenu) ViewFinder.findChildViewById(rootView, id);
      if (chatRightMenu == null) {
        break missingId;
      }

      id = 2131298377;
      ImageView imageView6 = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = 2131298378;
      RelativeLayout relativeLayout8 = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (relativeLayout8 == null) {
        break missingId;
      }

      id = 2131298392;
      ImageView imageView7 = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = 2131298585;
      RelativeLayout relativeLayout9 = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (relativeLayout9 == null) {
        break missingId;
      }

      id = 2131298586;
      ImageView imageView8 = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (imageView8 == null) {
        break missingId;
      }

      id = 2131298660;
      AppCompatTextView appCompatTextView4 = (AppCompatTextView) ViewFinder.findChildViewById(rootView, id);
      if (appCompatTextView4 == null) {
        break missingId;
      }

      id = 2131298667;
      AppCompatTextView appCompatTextView5 = (AppCompatTextView) ViewFinder.findChildViewById(rootView, id);
      if (appCompatTextView5 == null) {
        break missingId;
      }

      id = 2131298672;
      AppCompatTextView appCompatTextView6 = (AppCompatTextView) ViewFinder.findChildViewById(rootView, id);
      if (appCompatTextView6 == null) {
        break missingId;
      }

      id = 2131298752;
      ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = 2131298764;
      View view5 = ViewFinder.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      id = 2131298879;
      // This is the last lookup, so a binding is returned only after this one succeeds as well.
      DrawerLayout rightDrawer = (DrawerLayout) ViewFinder.findChildViewById(rootView, id);
      if (rightDrawer == null) {
        break missingId;
      }

      // Reached only when all 55 lookups have succeeded. The cast of rootView happens here, after
      // the child lookups, so a root of the wrong type is reported only once every child has been
      // found.
      return new ChatFragmentBinding((ConstraintLayout) rootView, relativeLayout1, arrow,
          relativeLayout2, imageView1, view1, appCompatTextView1, imageView2, frameLayout1,
          editText, constraintLayout1, view2, textView1, relativeLayout3, unreadMsgOrBottomTip,
          appCompatImageView1, imageView3, left, appCompatTextView2, view3, appCompatImageView2,
          groupAvatarView, itemsPanelView, viewTouch, kpsLayout, view4, pressListenerView,
          loading, relativeLayout4, appCompatImageView3, appCompatImageView4,
          chatQueryRewriteView, frameLayout2, rvMessageList, inputRefChatMsgView,
          srlRefreshLayout, relativeLayout5, imageView4, textView2, relativeLayout6,
          appCompatTextView3, imageView5, relativeLayout7, textView3, chatRightMenu, imageView6,
          relativeLayout8, imageView7, relativeLayout9, imageView8, appCompatTextView4,
          appCompatTextView5, appCompatTextView6, constraintLayout2, view5, rightDrawer);
    }
    // Converts the ID left over from the break into its full resource name, in package:type/entry
    // form. getResourceName throws Resources.NotFoundException if these resources do not know the
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException, so callers that catch only other
    // exception types will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
