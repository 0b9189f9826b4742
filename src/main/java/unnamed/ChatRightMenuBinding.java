/*
 * Collects the fifteen ID'd views of the chat_right_menu layout under its LinearLayout root:
 * twelve plain Views, one ImageView and two TextViews. inflate builds the layout and passes the
 * root to bind. bind checks the fifteen IDs in declaration order and creates the binding only when
 * every one resolves. A single missing ID aborts with a NullPointerException carrying that ID's
 * resource name, so callers never get a binding with null fields. The fields are public and final,
 * so the owner wires listeners and text directly onto them.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

/**
 * Binding of chat_right_menu.xml.
 */
public final class ChatRightMenuBinding {
    public final LinearLayout rootView;

    public final View modeLayout;

    public final View switchMode;

    public final View imgBgLayout;

    public final View switchPeng;

    public final View heartVoiceEmojiLayout;

    public final ImageView switchHeartVoiceEmoji;

    public final View identityLayout;

    public final View archiveLayout;

    public final View extraSettingLayout;

    public final View chatHistoryLayout;

    public final View clearChat;

    public final TextView identityNameText;

    public final TextView archiveNameText;

    public final View firstGroupLayout;

    public final View secondGroupLayout;

    /**
     * The sixteen parameters follow the field order, and the constructor copies them without
     * checks, so building a binding directly skips the missing-view test that bind performs.
     */
    public ChatRightMenuBinding(@NonNull LinearLayout rootView, @NonNull View modeLayout, @NonNull View switchMode, @NonNull View imgBgLayout, @NonNull View switchPeng, @NonNull View heartVoiceEmojiLayout, @NonNull ImageView switchHeartVoiceEmoji, @NonNull View identityLayout, @NonNull View archiveLayout, @NonNull View extraSettingLayout, @NonNull View chatHistoryLayout, @NonNull View clearChat, @NonNull TextView identityNameText, @NonNull TextView archiveNameText, @NonNull View firstGroupLayout, @NonNull View secondGroupLayout) {
        this.rootView = rootView;
        this.modeLayout = modeLayout;
        this.switchMode = switchMode;
        this.imgBgLayout = imgBgLayout;
        this.switchPeng = switchPeng;
        this.heartVoiceEmojiLayout = heartVoiceEmojiLayout;
        this.switchHeartVoiceEmoji = switchHeartVoiceEmoji;
        this.identityLayout = identityLayout;
        this.archiveLayout = archiveLayout;
        this.extraSettingLayout = extraSettingLayout;
        this.chatHistoryLayout = chatHistoryLayout;
        this.clearChat = clearChat;
        this.identityNameText = identityNameText;
        this.archiveNameText = archiveNameText;
        this.firstGroupLayout = firstGroupLayout;
        this.secondGroupLayout = secondGroupLayout;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, leaving it to the caller to add getRoot() to a
     * container.
     */
    public static ChatRightMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChatRightMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Passing parent lets the inflater derive layout params from it, while the false flag
        // keeps the root detached until the explicit addView; that call throws a
        // NullPointerException when attachToParent is true but parent is null.
        View root = inflater.inflate(R.layout.chat_right_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChatRightMenuBinding bind(@NonNull View rootView) {
        // The lookup order below decides which ID is named when several are absent: a layout
        // lacking both switch_mode and clear_chat reports switch_mode, since the second lookup
        // breaks out before the eleventh is tried.
        int id;
        missingId: {
            id = R.id.mode_layout;
            View modeLayout = ViewBindings.findChildViewById(rootView, id);
            if (modeLayout == null) {
                break missingId;
            }
            id = R.id.switch_mode;
            View switchMode = ViewBindings.findChildViewById(rootView, id);
            if (switchMode == null) {
                break missingId;
            }
            id = R.id.img_bg_layout;
            View imgBgLayout = ViewBindings.findChildViewById(rootView, id);
            if (imgBgLayout == null) {
                break missingId;
            }
            id = R.id.switch_peng;
            View switchPeng = ViewBindings.findChildViewById(rootView, id);
            if (switchPeng == null) {
                break missingId;
            }
            id = R.id.heart_voice_emoji_layout;
            View heartVoiceEmojiLayout = ViewBindings.findChildViewById(rootView, id);
            if (heartVoiceEmojiLayout == null) {
                break missingId;
            }
            id = R.id.switch_heart_voice_emoji;
            ImageView switchHeartVoiceEmoji = ViewBindings.findChildViewById(rootView, id);
            if (switchHeartVoiceEmoji == null) {
                break missingId;
            }
            id = R.id.identity_layout;
            View identityLayout = ViewBindings.findChildViewById(rootView, id);
            if (identityLayout == null) {
                break missingId;
            }
            id = R.id.archive_layout;
            View archiveLayout = ViewBindings.findChildViewById(rootView, id);
            if (archiveLayout == null) {
                break missingId;
            }
            id = R.id.extra_setting_layout;
            View extraSettingLayout = ViewBindings.findChildViewById(rootView, id);
            if (extraSettingLayout == null) {
                break missingId;
            }
            id = R.id.chat_history_layout;
            View chatHistoryLayout = ViewBindings.findChildViewById(rootView, id);
            if (chatHistoryLayout == null) {
                break missingId;
            }
            id = R.id.clear_chat;
            View clearChat = ViewBindings.findChildViewById(rootView, id);
            if (clearChat == null) {
                break missingId;
            }
            id = R.id.identity_name_text;
            TextView identityNameText = ViewBindings.findChildViewById(rootView, id);
            if (identityNameText == null) {
                break missingId;
            }
            id = R.id.archive_name_text;
            TextView archiveNameText = ViewBindings.findChildViewById(rootView, id);
            if (archiveNameText == null) {
                break missingId;
            }
            // The two group views are checked last, so their absence is reported only when all
            // thirteen views before them were found.
            id = R.id.first_group_layout;
            View firstGroupLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstGroupLayout == null) {
                break missingId;
            }
            id = R.id.second_group_layout;
            View secondGroupLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondGroupLayout == null) {
                break missingId;
            }
            // Casting the root to LinearLayout throws ClassCastException for any other root type,
            // even after all fifteen lookups succeed.
            return new ChatRightMenuBinding((LinearLayout) rootView, modeLayout, switchMode, imgBgLayout, switchPeng, heartVoiceEmojiLayout, switchHeartVoiceEmoji, identityLayout, archiveLayout, extraSettingLayout, chatHistoryLayout, clearChat, identityNameText, archiveNameText, firstGroupLayout, secondGroupLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
