/*
 * Binds the chat_other_saying layout and gives typed references to a Lottie animation view, the
 * avatar image and a stop view. inflate creates the tree and passes its root to bind. bind
 * resolves playing_lottie, avatar and stop in that order, and builds the binding only when all
 * three exist. A missing view ends in a NullPointerException that names it. A root that is not a
 * LinearLayout fails the cast instead.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.airbnb.lottie.LottieAnimationView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

/**
 * Binding of chat_other_saying.xml.
 */
public final class ChatOtherSayingBinding {
    public final LinearLayout rootView;

    /**
     * Typed as LottieAnimationView. A view of another class with this id fails with
     * ClassCastException when the lookup result is assigned.
     */
    public final LottieAnimationView playingLottie;

    public final ImageView avatar;

    /**
     * Held as a plain View, so a view of any class with the stop id satisfies bind.
     */
    public final View stop;

    public ChatOtherSayingBinding(@NonNull LinearLayout rootView, @NonNull LottieAnimationView playingLottie, @NonNull ImageView avatar, @NonNull View stop) {
        this.rootView = rootView;
        this.playingLottie = playingLottie;
        this.avatar = avatar;
        this.stop = stop;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ChatOtherSayingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChatOtherSayingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(R.layout.chat_other_saying, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChatOtherSayingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.playing_lottie;
            // Checked first, so a layout lacking both this view and stop reports playing_lottie.
            LottieAnimationView playingLottie = ViewBindings.findChildViewById(rootView, id);
            if (playingLottie == null) {
                break missingId;
            }
            id = R.id.avatar;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }
            id = R.id.stop;
            View stop = ViewBindings.findChildViewById(rootView, id);
            if (stop == null) {
                break missingId;
            }
            return new ChatOtherSayingBinding((LinearLayout) rootView, playingLottie, avatar, stop);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
