/*
 * Holds typed references to the views of one chat layout, so callers reach each view through a
 * field instead of looking it up by id again. Both inflate overloads build the layout's view tree
 * and pass its root to bind, and bind can also be called on a tree that already exists. bind looks
 * up each required child by id in a fixed order. It stops at the first one not found and throws
 * with that id's resource name. Otherwise it passes the root and every found child to the
 * constructor, which stores them in final fields that never point at other views afterwards.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dreamtobe.kpswitch.widget.KPSwitchPanelFrameLayout;
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.inspiration.InspirationView;
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.mode.ChatModeChangingView;
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.oppanel.OpPanel;
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.rewrite.ChatQueryRewriteView;
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.rightjoy.ChatRightJoyEndEntryView;
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.rightmenu.ChatRightMenu;
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.unreadtip.UnreadMsgOrBottomTip;
import com.garnenix.us.maga.ui.widget.PressListenerView;
import com.garnenix.us.maga.ui.widget.drawer.DrawerLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.vanniktech.emoji.EmojiEditText;

/**
 * Every field is public, final and annotated non-null. Fields, constructor parameters and lookups
 * in bind all follow the same order, so when a view is added to or removed from the layout, the
 * three lists can be checked against each other line by line.
 */
public final class ChatMessageInputBinding {
  /**
   * Root of the layout, cast from the view passed to bind; getRoot returns this same reference,
   * and every child lookup in bind searches beneath it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This is the first child that bind resolves. If it is absent, bind throws before any other
   * lookup runs, and the error names this view's id.
   */
  @NonNull
  public final ChatModeChangingView chatModeChangingView;

  @NonNull
  public final ImageView firstImageView;

  @NonNull
  public final RelativeLayout firstRelativeLayout;

  @NonNull
  public final AppCompatImageView firstAppCompatImageView;

  @NonNull
  public final RelativeLayout secondRelativeLayout;

  @NonNull
  public final ImageView secondImageView;

  /**
   * Held as a plain View. bind does no cast for this id, so any view class at that id satisfies
   * the binding, and callers get only View methods unless they cast themselves.
   */
  @NonNull
  public final View firstView;

  @NonNull
  public final ImageView thirdImageView;

  @NonNull
  public final FrameLayout firstFrameLayout;

  /**
   * Typed as the emoji library's EditText subclass. bind casts to this class, so the layout must
   * declare this class or a subclass at this id, or binding fails with ClassCastException rather
   * than the missing-view error.
   */
  @NonNull
  public final EmojiEditText emojiEditText;

  @NonNull
  public final ConstraintLayout firstConstraintLayout;

  @NonNull
  public final View secondView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final RelativeLayout thirdRelativeLayout;

  @NonNull
  public final UnreadMsgOrBottomTip unreadMsgOrBottomTip;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final AppCompatImageView secondAppCompatImageView;

  @NonNull
  public final View thirdView;

  @NonNull
  public final AppCompatImageView thirdAppCompatImageView;

  @NonNull
  public final ImageView fourthImageView;

  @NonNull
  public final ImageView fifthImageView;

  /**
   * bind resolves this view through a named id constant from another R class rather than a numeric
   * literal; the lookup and the failure path treat it exactly like the other ids.
   */
  @NonNull
  public final RelativeLayout leftLayout;

  @NonNull
  public final AppCompatTextView firstAppCompatTextView;

  @NonNull
  public final View fourthView;

  @NonNull
  public final RelativeLayout fourthRelativeLayout;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final AppCompatImageView fourthAppCompatImageView;

  @NonNull
  public final ImageView sixthImageView;

  @NonNull
  public final InspirationView inspirationView;

  @NonNull
  public final OpPanel opPanel;

  @NonNull
  public final KPSwitchPanelFrameLayout switchPanelLayout;

  @NonNull
  public final View fifthView;

  @NonNull
  public final PressListenerView pressListenerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout fifthRelativeLayout;

  @NonNull
  public final AppCompatImageView fifthAppCompatImageView;

  @NonNull
  public final AppCompatImageView sixthAppCompatImageView;

  @NonNull
  public final ChatQueryRewriteView queryRewriteView;

  @NonNull
  public final FrameLayout secondFrameLayout;

  /**
   * Only the view's presence and class are checked when binding; nothing in this class sets an
   * adapter or layout manager, so callers must configure it after bind returns.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Held separately from recyclerView; the binding records no parent or child relation between the
   * two, so any nesting must be read from the view tree itself.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout sixthRelativeLayout;

  @NonNull
  public final ImageView seventhImageView;

  @NonNull
  public final TextView fourthTextView;

  @NonNull
  public final RelativeLayout seventhRelativeLayout;

  @NonNull
  public final AppCompatTextView secondAppCompatTextView;

  @NonNull
  public final RelativeLayout eighthRelativeLayout;

  @NonNull
  public final TextView fifthTextView;

  @NonNull
  public final View sixthView;

  @NonNull
  public final ChatRightJoyEndEntryView rightJoyEndEntryView;

  @NonNull
  public final ChatRightMenu rightMenu;

  @NonNull
  public final AppCompatTextView thirdAppCompatTextView;

  @NonNull
  public final ImageView eighthImageView;

  @NonNull
  public final AppCompatTextView fourthAppCompatTextView;

  @NonNull
  public final AppCompatTextView fifthAppCompatTextView;

  @NonNull
  public final AppCompatTextView sixthAppCompatTextView;

  @NonNull
  public final ConstraintLayout secondConstraintLayout;

  @NonNull
  public final View seventhView;

  /**
   * Typed as the app's own DrawerLayout class imported here, not the AndroidX drawer, so code
   * using this field needs the same import.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * Stores each argument in the field of the same name without checking it. The NonNull
   * annotations are only hints for lint and tools, not runtime checks, so a null argument compiles
   * and is stored as null. In the shown code, bind is what guarantees non-null values.
   */
  public ChatMessageInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChatModeChangingView chatModeChangingView, @NonNull ImageView firstImageView,
      @NonNull RelativeLayout firstRelativeLayout,
      @NonNull AppCompatImageView firstAppCompatImageView,
      @NonNull RelativeLayout secondRelativeLayout, @NonNull ImageView secondImageView,
      @NonNull View firstView, @NonNull ImageView thirdImageView,
      @NonNull FrameLayout firstFrameLayout, @NonNull EmojiEditText emojiEditText,
      @NonNull ConstraintLayout firstConstraintLayout, @NonNull View secondView,
      @NonNull TextView firstTextView, @NonNull RelativeLayout thirdRelativeLayout,
      @NonNull UnreadMsgOrBottomTip unreadMsgOrBottomTip, @NonNull TextView secondTextView,
      @NonNull AppCompatImageView secondAppCompatImageView, @NonNull View thirdView,
      @NonNull AppCompatImageView thirdAppCompatImageView, @NonNull ImageView fourthImageView,
      @NonNull ImageView fifthImageView, @NonNull RelativeLayout leftLayout,
      @NonNull AppCompatTextView firstAppCompatTextView, @NonNull View fourthView,
      @NonNull RelativeLayout fourthRelativeLayout, @NonNull TextView thirdTextView,
      @NonNull AppCompatImageView fourthAppCompatImageView, @NonNull ImageView sixthImageView,
      @NonNull InspirationView inspirationView, @NonNull OpPanel opPanel,
      @NonNull KPSwitchPanelFrameLayout switchPanelLayout, @NonNull View fifthView,
      @NonNull PressListenerView pressListenerView, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout fifthRelativeLayout,
      @NonNull AppCompatImageView fifthAppCompatImageView,
      @NonNull AppCompatImageView sixthAppCompatImageView,
      @NonNull ChatQueryRewriteView queryRewriteView, @NonNull FrameLayout secondFrameLayout,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RelativeLayout sixthRelativeLayout, @NonNull ImageView seventhImageView,
      @NonNull TextView fourthTextView, @NonNull RelativeLayout seventhRelativeLayout,
      @NonNull AppCompatTextView secondAppCompatTextView,
      @NonNull RelativeLayout eighthRelativeLayout, @NonNull TextView fifthTextView,
      @NonNull View sixthView, @NonNull ChatRightJoyEndEntryView rightJoyEndEntryView,
      @NonNull ChatRightMenu rightMenu, @NonNull AppCompatTextView thirdAppCompatTextView,
      @NonNull ImageView eighthImageView, @NonNull AppCompatTextView fourthAppCompatTextView,
      @NonNull AppCompatTextView fifthAppCompatTextView,
      @NonNull AppCompatTextView sixthAppCompatTextView,
      @NonNull ConstraintLayout secondConstraintLayout, @NonNull View seventhView,
      @NonNull DrawerLayout drawerLayout) {
    this.rootView = rootView;
    this.chatModeChangingView = chatModeChangingView;
    this.firstImageView = firstImageView;
    this.firstRelativeLayout = firstRelativeLayout;
    this.firstAppCompatImageView = firstAppCompatImageView;
    this.secondRelativeLayout = secondRelativeLayout;
    this.secondImageView = secondImageView;
    this.firstView = firstView;
    this.thirdImageView = thirdImageView;
    this.firstFrameLayout = firstFrameLayout;
    this.emojiEditText = emojiEditText;
    this.firstConstraintLayout = firstConstraintLayout;
    this.secondView = secondView;
    this.firstTextView = firstTextView;
    this.thirdRelativeLayout = thirdRelativeLayout;
    this.unreadMsgOrBottomTip = unreadMsgOrBottomTip;
    this.secondTextView = secondTextView;
    this.secondAppCompatImageView = secondAppCompatImageView;
    this.thirdView = thirdView;
    this.thirdAppCompatImageView = thirdAppCompatImageView;
    this.fourthImageView = fourthImageView;
    this.fifthImageView = fifthImageView;
    this.leftLayout = leftLayout;
    this.firstAppCompatTextView = firstAppCompatTextView;
    this.fourthView = fourthView;
    this.fourthRelativeLayout = fourthRelativeLayout;
    this.thirdTextView = thirdTextView;
    this.fourthAppCompatImageView = fourthAppCompatImageView;
    this.sixthImageView = sixthImageView;
    this.inspirationView = inspirationView;
    this.opPanel = opPanel;
    this.switchPanelLayout = switchPanelLayout;
    this.fifthView = fifthView;
    this.pressListenerView = pressListenerView;
    this.progressBar = progressBar;
    this.fifthRelativeLayout = fifthRelativeLayout;
    this.fifthAppCompatImageView = fifthAppCompatImageView;
    this.sixthAppCompatImageView = sixthAppCompatImageView;
    this.queryRewriteView = queryRewriteView;
    this.secondFrameLayout = secondFrameLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.sixthRelativeLayout = sixthRelativeLayout;
    this.seventhImageView = seventhImageView;
    this.fourthTextView = fourthTextView;
    this.seventhRelativeLayout = seventhRelativeLayout;
    this.secondAppCompatTextView = secondAppCompatTextView;
    this.eighthRelativeLayout = eighthRelativeLayout;
    this.fifthTextView = fifthTextView;
    this.sixthView = sixthView;
    this.rightJoyEndEntryView = rightJoyEndEntryView;
    this.rightMenu = rightMenu;
    this.thirdAppCompatTextView = thirdAppCompatTextView;
    this.eighthImageView = eighthImageView;
    this.fourthAppCompatTextView = fourthAppCompatTextView;
    this.fifthAppCompatTextView = fifthAppCompatTextView;
    this.sixthAppCompatTextView = sixthAppCompatTextView;
    this.secondConstraintLayout = secondConstraintLayout;
    this.seventhView = seventhView;
    this.drawerLayout = drawerLayout;
  }

  /**
   * Returns the stored root typed as ConstraintLayout rather than View, so callers can use
   * ConstraintLayout methods on it without casting.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView must be the ConstraintLayout root of this layout. The root is cast only
   * after every child has been found. So a root of the wrong type whose children are all present
   * fails with ClassCastException, while a missing child fails first with NullPointerException.
   */
  @NonNull
  public static ChatMessageInputBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Every failed check breaks to the code just after this block, which makes that code the
    // single exit for missing views. Only a complete set of views reaches the return inside the
    // block.
    missingId: {
      // id is written before its lookup, not after, so the break needs nothing more to report
      // which view failed. For example, if the first two lookups succeed and the third returns
      // null, id holds the third value when the block is left, and no later lookup runs.
      id = 2131296261;
      // A null result counts as missing. Lookups after the first null never run, so the thrown
      // message names only the first absent view even when several are missing.
      ChatModeChangingView chatModeChangingView =
          (ChatModeChangingView) ViewLookup.findChildViewById(rootView, 2131296261);
      if (chatModeChangingView == null) {
        break missingId;
      }

      id = 2131296357;
      // A cast of null succeeds in Java, so the cast does not hide a missing view; the null check
      // after it still catches the missing view. A non-null view of another class, however, fails
      // at this cast.
      ImageView firstImageView = (ImageView) ViewLookup.findChildViewById(rootView, 2131296357);
      if (firstImageView == null) {
        break missingId;
      }

      id = 2131296477;
      RelativeLayout firstRelativeLayout =
          (RelativeLayout) ViewLookup.findChildViewById(rootView, 2131296477);
      if (firstRelativeLayout == null) {
        break missingId;
      }

      id = 2131296486;
      AppCompatImageView firstAppCompatImageView =
          (AppCompatImageView) ViewLookup.findChildViewById(rootView, 2131296486);
      if (firstAppCompatImageView == null) {
        break missingId;
      }

      id = 2131296493;
      RelativeLayout secondRelativeLayout =
          (RelativeLayout) ViewLookup.findChildViewById(rootView, 2131296493);
      if (secondRelativeLayout == null) {
        break missingId;
      }

      id = 2131296494;
      ImageView secondImageView = (ImageView) ViewLookup.findChildViewById(rootView, 2131296494);
      if (secondImageView == null) {
        break missingId;
      }

      id = 2131296563;
      // No cast on this lookup, since the field type is View; only the presence of the id is
      // checked.
      View firstView = ViewLookup.findChildViewById(rootView, 2131296563);
      if (firstView == null) {
        break missingId;
      }

      id = 2131296758;
      ImageView thirdImageView = (ImageView) ViewLookup.findChildViewById(rootView, 2131296758);
      if (thirdImageView == null) {
        break missingId;
      }

      id = 2131296784;
      FrameLayout firstFrameLayout =
          (FrameLayout) ViewLookup.findChildViewById(rootView, 2131296784);
      if (firstFrameLayout == null) {
        break missingId;
      }

      id = 2131296981;
      EmojiEditText emojiEditText =
          (EmojiEditText) ViewLookup.findChildViewById(rootView, 2131296981);
      if (emojiEditText == null) {
        break missingId;
      }

      id = 2131297166;
      ConstraintLayout firstConstraintLayout =
          (ConstraintLayout) ViewLookup.findChildViewById(rootView, 2131297166);
      if (firstConstraintLayout == null) {
        break missingId;
      }

      id = 2131297167;
      View secondView = ViewLookup.findChildViewById(rootView, 2131297167);
      if (secondView == null) {
        break missingId;
      }

      id = 2131297169;
      TextView firstTextView = (TextView) ViewLookup.findChildViewById(rootView, 2131297169);
      if (firstTextView == null) {
        break missingId;
      }

      id = 2131297170;
      RelativeLayout thirdRelativeLayout =
          (RelativeLayout) ViewLookup.findChildViewById(rootView, 2131297170);
      if (thirdRelativeLayout == null) {
        break missingId;
      }

      id = 2131297212;
      UnreadMsgOrBottomTip unreadMsgOrBottomTip =
          (UnreadMsgOrBottomTip) ViewLookup.findChildViewById(rootView, 2131297212);
      if (unreadMsgOrBottomTip == null) {
        break missingId;
      }

      id = 2131297281;
      TextView secondTextView = (TextView) ViewLookup.findChildViewById(rootView, 2131297281);
      if (secondTextView == null) {
        break missingId;
      }

      id = 2131297321;
      AppCompatImageView secondAppCompatImageView =
          (AppCompatImageView) ViewLookup.findChildViewById(rootView, 2131297321);
      if (secondAppCompatImageView == null) {
        break missingId;
      }

      id = 2131297322;
      View thirdView = ViewLookup.findChildViewById(rootView, 2131297322);
      if (thirdView == null) {
        break missingId;
      }

      id = 2131297324;
      AppCompatImageView thirdAppCompatImageView =
          (AppCompatImageView) ViewLookup.findChildViewById(rootView, 2131297324);
      if (thirdAppCompatImageView == null) {
        break missingId;
      }

      id = 2131297325;
      ImageView fourthImageView = (ImageView) ViewLookup.findChildViewById(rootView, 2131297325);
      if (fourthImageView == null) {
        break missingId;
      }

      id = 2131297331;
      ImageView fifthImageView = (ImageView) ViewLookup.findChildViewById(rootView, 2131297331);
      if (fifthImageView == null) {
        break missingId;
      }

      // The id comes from an R class constant rather than a literal, but it is still assigned
      // before the lookup, so the error path can report it like any other.
      id = com.mobile.auth.R.id.left;
      RelativeLayout leftLayout =
          (RelativeLayout) ViewLookup.findChildViewById(rootView, com.mobile.auth.R.id.left);
      if (leftLayout == null) {
        break missingId;
      }

      id = 2131297689;
      AppCompatTextView firstAppCompatTextView =
          (AppCompatTextView) ViewLookup.findChildViewById(rootView, 2131297689);
      if (firstAppCompatTextView == null) {
        break missingId;
      }

      id = 2131297711;
      View fourthView = ViewLookup.findChildViewById(rootView, 2131297711);
      if (fourthView == null) {
        break missingId;
      }

      id = 2131297726;
      RelativeLayout fourthRelativeLayout =
          (RelativeLayout) ViewLookup.findChildViewById(rootView, 2131297726);
      if (fourthRelativeLayout == null) {
        break missingId;
      }

      id = 2131297727;
      TextView thirdTextView = (TextView) ViewLookup.findChildViewById(rootView, 2131297727);
      if (thirdTextView == null) {
        break missingId;
      }

      id = 2131297745;
      AppCompatImageView fourthAppCompatImageView =
          (AppCompatImageView) ViewLookup.findChildViewById(rootView, 2131297745);
      if (fourthAppCompatImageView == null) {
        break missingId;
      }

      id = 2131297931;
      ImageView sixthImageView = (ImageView) ViewLookup.findChildViewById(rootView, 2131297931);
      if (sixthImageView == null) {
        break missingId;
      }

      id = 2131297954;
      InspirationView inspirationView =
          (InspirationView) ViewLookup.findChildViewById(rootView, 2131297954);
      if (inspirationView == null) {
        break missingId;
      }

      id = 2131297955;
      OpPanel opPanel = (OpPanel) ViewLookup.findChildViewById(rootView, 2131297955);
      if (opPanel == null) {
        break missingId;
      }

      id = 2131297956;
      KPSwitchPanelFrameLayout switchPanelLayout =
          (KPSwitchPanelFrameLayout) ViewLookup.findChildViewById(rootView, 2131297956);
      if (switchPanelLayout == null) {
        break missingId;
      }

      id = 2131298011;
      View fifthView = ViewLookup.findChildViewById(rootView, 2131298011);
      if (fifthView == null) {
        break missingId;
      }

      id = 2131298037;
      PressListenerView pressListenerView =
          (PressListenerView) ViewLookup.findChildViewById(rootView, 2131298037);
      if (pressListenerView == null) {
        break missingId;
      }

      id = 2131298076;
      ProgressBar progressBar = (ProgressBar) ViewLookup.findChildViewById(rootView, 2131298076);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131298114;
      RelativeLayout fifthRelativeLayout =
          (RelativeLayout) ViewLookup.findChildViewById(rootView, 2131298114);
      if (fifthRelativeLayout == null) {
        break missingId;
      }

      id = 2131298115;
      AppCompatImageView fifthAppCompatImageView =
          (AppCompatImageView) ViewLookup.findChildViewById(rootView, 2131298115);
      if (fifthAppCompatImageView == null) {
        break missingId;
      }

      id = 2131298137;
      AppCompatImageView sixthAppCompatImageView =
          (AppCompatImageView) ViewLookup.findChildViewById(rootView, 2131298137);
      if (sixthAppCompatImageView == null) {
        break missingId;
      }

      id = 2131298138;
      ChatQueryRewriteView queryRewriteView =
          (ChatQueryRewriteView) ViewLookup.findChildViewById(rootView, 2131298138);
      if (queryRewriteView == null) {
        break missingId;
      }

      id = 2131298139;
      FrameLayout secondFrameLayout =
          (FrameLayout) ViewLookup.findChildViewById(rootView, 2131298139);
      if (secondFrameLayout == null) {
        break missingId;
      }

      id = 2131298151;
      RecyclerView recyclerView = (RecyclerView) ViewLookup.findChildViewById(rootView, 2131298151);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131298162;
      SmartRefreshLayout refreshLayout =
          (SmartRefreshLayout) ViewLookup.findChildViewById(rootView, 2131298162);
      if (refreshLayout == null) {
        break missingId;
      }

      id = 2131298171;
      RelativeLayout sixthRelativeLayout =
          (RelativeLayout) ViewLookup.findChildViewById(rootView, 2131298171);
      if (sixthRelativeLayout == null) {
        break missingId;
      }

      id = 2131298175;
      ImageView seventhImageView = (ImageView) ViewLookup.findChildViewById(rootView, 2131298175);
      if (seventhImageView == null) {
        break missingId;
      }

      id = 2131298178;
      TextView fourthTextView = (TextView) ViewLookup.findChildViewById(rootView, 2131298178);
      if (fourthTextView == null) {
        break missingId;
      }

      id = 2131298179;
      RelativeLayout seventhRelativeLayout =
          (RelativeLayout) ViewLookup.findChildViewById(rootView, 2131298179);
      if (seventhRelativeLayout == null) {
        break missingId;
      }

      id = 2131298181;
      AppCompatTextView secondAppCompatTextView =
          (AppCompatTextView) ViewLookup.findChildViewById(rootView, 2131298181);
      if (secondAppCompatTextView == null) {
        break missingId;
      }

      id = 2131298221;
      RelativeLayout eighthRelativeLayout =
          (RelativeLayout) ViewLookup.findChildViewById(rootView, 2131298221);
      if (eighthRelativeLayout == null) {
        break missingId;
      }

      id = 2131298222;
      TextView fifthTextView = (TextView) ViewLookup.findChildViewById(rootView, 2131298222);
      if (fifthTextView == null) {
        break missingId;
      }

      id = 2131298238;
      View sixthView = ViewLookup.findChildViewById(rootView, 2131298238);
      if (sixthView == null) {
        break missingId;
      }

      id = 2131298239;
      ChatRightJoyEndEntryView rightJoyEndEntryView =
          (ChatRightJoyEndEntryView) ViewLookup.findChildViewById(rootView, 2131298239);
      if (rightJoyEndEntryView == null) {
        break missingId;
      }

      id = 2131298241;
      ChatRightMenu rightMenu = (ChatRightMenu) ViewLookup.findChildViewById(rootView, 2131298241);
      if (rightMenu == null) {
        break missingId;
      }

      id = 2131298308;
      AppCompatTextView thirdAppCompatTextView =
          (AppCompatTextView) ViewLookup.findChildViewById(rootView, 2131298308);
      if (thirdAppCompatTextView == null) {
        break missingId;
      }

      id = 2131298392;
      ImageView eighthImageView = (ImageView) ViewLookup.findChildViewById(rootView, 2131298392);
      if (eighthImageView == null) {
        break missingId;
      }

      id = 2131298660;
      AppCompatTextView fourthAppCompatTextView =
          (AppCompatTextView) ViewLookup.findChildViewById(rootView, 2131298660);
      if (fourthAppCompatTextView == null) {
        break missingId;
      }

      id = 2131298665;
      AppCompatTextView fifthAppCompatTextView =
          (AppCompatTextView) ViewLookup.findChildViewById(rootView, 2131298665);
      if (fifthAppCompatTextView == null) {
        break missingId;
      }

      id = 2131298667;
      AppCompatTextView sixthAppCompatTextView =
          (AppCompatTextView) ViewLookup.findChildViewById(rootView, 2131298667);
      if (sixthAppCompatTextView == null) {
        break missingId;
      }

      id = 2131298752;
      ConstraintLayout secondConstraintLayout =
          (ConstraintLayout) ViewLookup.findChildViewById(rootView, 2131298752);
      if (secondConstraintLayout == null) {
        break missingId;
      }

      id = 2131298764;
      View seventhView = ViewLookup.findChildViewById(rootView, 2131298764);
      if (seventhView == null) {
        break missingId;
      }

      // This is the last required view. Reaching the return below means all lookups returned
      // non-null.
      id = 2131298879;
      DrawerLayout drawerLayout = (DrawerLayout) ViewLookup.findChildViewById(rootView, 2131298879);
      if (drawerLayout == null) {
        break missingId;
      }

      // Arguments are passed by position in the constructor's order. Several share a type
      // (ImageView, RelativeLayout, AppCompatTextView, AppCompatImageView, View), so swapping two
      // of the same type would compile and bind the wrong views. The root cast here is the only
      // check on the root's own type.
      return new ChatMessageInputBinding((ConstraintLayout) rootView, chatModeChangingView,
          firstImageView, firstRelativeLayout, firstAppCompatImageView, secondRelativeLayout,
          secondImageView, firstView, thirdImageView, firstFrameLayout, emojiEditText,
          firstConstraintLayout, secondView, firstTextView, thirdRelativeLayout,
          unreadMsgOrBottomTip, secondTextView, secondAppCompatImageView, thirdView,
          thirdAppCompatImageView, fourthImageView, fifthImageView, leftLayout,
          firstAppCompatTextView, fourthView, fourthRelativeLayout, thirdTextView,
          fourthAppCompatImageView, sixthImageView, inspirationView, opPanel, switchPanelLayout,
          fifthView, pressListenerView, progressBar, fifthRelativeLayout, fifthAppCompatImageView,
          sixthAppCompatImageView, queryRewriteView, secondFrameLayout, recyclerView,
          refreshLayout, sixthRelativeLayout, seventhImageView, fourthTextView,
          seventhRelativeLayout, secondAppCompatTextView, eighthRelativeLayout, fifthTextView,
          sixthView, rightJoyEndEntryView, rightMenu, thirdAppCompatTextView, eighthImageView,
          fourthAppCompatTextView, fifthAppCompatTextView, sixthAppCompatTextView,
          secondConstraintLayout, seventhView, drawerLayout);
    }
    // Reached only through a break out of the labeled block. It turns the numeric id into its full
    // resource name for the message. If these resources do not know the id, getResourceName throws
    // Resources.NotFoundException instead of the exception below.
    String missingId = rootView.getResources().getResourceName(id);
    // No checked exception is declared, so a layout that does not match this binding shows up as
    // an unchecked NullPointerException. The message carries the resource name rather than the raw
    // number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with no parent, so layout attributes on the root that depend on a container are not
   * resolved here. The caller must add getRoot() to a hierarchy or use the root directly.
   */
  @NonNull
  public static ChatMessageInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent supplies the container used to build the root's layout params even when
   * attachToParent is false. Passing true requires a non-null parent, because the parent is used
   * directly to add the root.
   */
  @NonNull
  public static ChatMessageInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. With true, LayoutInflater returns the
    // parent instead of the new root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(2131492954, parent, false);
    if (attachToParent) {
      // Adding the root by hand after inflation attaches it just as attaching during inflate
      // would, but root keeps pointing at the layout's own top view.
      parent.addView(root);
    }
    // bind runs after the add. If a child is missing, the exception comes after the root is
    // already in parent, and no binding is returned.
    return bind(root);
  }
}
