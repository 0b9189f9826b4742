/*
 * Gives typed access to every view in the us_chat_panel layout, covering the chat screen's header,
 * message list, input bar, emoji and phone panels, pin and rewrite areas and side menu, so callers
 * never look views up by id themselves. The inflate overloads turn the layout resource into a view
 * tree and pass its root to bind. bind looks up each required child by resource id in a fixed
 * order, throws on the first one it cannot find, and casts the root to ConstraintLayout. It then
 * hands everything to the constructor, which copies the arguments into public final fields.
 * Because bind checks each looked-up child for null, a binding built through it never holds a null
 * view.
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
import androidx.viewbinding.ViewBindings;

import com.dreamtobe.kpswitch.widget.KPSwitchPanelFrameLayout;
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.emoji.ui.EmojiViewPanel;
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.oppanel.OpPhonePanel;
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.ref.InputRefChatMsgView;
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.rewrite.ChatQueryRewriteView;
import com.garnenix.us.maga.ui.widget.PressListenerView;
import com.garnenix.us.maga.ui.widget.drawer.DrawerLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.vanniktech.emoji.EmojiEditText;

/**
 * The fields are final, so a binding keeps pointing at the views it was given even if the view
 * tree changes later. For example, a child that is removed and replaced after binding is still the
 * one referenced here.
 */
public final class ChatPanelBinding {
    /**
     * The top of the inflated layout, which is the same object passed to bind. It is not searched
     * for by id, only cast, so the only check on it is that cast.
     */
    public final ConstraintLayout root;

    /**
     * The header views are looked up under header_bar, back_btn, title_container, avatar_iv,
     * header_divider, name_tv and more_iv, in that order, before any other child.
     */
    public final RelativeLayout headerBar;
    public final AppCompatImageView backButton;
    public final RelativeLayout titleContainer;
    public final ImageView avatarImage;
    public final View headerDivider;
    public final AppCompatTextView nameText;
    public final ImageView moreImage;

    /**
     * Looked up under content_frame, straight after the header views.
     */
    public final FrameLayout contentFrame;
    /**
     * Looked up under drawer. Although it is declared here, it is the last lookup in bind and the
     * last constructor parameter.
     */
    public final DrawerLayout drawer;

    /**
     * Looked up under edt_input. Together with input_layout and bar, these ids follow the content
     * frame in bind's order.
     */
    public final EmojiEditText inputEditText;
    public final ConstraintLayout inputContainer;
    /**
     * Bound to the view whose id is bar. Take the field-to-id mapping from bind, not from the
     * field name.
     */
    public final View inputDivider;
    /**
     * Bound to send_button. It is typed as a plain TextView, so only TextView behaviour is
     * available through this field.
     */
    public final TextView sendText;
    public final RelativeLayout replyContainer;
    /**
     * Bound to unread_tip. The class is written out in full here and in bind instead of being
     * imported.
     */
    public final com.garnenix.us.maga.ui.message.chat.biz.ui.widget.unreadtip.UnreadMsgOrBottomTip unreadTip;
    /**
     * Bound to the view with id camera_button. This field name does not match its id, so check the
     * lookup in bind before changing either.
     */
    public final AppCompatImageView voiceButton;
    public final ImageView emojiImage;
    /**
     * Bound to id left, whose constant comes from com.mobile.auth.R rather than this package's R.
     */
    public final RelativeLayout toolbarLayout;
    /**
     * Bound to title_text_view.
     */
    public final AppCompatTextView toolbarText;
    public final View toolbarDivider;
    /**
     * Bound to push_button. The id camera_button belongs to voiceButton instead.
     */
    public final AppCompatImageView cameraButton;
    public final ImageView galleryImage;
    /**
     * The emoji panel (id emoji) and the phone panel (id phone) are separate lookups from
     * switchPanel. bind therefore does not check that they sit inside it.
     */
    public final EmojiViewPanel emojiPanel;
    public final OpPhonePanel phonePanel;
    /**
     * Bound to panel_root.
     */
    public final KPSwitchPanelFrameLayout switchPanel;
    /**
     * Bound to the generic id divider. This is distinct from header_divider, toolbar_divider and
     * bottom_divider, which each feed their own field.
     */
    public final View panelDivider;
    /**
     * Bound to press_to_talk.
     */
    public final PressListenerView pressButton;
    public final ProgressBar loadingBar;
    /**
     * Bound to loading_layout. The progress bar inside it comes from loading.
     */
    public final RelativeLayout loadingContainer;
    /**
     * Bound to left_icon.
     */
    public final AppCompatImageView micButton;
    /**
     * Bound to right_icon.
     */
    public final AppCompatImageView keyboardButton;
    /**
     * Bound to query_rewrite_iv, although its type is a custom view rather than an ImageView.
     */
    public final ChatQueryRewriteView queryRewriteView;
    /**
     * Bound to content_overlay_frame, a second FrameLayout distinct from contentFrame.
     */
    public final FrameLayout overlayFrame;
    /**
     * Bound to message_list.
     */
    public final RecyclerView messageList;
    public final InputRefChatMsgView refMsgView;
    /**
     * Bound to pull_to_refresh.
     */
    public final SmartRefreshLayout refreshLayout;

    /**
     * Looked up under menu_container. The close, hint and rewrite views follow it in bind in the
     * order their fields are declared here.
     */
    public final RelativeLayout menuContainer;
    public final ImageView closeImage;
    public final TextView hintText;
    public final RelativeLayout hintContainer;
    public final AppCompatTextView rewriteText;
    public final ImageView rewriteImage;
    public final RelativeLayout rewriteContainer;
    public final TextView rewriteLabel;
    /**
     * Bound to right_menu. The next field, menuIcon, is a separate view under right_menu_iv.
     */
    public final com.garnenix.us.maga.ui.message.chat.biz.ui.widget.rightmenu.ChatRightMenu rightMenu;
    public final ImageView menuIcon;
    /**
     * Bound to search_pin_menu_layout. The pin icon inside it comes from iv_pin.
     */
    public final RelativeLayout pinContainer;
    public final ImageView pinIcon;
    public final RelativeLayout scrollContainer;
    /**
     * Bound to the generic id image_view.
     */
    public final ImageView scrollIcon;
    /**
     * These three text fields map to pin_text_view, unpin_text_view and text_view in that order.
     */
    public final AppCompatTextView label1Text;
    public final AppCompatTextView label2Text;
    public final AppCompatTextView label3Text;
    /**
     * Bound to bottom_layout, a second ConstraintLayout besides the root and inputContainer.
     */
    public final ConstraintLayout bottomContainer;
    public final View bottomDivider;

    /**
     * Assigns every argument to its field without any null or type check, so a caller other than
     * bind could build a binding holding null views. The parameter order follows bind's lookup
     * order, with drawer last. Many neighbouring parameters share a type, such as the
     * RelativeLayout and AppCompatImageView runs, so swapping two of them still compiles and
     * silently mislabels the views.
     */
    public ChatPanelBinding(
            ConstraintLayout root,
            RelativeLayout headerBar,
            AppCompatImageView backButton,
            RelativeLayout titleContainer,
            ImageView avatarImage,
            View headerDivider,
            AppCompatTextView nameText,
            ImageView moreImage,
            FrameLayout contentFrame,
            EmojiEditText inputEditText,
            ConstraintLayout inputContainer,
            View inputDivider,
            TextView sendText,
            RelativeLayout replyContainer,
            com.garnenix.us.maga.ui.message.chat.biz.ui.widget.unreadtip.UnreadMsgOrBottomTip unreadTip,
            AppCompatImageView voiceButton,
            ImageView emojiImage,
            RelativeLayout toolbarLayout,
            AppCompatTextView toolbarText,
            View toolbarDivider,
            AppCompatImageView cameraButton,
            ImageView galleryImage,
            EmojiViewPanel emojiPanel,
            OpPhonePanel phonePanel,
            KPSwitchPanelFrameLayout switchPanel,
            View panelDivider,
            PressListenerView pressButton,
            ProgressBar loadingBar,
            RelativeLayout loadingContainer,
            AppCompatImageView micButton,
            AppCompatImageView keyboardButton,
            ChatQueryRewriteView queryRewriteView,
            FrameLayout overlayFrame,
            RecyclerView messageList,
            InputRefChatMsgView refMsgView,
            SmartRefreshLayout refreshLayout,
            RelativeLayout menuContainer,
            ImageView closeImage,
            TextView hintText,
            RelativeLayout hintContainer,
            AppCompatTextView rewriteText,
            ImageView rewriteImage,
            RelativeLayout rewriteContainer,
            TextView rewriteLabel,
            com.garnenix.us.maga.ui.message.chat.biz.ui.widget.rightmenu.ChatRightMenu rightMenu,
            ImageView menuIcon,
            RelativeLayout pinContainer,
            ImageView pinIcon,
            RelativeLayout scrollContainer,
            ImageView scrollIcon,
            AppCompatTextView label1Text,
            AppCompatTextView label2Text,
            AppCompatTextView label3Text,
            ConstraintLayout bottomContainer,
            View bottomDivider,
            DrawerLayout drawer
    ) {
        this.root = root;
        this.headerBar = headerBar;
        this.backButton = backButton;
        this.titleContainer = titleContainer;
        this.avatarImage = avatarImage;
        this.headerDivider = headerDivider;
        this.nameText = nameText;
        this.moreImage = moreImage;
        this.contentFrame = contentFrame;
        this.inputEditText = inputEditText;
        this.inputContainer = inputContainer;
        this.inputDivider = inputDivider;
        this.sendText = sendText;
        this.replyContainer = replyContainer;
        this.unreadTip = unreadTip;
        this.voiceButton = voiceButton;
        this.emojiImage = emojiImage;
        this.toolbarLayout = toolbarLayout;
        this.toolbarText = toolbarText;
        this.toolbarDivider = toolbarDivider;
        this.cameraButton = cameraButton;
        this.galleryImage = galleryImage;
        this.emojiPanel = emojiPanel;
        this.phonePanel = phonePanel;
        this.switchPanel = switchPanel;
        this.panelDivider = panelDivider;
        this.pressButton = pressButton;
        this.loadingBar = loadingBar;
        this.loadingContainer = loadingContainer;
        this.micButton = micButton;
        this.keyboardButton = keyboardButton;
        this.queryRewriteView = queryRewriteView;
        this.overlayFrame = overlayFrame;
        this.messageList = messageList;
        this.refMsgView = refMsgView;
        this.refreshLayout = refreshLayout;
        this.menuContainer = menuContainer;
        this.closeImage = closeImage;
        this.hintText = hintText;
        this.hintContainer = hintContainer;
        this.rewriteText = rewriteText;
        this.rewriteImage = rewriteImage;
        this.rewriteContainer = rewriteContainer;
        this.rewriteLabel = rewriteLabel;
        this.rightMenu = rightMenu;
        this.menuIcon = menuIcon;
        this.pinContainer = pinContainer;
        this.pinIcon = pinIcon;
        this.scrollContainer = scrollContainer;
        this.scrollIcon = scrollIcon;
        this.label1Text = label1Text;
        this.label2Text = label2Text;
        this.label3Text = label3Text;
        this.bottomContainer = bottomContainer;
        this.bottomDivider = bottomDivider;
        this.drawer = drawer;
    }

    /**
     * Returns the same object as the public root field. It is typed as ConstraintLayout because
     * bind casts the inflated view to that type.
     */
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Resolves each required child of view by id and fails fast on the first one absent. This
     * means a layout edit that drops or renames one of these ids fails at bind time rather than at
     * first use. Lookups stop at the first miss: if both hint_tv and drawer were gone, only
     * hint_tv would be reported. view must be a ConstraintLayout, or the final cast throws
     * ClassCastException, but only after every lookup has succeeded.
     */
    public static ChatPanelBinding bind(View view) {
        // A single variable is reused for every lookup, so the throw that follows each lookup can
        // turn the id that just failed into its resource name.
        int id;
        id = R.id.header_bar;
        // ViewBindings.findChildViewById returns null when view is not a ViewGroup. Otherwise it
        // calls findViewById on each direct child in order and returns the first match, so view
        // itself is never matched. The result is cast to the declared type on assignment, so a
        // view of a different class under this id throws ClassCastException instead of the
        // missing-view error.
        RelativeLayout headerBar = ViewBindings.findChildViewById(view, id);
        if (headerBar == null) {
            // getResourceName converts the numeric id into its package:type/entry form, so a
            // missing header would be reported with a name ending in id/header_bar.
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.back_btn;
        AppCompatImageView backButton = ViewBindings.findChildViewById(view, id);
        if (backButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.title_container;
        RelativeLayout titleContainer = ViewBindings.findChildViewById(view, id);
        if (titleContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.avatar_iv;
        ImageView avatarImage = ViewBindings.findChildViewById(view, id);
        if (avatarImage == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.header_divider;
        View headerDivider = ViewBindings.findChildViewById(view, id);
        if (headerDivider == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.name_tv;
        AppCompatTextView nameText = ViewBindings.findChildViewById(view, id);
        if (nameText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.more_iv;
        ImageView moreImage = ViewBindings.findChildViewById(view, id);
        if (moreImage == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.content_frame;
        FrameLayout contentFrame = ViewBindings.findChildViewById(view, id);
        if (contentFrame == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.edt_input;
        EmojiEditText inputEditText = ViewBindings.findChildViewById(view, id);
        if (inputEditText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.input_layout;
        ConstraintLayout inputContainer = ViewBindings.findChildViewById(view, id);
        if (inputContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        // The id bar is generic, and any earlier child subtree holding a view with the same id
        // would win this lookup.
        id = R.id.bar;
        View inputDivider = ViewBindings.findChildViewById(view, id);
        if (inputDivider == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.send_button;
        TextView sendText = ViewBindings.findChildViewById(view, id);
        if (sendText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.reply_layout;
        RelativeLayout replyContainer = ViewBindings.findChildViewById(view, id);
        if (replyContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.unread_tip;
        com.garnenix.us.maga.ui.message.chat.biz.ui.widget.unreadtip.UnreadMsgOrBottomTip unreadTip =
                ViewBindings.findChildViewById(view, id);
        if (unreadTip == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        // The view with id camera_button is stored as voiceButton, and push_button below is stored
        // as cameraButton.
        id = R.id.camera_button;
        AppCompatImageView voiceButton = ViewBindings.findChildViewById(view, id);
        if (voiceButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.emoji_button;
        ImageView emojiImage = ViewBindings.findChildViewById(view, id);
        if (emojiImage == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        // This id constant comes from com.mobile.auth.R, not from this package's R. The lookup and
        // the error name therefore use that class's value for left.
        id = com.mobile.auth.R.id.left;
        RelativeLayout toolbarLayout = ViewBindings.findChildViewById(view, id);
        if (toolbarLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.title_text_view;
        AppCompatTextView toolbarText = ViewBindings.findChildViewById(view, id);
        if (toolbarText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.toolbar_divider;
        View toolbarDivider = ViewBindings.findChildViewById(view, id);
        if (toolbarDivider == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.push_button;
        AppCompatImageView cameraButton = ViewBindings.findChildViewById(view, id);
        if (cameraButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.gallery_button;
        ImageView galleryImage = ViewBindings.findChildViewById(view, id);
        if (galleryImage == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        // The emoji, phone and panel_root lookups are independent searches from the root, so their
        // nesting in the layout is not enforced here.
        id = R.id.emoji;
        EmojiViewPanel emojiPanel = ViewBindings.findChildViewById(view, id);
        if (emojiPanel == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.phone;
        OpPhonePanel phonePanel = ViewBindings.findChildViewById(view, id);
        if (phonePanel == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.panel_root;
        KPSwitchPanelFrameLayout switchPanel = ViewBindings.findChildViewById(view, id);
        if (switchPanel == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        // divider is a generic id, so as with bar, the first direct-child subtree containing it
        // supplies the view.
        id = R.id.divider;
        View panelDivider = ViewBindings.findChildViewById(view, id);
        if (panelDivider == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.press_to_talk;
        PressListenerView pressButton = ViewBindings.findChildViewById(view, id);
        if (pressButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.loading;
        ProgressBar loadingBar = ViewBindings.findChildViewById(view, id);
        if (loadingBar == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.loading_layout;
        RelativeLayout loadingContainer = ViewBindings.findChildViewById(view, id);
        if (loadingContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        // left_icon and right_icon feed micButton and keyboardButton respectively. Keep that
        // pairing when editing either the layout or this class.
        id = R.id.left_icon;
        AppCompatImageView micButton = ViewBindings.findChildViewById(view, id);
        if (micButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.right_icon;
        AppCompatImageView keyboardButton = ViewBindings.findChildViewById(view, id);
        if (keyboardButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.query_rewrite_iv;
        ChatQueryRewriteView queryRewriteView = ViewBindings.findChildViewById(view, id);
        if (queryRewriteView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.content_overlay_frame;
        FrameLayout overlayFrame = ViewBindings.findChildViewById(view, id);
        if (overlayFrame == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.message_list;
        RecyclerView messageList = ViewBindings.findChildViewById(view, id);
        if (messageList == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.ref_msg_view;
        InputRefChatMsgView refMsgView = ViewBindings.findChildViewById(view, id);
        if (refMsgView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        // The refresh layout is looked up after the message list, so a layout missing both reports
        // message_list first.
        id = R.id.pull_to_refresh;
        SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(view, id);
        if (refreshLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.menu_container;
        RelativeLayout menuContainer = ViewBindings.findChildViewById(view, id);
        if (menuContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.close_iv;
        ImageView closeImage = ViewBindings.findChildViewById(view, id);
        if (closeImage == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.hint_tv;
        TextView hintText = ViewBindings.findChildViewById(view, id);
        if (hintText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.hint_layout;
        RelativeLayout hintContainer = ViewBindings.findChildViewById(view, id);
        if (hintContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.rewrite_tv;
        AppCompatTextView rewriteText = ViewBindings.findChildViewById(view, id);
        if (rewriteText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.rewrite_iv;
        ImageView rewriteImage = ViewBindings.findChildViewById(view, id);
        if (rewriteImage == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.rewrite_layout;
        RelativeLayout rewriteContainer = ViewBindings.findChildViewById(view, id);
        if (rewriteContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.rewrite_title_tv;
        TextView rewriteLabel = ViewBindings.findChildViewById(view, id);
        if (rewriteLabel == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.right_menu;
        com.garnenix.us.maga.ui.message.chat.biz.ui.widget.rightmenu.ChatRightMenu rightMenu =
                ViewBindings.findChildViewById(view, id);
        if (rightMenu == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.right_menu_iv;
        ImageView menuIcon = ViewBindings.findChildViewById(view, id);
        if (menuIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.search_pin_menu_layout;
        RelativeLayout pinContainer = ViewBindings.findChildViewById(view, id);
        if (pinContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.iv_pin;
        ImageView pinIcon = ViewBindings.findChildViewById(view, id);
        if (pinIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.scroll_button_layout;
        RelativeLayout scrollContainer = ViewBindings.findChildViewById(view, id);
        if (scrollContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        // image_view and text_view are generic ids. If the layout ever reuses them, the match
        // comes from the earliest direct child whose subtree contains one.
        id = R.id.image_view;
        ImageView scrollIcon = ViewBindings.findChildViewById(view, id);
        if (scrollIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.pin_text_view;
        AppCompatTextView label1Text = ViewBindings.findChildViewById(view, id);
        if (label1Text == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.unpin_text_view;
        AppCompatTextView label2Text = ViewBindings.findChildViewById(view, id);
        if (label2Text == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.text_view;
        AppCompatTextView label3Text = ViewBindings.findChildViewById(view, id);
        if (label3Text == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.bottom_layout;
        ConstraintLayout bottomContainer = ViewBindings.findChildViewById(view, id);
        if (bottomContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.bottom_divider;
        View bottomDivider = ViewBindings.findChildViewById(view, id);
        if (bottomDivider == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        // This is the last lookup, so a missing drawer is reported only after every other id has
        // been found.
        id = R.id.drawer;
        DrawerLayout drawer = ViewBindings.findChildViewById(view, id);
        if (drawer == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        // view is cast only now, after all child lookups have passed. The arguments are
        // positional, so their order must track the constructor's parameter list, with drawer
        // last.
        return new ChatPanelBinding(
                (ConstraintLayout) view,
                headerBar,
                backButton,
                titleContainer,
                avatarImage,
                headerDivider,
                nameText,
                moreImage,
                contentFrame,
                inputEditText,
                inputContainer,
                inputDivider,
                sendText,
                replyContainer,
                unreadTip,
                voiceButton,
                emojiImage,
                toolbarLayout,
                toolbarText,
                toolbarDivider,
                cameraButton,
                galleryImage,
                emojiPanel,
                phonePanel,
                switchPanel,
                panelDivider,
                pressButton,
                loadingBar,
                loadingContainer,
                micButton,
                keyboardButton,
                queryRewriteView,
                overlayFrame,
                messageList,
                refMsgView,
                refreshLayout,
                menuContainer,
                closeImage,
                hintText,
                hintContainer,
                rewriteText,
                rewriteImage,
                rewriteContainer,
                rewriteLabel,
                rightMenu,
                menuIcon,
                pinContainer,
                pinIcon,
                scrollContainer,
                scrollIcon,
                label1Text,
                label2Text,
                label3Text,
                bottomContainer,
                bottomDivider,
                drawer
        );
    }

    /**
     * Passes a null parent, so LayoutInflater creates no LayoutParams from the layout root's
     * layout_ attributes. The returned root is left detached.
     */
    public static ChatPanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates us_chat_panel and binds it. A non-null parent supplies the LayoutParams type for
     * the root even when the view is not attached. Passing attachToParent as true with a null
     * parent throws, because parent.addView is then called on null.
     */
    public static ChatPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is kept false because with true LayoutInflater would return parent instead
        // of the layout's own root, and bind needs the ConstraintLayout. Attaching is done
        // separately below instead.
        View view = inflater.inflate(R.layout.us_chat_panel, parent, false);
        if (attachToParent) {
            // addView appends the root as the last child of parent, using the LayoutParams created
            // during inflation.
            parent.addView(view);
        }
        // Binding runs after attaching. If a required id is missing, the view has already been
        // added to parent when the exception is thrown.
        return bind(view);
    }
}
