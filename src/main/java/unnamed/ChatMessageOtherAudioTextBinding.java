/*
 * Inflates the other-audio-text chat layout and exposes its root LinearLayout plus twenty-nine
 * required child views as final fields. These are eight ImageViews, five TextViews, one
 * LinearLayout, one LottieAnimationView and fourteen plain Views. Both inflate overloads route
 * through bind, which resolves the children in constructor-argument order and throws a
 * NullPointerException naming the first id it cannot find. A holder returned by bind therefore has
 * every field set; the constructor only copies its thirty arguments.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.airbnb.lottie.LottieAnimationView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

/**
 * Binding of chat_message_other_audio_text.xml.
 */
public final class ChatMessageOtherAudioTextBinding {
    /**
     * The same instance that getRoot returns. It is the view passed to bind, cast rather than
     * looked up.
     */
    public final LinearLayout rootView;

    public final ImageView avatar;

    public final TextView messageContent;

    public final TextView messageTopStatus;

    /**
     * Like msgDashLine, audioView, contentLayout and the other View-typed fields, this has no
     * subclass type. Only View methods such as visibility and click listeners are reachable on it
     * without a cast.
     */
    public final View isEdit;

    public final View msgDashLine;

    public final View audioView;

    public final View contentLayout;

    public final View likeContainer;

    public final View switchReSay;

    public final View collectFlag;

    public final View bottomStateBar;

    public final View heightHolder;

    /**
     * audioDur and reSayIndex are TextViews, so text can be set on them directly. The binding
     * leaves their content to callers.
     */
    public final TextView audioDur;

    public final View msgWrapInner;

    public final TextView bottomStateTitle;

    public final View bottomStateDashLine;

    /**
     * bottomStateContainer is the only child kept as a LinearLayout, so views can be added to or
     * removed from it through the ViewGroup API without a cast.
     */
    public final LinearLayout bottomStateContainer;

    public final ImageView bottomStateArrow;

    public final ImageView iconReport;

    public final ImageView iconReSay;

    public final View switchNext;

    public final View switchPrevious;

    /**
     * The icon fields are ImageViews, so drawables can be set on them without a cast.
     */
    public final ImageView iconLike;

    public final ImageView iconDislike;

    public final ImageView iconCollect;

    public final View bottomStateTitleWrap;

    public final ImageView playingIcon;

    /**
     * Typed as LottieAnimationView, so animation calls need no cast. The lookup in bind casts to
     * this type and throws ClassCastException if the layout gives the id another class.
     */
    public final LottieAnimationView playingLottie;

    public final TextView reSayIndex;

    public ChatMessageOtherAudioTextBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar, @NonNull TextView messageContent, @NonNull TextView messageTopStatus, @NonNull View isEdit, @NonNull View msgDashLine, @NonNull View audioView, @NonNull View contentLayout, @NonNull View likeContainer, @NonNull View switchReSay, @NonNull View collectFlag, @NonNull View bottomStateBar, @NonNull View heightHolder, @NonNull TextView audioDur, @NonNull View msgWrapInner, @NonNull TextView bottomStateTitle, @NonNull View bottomStateDashLine, @NonNull LinearLayout bottomStateContainer, @NonNull ImageView bottomStateArrow, @NonNull ImageView iconReport, @NonNull ImageView iconReSay, @NonNull View switchNext, @NonNull View switchPrevious, @NonNull ImageView iconLike, @NonNull ImageView iconDislike, @NonNull ImageView iconCollect, @NonNull View bottomStateTitleWrap, @NonNull ImageView playingIcon, @NonNull LottieAnimationView playingLottie, @NonNull TextView reSayIndex) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.messageContent = messageContent;
        this.messageTopStatus = messageTopStatus;
        this.isEdit = isEdit;
        this.msgDashLine = msgDashLine;
        this.audioView = audioView;
        this.contentLayout = contentLayout;
        this.likeContainer = likeContainer;
        this.switchReSay = switchReSay;
        this.collectFlag = collectFlag;
        this.bottomStateBar = bottomStateBar;
        this.heightHolder = heightHolder;
        this.audioDur = audioDur;
        this.msgWrapInner = msgWrapInner;
        this.bottomStateTitle = bottomStateTitle;
        this.bottomStateDashLine = bottomStateDashLine;
        this.bottomStateContainer = bottomStateContainer;
        this.bottomStateArrow = bottomStateArrow;
        this.iconReport = iconReport;
        this.iconReSay = iconReSay;
        this.switchNext = switchNext;
        this.switchPrevious = switchPrevious;
        this.iconLike = iconLike;
        this.iconDislike = iconDislike;
        this.iconCollect = iconCollect;
        this.bottomStateTitleWrap = bottomStateTitleWrap;
        this.playingIcon = playingIcon;
        this.playingLottie = playingLottie;
        this.reSayIndex = reSayIndex;
    }

    /**
     * Returns rootView itself, not a copy, so changes made through it affect the bound tree.
     */
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false). The layout is created without a parent, so its
     * root's layout attributes are not applied until a container supplies parameters.
     */
    public static ChatMessageOtherAudioTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The tree is always inflated with attachToRoot false, so the returned object is the layout
     * root that bind casts. When attachToParent is true the root is added to parent afterwards,
     * which requires parent to be non-null.
     */
    public static ChatMessageOtherAudioTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(R.layout.chat_message_other_audio_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChatMessageOtherAudioTextBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block gives all twenty-nine lookups one failure exit. A null result breaks
        // out with id still set to that view's resource id, and the code after the block reports
        // it.
        missingId: {
            // Lookups run in the same order as the constructor arguments. When several ids are
            // absent, only the earliest in this order is reported.
            id = R.id.avatar;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }
            id = R.id.message_content;
            TextView messageContent = ViewBindings.findChildViewById(rootView, id);
            if (messageContent == null) {
                break missingId;
            }
            id = R.id.message_top_status;
            TextView messageTopStatus = ViewBindings.findChildViewById(rootView, id);
            if (messageTopStatus == null) {
                break missingId;
            }
            id = R.id.is_edit;
            View isEdit = ViewBindings.findChildViewById(rootView, id);
            if (isEdit == null) {
                break missingId;
            }
            id = R.id.msg_dash_line;
            View msgDashLine = ViewBindings.findChildViewById(rootView, id);
            if (msgDashLine == null) {
                break missingId;
            }
            id = R.id.audio_view;
            View audioView = ViewBindings.findChildViewById(rootView, id);
            if (audioView == null) {
                break missingId;
            }
            id = R.id.content_layout;
            View contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = R.id.like_container;
            View likeContainer = ViewBindings.findChildViewById(rootView, id);
            if (likeContainer == null) {
                break missingId;
            }
            id = R.id.switch_re_say;
            View switchReSay = ViewBindings.findChildViewById(rootView, id);
            if (switchReSay == null) {
                break missingId;
            }
            id = R.id.collect_flag;
            View collectFlag = ViewBindings.findChildViewById(rootView, id);
            if (collectFlag == null) {
                break missingId;
            }
            id = R.id.bottom_state_bar;
            View bottomStateBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomStateBar == null) {
                break missingId;
            }
            id = R.id.height_holder;
            View heightHolder = ViewBindings.findChildViewById(rootView, id);
            if (heightHolder == null) {
                break missingId;
            }
            id = R.id.audio_dur;
            TextView audioDur = ViewBindings.findChildViewById(rootView, id);
            if (audioDur == null) {
                break missingId;
            }
            id = R.id.msg_wrap_inner;
            View msgWrapInner = ViewBindings.findChildViewById(rootView, id);
            if (msgWrapInner == null) {
                break missingId;
            }
            id = R.id.bottom_state_title;
            TextView bottomStateTitle = ViewBindings.findChildViewById(rootView, id);
            if (bottomStateTitle == null) {
                break missingId;
            }
            id = R.id.bottom_state_dash_line;
            View bottomStateDashLine = ViewBindings.findChildViewById(rootView, id);
            if (bottomStateDashLine == null) {
                break missingId;
            }
            id = R.id.bottom_state_container;
            // Each assignment casts the generic result to the declared type. A view of another
            // class under this id fails with ClassCastException instead of the missing-view error.
            LinearLayout bottomStateContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomStateContainer == null) {
                break missingId;
            }
            id = R.id.bottom_state_arrow;
            ImageView bottomStateArrow = ViewBindings.findChildViewById(rootView, id);
            if (bottomStateArrow == null) {
                break missingId;
            }
            id = R.id.icon_report;
            ImageView iconReport = ViewBindings.findChildViewById(rootView, id);
            if (iconReport == null) {
                break missingId;
            }
            id = R.id.icon_re_say;
            ImageView iconReSay = ViewBindings.findChildViewById(rootView, id);
            if (iconReSay == null) {
                break missingId;
            }
            id = R.id.switch_next;
            View switchNext = ViewBindings.findChildViewById(rootView, id);
            if (switchNext == null) {
                break missingId;
            }
            id = R.id.switch_previous;
            View switchPrevious = ViewBindings.findChildViewById(rootView, id);
            if (switchPrevious == null) {
                break missingId;
            }
            id = R.id.icon_like;
            ImageView iconLike = ViewBindings.findChildViewById(rootView, id);
            if (iconLike == null) {
                break missingId;
            }
            id = R.id.icon_dislike;
            ImageView iconDislike = ViewBindings.findChildViewById(rootView, id);
            if (iconDislike == null) {
                break missingId;
            }
            id = R.id.icon_collect;
            ImageView iconCollect = ViewBindings.findChildViewById(rootView, id);
            if (iconCollect == null) {
                break missingId;
            }
            id = R.id.bottom_state_title_wrap;
            View bottomStateTitleWrap = ViewBindings.findChildViewById(rootView, id);
            if (bottomStateTitleWrap == null) {
                break missingId;
            }
            id = R.id.playing_icon;
            ImageView playingIcon = ViewBindings.findChildViewById(rootView, id);
            if (playingIcon == null) {
                break missingId;
            }
            id = R.id.playing_lottie;
            LottieAnimationView playingLottie = ViewBindings.findChildViewById(rootView, id);
            if (playingLottie == null) {
                break missingId;
            }
            id = R.id.re_say_index;
            TextView reSayIndex = ViewBindings.findChildViewById(rootView, id);
            if (reSayIndex == null) {
                break missingId;
            }
            // Reached only when no lookup returned null. The root cast throws ClassCastException
            // if the inflated layout's top element is not a LinearLayout.
            return new ChatMessageOtherAudioTextBinding((LinearLayout) rootView, avatar, messageContent, messageTopStatus, isEdit, msgDashLine, audioView, contentLayout, likeContainer, switchReSay, collectFlag, bottomStateBar, heightHolder, audioDur, msgWrapInner, bottomStateTitle, bottomStateDashLine, bottomStateContainer, bottomStateArrow, iconReport, iconReSay, switchNext, switchPrevious, iconLike, iconDislike, iconCollect, bottomStateTitleWrap, playingIcon, playingLottie, reSayIndex);
        }
        // getResourceName maps the recorded int id back to its package:type/entry name, so the
        // message identifies the absent view. That call throws Resources.NotFoundException for an
        // id these resources do not know.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here surfaces a layout that lacks a required id at binding time, rather than at
        // the first use of a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
