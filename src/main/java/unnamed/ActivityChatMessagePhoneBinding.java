/*
 * Turns the inflated little-phone chat layout into one object of typed view references, covering
 * the top bar, message list, picked-image frame, input row, emoji panel and ChatRightMenu. The
 * inflate overloads create the view tree and hand its root to bind. bind finds each view by ID and
 * throws for the first one that is absent, so a returned binding never holds a null field.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.emoji.ui.EmojiViewPanel;
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.rightmenu.ChatRightMenu;

import com.garnenix.us.maga.R;

/**
 * Binding of the little-phone chat page: top bar, message list, picked image and input row, and the right menu in its drawer.
 */
public final class ActivityChatMessagePhoneBinding {
    /**
     * Comes from a cast in bind, so the root of activity_chat_message_phone must be a
     * DrawerLayout.
     */
    public final DrawerLayout rootView;

    public final ImageView chatBack;

    public final TextView chatTitle;

    public final ImageView chatMore;

    public final RecyclerView messageList;

    public final FrameLayout selectImgWrap;

    public final ImageView selectImg;

    public final ImageView galleryImage;

    public final ImageView emojiImage;

    public final ImageView reWriteBtn;

    /**
     * Bound from R.id.input_edit_text, the same ID the group page stores as messageInput; here the
     * field keeps the ID's name.
     */
    public final EditText inputEditText;

    public final TextView sendBtn;

    public final EmojiViewPanel emojiPanel;

    public final ChatRightMenu drawer;

    /**
     * Assigns fields only; it trusts callers to pass views from one inflated tree, which bind
     * guarantees.
     */
    public ActivityChatMessagePhoneBinding(@NonNull DrawerLayout rootView, @NonNull ImageView chatBack, @NonNull TextView chatTitle, @NonNull ImageView chatMore, @NonNull RecyclerView messageList, @NonNull FrameLayout selectImgWrap, @NonNull ImageView selectImg, @NonNull ImageView galleryImage, @NonNull ImageView emojiImage, @NonNull ImageView reWriteBtn, @NonNull EditText inputEditText, @NonNull TextView sendBtn, @NonNull EmojiViewPanel emojiPanel, @NonNull ChatRightMenu drawer) {
        this.rootView = rootView;
        this.chatBack = chatBack;
        this.chatTitle = chatTitle;
        this.chatMore = chatMore;
        this.messageList = messageList;
        this.selectImgWrap = selectImgWrap;
        this.selectImg = selectImg;
        this.galleryImage = galleryImage;
        this.emojiImage = emojiImage;
        this.reWriteBtn = reWriteBtn;
        this.inputEditText = inputEditText;
        this.sendBtn = sendBtn;
        this.emojiPanel = emojiPanel;
        this.drawer = drawer;
    }

    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): no parent, no attaching, and no layout params from a
     * container.
     */
    public static ActivityChatMessagePhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityChatMessagePhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // false is always passed so the inflater returns the layout root; when a parent is given,
        // it is still used to build the root's layout params.
        View root = inflater.inflate(R.layout.activity_chat_message_phone, parent, false);
        // Attaching is a separate step, and it needs a non-null parent or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Any missing view makes this call throw, so inflate either returns a full binding or
        // fails.
        return bind(root);
    }

    /**
     * Resolves each required view among rootView's descendants in a fixed order; a null result
     * jumps past the constructor call to the error path.
     */
    public static ActivityChatMessagePhoneBinding bind(@NonNull View rootView) {
        int id;
        // The label turns every null check into a jump to the code after the block, which builds
        // the error from id.
        missingId: {
            // id is updated before each lookup, so after a break it holds the ID of the missing
            // view.
            id = R.id.chat_back;
            ImageView chatBack = ViewBindings.findChildViewById(rootView, id);
            if (chatBack == null) {
                break missingId;
            }
            id = R.id.chat_title;
            TextView chatTitle = ViewBindings.findChildViewById(rootView, id);
            if (chatTitle == null) {
                break missingId;
            }
            id = R.id.chat_more;
            ImageView chatMore = ViewBindings.findChildViewById(rootView, id);
            if (chatMore == null) {
                break missingId;
            }
            id = R.id.message_list;
            RecyclerView messageList = ViewBindings.findChildViewById(rootView, id);
            if (messageList == null) {
                break missingId;
            }
            id = R.id.select_img_wrap;
            FrameLayout selectImgWrap = ViewBindings.findChildViewById(rootView, id);
            if (selectImgWrap == null) {
                break missingId;
            }
            id = R.id.select_img;
            ImageView selectImg = ViewBindings.findChildViewById(rootView, id);
            if (selectImg == null) {
                break missingId;
            }
            id = R.id.gallery_image;
            ImageView galleryImage = ViewBindings.findChildViewById(rootView, id);
            if (galleryImage == null) {
                break missingId;
            }
            id = R.id.emoji_image;
            ImageView emojiImage = ViewBindings.findChildViewById(rootView, id);
            if (emojiImage == null) {
                break missingId;
            }
            id = R.id.re_write_btn;
            ImageView reWriteBtn = ViewBindings.findChildViewById(rootView, id);
            if (reWriteBtn == null) {
                break missingId;
            }
            id = R.id.input_edit_text;
            EditText inputEditText = ViewBindings.findChildViewById(rootView, id);
            if (inputEditText == null) {
                break missingId;
            }
            id = R.id.send_btn;
            TextView sendBtn = ViewBindings.findChildViewById(rootView, id);
            if (sendBtn == null) {
                break missingId;
            }
            // The last two lookups run only after every input-row view has been found, so a
            // missing emoji panel is reported only when the views before it exist.
            id = R.id.emoji_panel;
            EmojiViewPanel emojiPanel = ViewBindings.findChildViewById(rootView, id);
            if (emojiPanel == null) {
                break missingId;
            }
            // findChildViewById searches below rootView, so the menu is a descendant of the
            // DrawerLayout root and not the root.
            id = R.id.drawer;
            ChatRightMenu drawer = ViewBindings.findChildViewById(rootView, id);
            if (drawer == null) {
                break missingId;
            }
            // Reached only when all thirteen lookups succeeded; a root that is not a DrawerLayout
            // fails here with ClassCastException.
            return new ActivityChatMessagePhoneBinding((DrawerLayout) rootView, chatBack, chatTitle, chatMore, messageList, selectImgWrap, selectImg, galleryImage, emojiImage, reWriteBtn, inputEditText, sendBtn, emojiPanel, drawer);
        }
        // Example: if every view but the drawer is found, id equals R.id.drawer, and the message
        // reads "Missing required view with ID: " followed by a name of the form
        // package:id/drawer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
