/*
 * Binds the inner_voice_dlg layout: a LinearLayout root with an avatar, a text, an emoji image and
 * a close button. inflate hands the new tree to bind. bind resolves each ID with
 * ViewBindings.findChildViewById and builds the binding only if all four are found.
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
 * Binding of inner_voice_dlg.xml.
 */
public final class InnerVoiceDlgBinding {
    public final LinearLayout rootView;

    public final ImageView avatar;

    public final TextView text;

    public final ImageView emojiView;

    public final ImageView close;

    public InnerVoiceDlgBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar, @NonNull TextView text, @NonNull ImageView emojiView, @NonNull ImageView close) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.text = text;
        this.emojiView = emojiView;
        this.close = close;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent: the root is neither attached nor given a container's layout params.
     */
    public static InnerVoiceDlgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InnerVoiceDlgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Inflated unattached, so the parent, when given, only supplies layout params.
        // attachToParent true needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.inner_voice_dlg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static InnerVoiceDlgBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.avatar;
            // findChildViewById searches the root's descendants, not the root itself, so an ID set
            // on the root view does not count as found.
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }
            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }
            id = R.id.emoji_view;
            ImageView emojiView = ViewBindings.findChildViewById(rootView, id);
            if (emojiView == null) {
                break missingId;
            }
            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }
            return new InnerVoiceDlgBinding((LinearLayout) rootView, avatar, text, emojiView, close);
        }
        // id names the lookup that failed, since each break comes right after that ID is assigned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
