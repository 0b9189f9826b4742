/*
 * Binds the drawer-rooted chat layout's eighteen required views to final fields, using androidx
 * ViewBindings.findChildViewById for each lookup. inflate inflates the layout detached, adds the
 * root to parent when asked, and calls bind. bind resolves the IDs in a fixed order and throws a
 * NullPointerException naming the first one not found. Otherwise it casts the root to DrawerLayout
 * and passes it once to the constructor, which stores it in both rootView and drawerLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.inspiration.InspirationView;
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.oppanel.OpPanel;
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.rewrite.ChatQueryRewriteView;
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.rightjoy.ChatRightJoyEndEntryView;
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.rightmenu.ChatRightMenu;

/**
 * Binding of the one-to-one chat page: top bar, message list, input row, op panel and the right
 * drawer menu.
 */
public final class ActivityChatMessageBinding {
    /**
     * The same object as drawerLayout; both are set from the one constructor argument.
     */
    public final DrawerLayout rootView;

    /**
     * Not looked up by ID, because findChildViewById never matches the root; this field is the
     * cast root itself.
     */
    public final DrawerLayout drawerLayout;

    public final ImageView chatBack;

    public final TextView chatTitle;

    public final ImageView chatMore;

    public final View topDivider;

    public final SmartRefreshLayout refreshLayout;

    public final RecyclerView messageList;

    public final InspirationView inspirationView;

    public final ImageView reWriteBtn;

    public final EditText inputEditText;

    public final ImageView plusBtn;

    public final View plusRedDot;

    public final TextView sendBtn;

    public final OpPanel opPanel;

    public final View rightJoyDismissOverlay;

    public final ChatRightJoyEndEntryView rightJoyEndEntry;

    public final ChatRightMenu rightMenu;

    public final ChatQueryRewriteView queryRewriteView;

    public final ImageView chatBg;

    /**
     * Takes nineteen arguments but fills twenty fields, because drawerLayout feeds both rootView
     * and drawerLayout. The argument order must match the call in bind, where same-typed views
     * such as the ImageViews could be swapped without a compile error.
     */
    public ActivityChatMessageBinding(@NonNull DrawerLayout drawerLayout, @NonNull ImageView chatBack, @NonNull TextView chatTitle, @NonNull ImageView chatMore, @NonNull View topDivider, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView messageList, @NonNull InspirationView inspirationView, @NonNull ImageView reWriteBtn, @NonNull EditText inputEditText, @NonNull ImageView plusBtn, @NonNull View plusRedDot, @NonNull TextView sendBtn, @NonNull OpPanel opPanel, @NonNull View rightJoyDismissOverlay, @NonNull ChatRightJoyEndEntryView rightJoyEndEntry, @NonNull ChatRightMenu rightMenu, @NonNull ChatQueryRewriteView queryRewriteView, @NonNull ImageView chatBg) {
        this.rootView = drawerLayout;
        this.drawerLayout = drawerLayout;
        this.chatBack = chatBack;
        this.chatTitle = chatTitle;
        this.chatMore = chatMore;
        this.topDivider = topDivider;
        this.refreshLayout = refreshLayout;
        this.messageList = messageList;
        this.inspirationView = inspirationView;
        this.reWriteBtn = reWriteBtn;
        this.inputEditText = inputEditText;
        this.plusBtn = plusBtn;
        this.plusRedDot = plusRedDot;
        this.sendBtn = sendBtn;
        this.opPanel = opPanel;
        this.rightJoyDismissOverlay = rightJoyDismissOverlay;
        this.rightJoyEndEntry = rightJoyEndEntry;
        this.rightMenu = rightMenu;
        this.queryRewriteView = queryRewriteView;
        this.chatBg = chatBg;
    }

    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    public static ActivityChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form passes no parent and no attach, so the root returns detached.
        return inflate(inflater, null, false);
    }

    public static ActivityChatMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // attachToRoot is false so the returned view is the DrawerLayout root and not parent.
        // Attaching is done by the addView below, which throws NullPointerException when
        // attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.activity_chat_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityChatMessageBinding bind(@NonNull View rootView) {
        // Holds the ID of the current lookup. For example, with plus_red_dot missing, ten lookups
        // succeed, id stays at R.id.plus_red_dot, and the message names that view.
        int id;
        missingId: {
            id = R.id.chat_back;
            // findChildViewById searches only the root's children, returning null when rootView is
            // not a ViewGroup. Its generic result is cast at this assignment, so a view of the
            // wrong class throws ClassCastException.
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
            id = R.id.top_divider;
            View topDivider = ViewBindings.findChildViewById(rootView, id);
            if (topDivider == null) {
                break missingId;
            }
            id = R.id.refresh_layout;
            // Assigned to the imported SmartRefreshLayout type; any other class under
            // refresh_layout fails here with ClassCastException before the null check.
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }
            id = R.id.message_list;
            RecyclerView messageList = ViewBindings.findChildViewById(rootView, id);
            if (messageList == null) {
                break missingId;
            }
            id = R.id.inspiration_view;
            InspirationView inspirationView = ViewBindings.findChildViewById(rootView, id);
            if (inspirationView == null) {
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
            id = R.id.plus_btn;
            ImageView plusBtn = ViewBindings.findChildViewById(rootView, id);
            if (plusBtn == null) {
                break missingId;
            }
            id = R.id.plus_red_dot;
            View plusRedDot = ViewBindings.findChildViewById(rootView, id);
            if (plusRedDot == null) {
                break missingId;
            }
            id = R.id.send_btn;
            TextView sendBtn = ViewBindings.findChildViewById(rootView, id);
            if (sendBtn == null) {
                break missingId;
            }
            id = R.id.op_panel;
            // OpPanel, like the other custom views here, is only located and typed; bind calls
            // nothing on it.
            OpPanel opPanel = ViewBindings.findChildViewById(rootView, id);
            if (opPanel == null) {
                break missingId;
            }
            id = R.id.right_joy_dismiss_overlay;
            View rightJoyDismissOverlay = ViewBindings.findChildViewById(rootView, id);
            if (rightJoyDismissOverlay == null) {
                break missingId;
            }
            id = R.id.right_joy_end_entry;
            ChatRightJoyEndEntryView rightJoyEndEntry = ViewBindings.findChildViewById(rootView, id);
            if (rightJoyEndEntry == null) {
                break missingId;
            }
            id = R.id.right_menu;
            ChatRightMenu rightMenu = ViewBindings.findChildViewById(rootView, id);
            if (rightMenu == null) {
                break missingId;
            }
            // queryRewriteView is filled from R.id.query_rewrite_iv, so the layout must keep that
            // ID on a ChatQueryRewriteView.
            id = R.id.query_rewrite_iv;
            ChatQueryRewriteView queryRewriteView = ViewBindings.findChildViewById(rootView, id);
            if (queryRewriteView == null) {
                break missingId;
            }
            id = R.id.chat_bg;
            ImageView chatBg = ViewBindings.findChildViewById(rootView, id);
            if (chatBg == null) {
                break missingId;
            }
            // The root is cast to DrawerLayout only after all eighteen lookups pass; a root of
            // another class throws ClassCastException here.
            return new ActivityChatMessageBinding((DrawerLayout) rootView, chatBack, chatTitle, chatMore, topDivider, refreshLayout, messageList, inspirationView, reWriteBtn, inputEditText, plusBtn, plusRedDot, sendBtn, opPanel, rightJoyDismissOverlay, rightJoyEndEntry, rightMenu, queryRewriteView, chatBg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName gives the failed ID's package:type/entry name, which is appended to the
        // fixed message prefix.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
