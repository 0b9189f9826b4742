/*
 * Gives typed access to the views of the score_tips layout: inflate builds the view tree and hands
 * its root to bind, and bind looks up the four child views by id and wraps them together with the
 * root. A binding is only built when every lookup succeeds, so its fields are set once in the
 * constructor and callers read them directly.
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
 * Binding of score_tips.xml.
 */
public final class ScoreTipsBinding {
    public final LinearLayout rootView;

    public final TextView content;

    public final View container;

    public final ImageView imageStart;

    public final ImageView imageEnd;

    public ScoreTipsBinding(@NonNull LinearLayout rootView, @NonNull TextView content, @NonNull View container, @NonNull ImageView imageStart, @NonNull ImageView imageEnd) {
        this.rootView = rootView;
        this.content = content;
        this.container = container;
        this.imageStart = imageStart;
        this.imageEnd = imageEnd;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes have no parent to build layout
     * params from, and the caller must attach the root itself.
     */
    public static ScoreTipsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ScoreTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Inflates with attach set to false even when attaching, so the parent still supplies
        // layout params; addView then attaches the root. parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.score_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ScoreTipsBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the last id tried, so after a break the message names the first view not
        // found, in the order content, container, image_start, image_end.
        missingId: {
            id = R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }
            id = R.id.container;
            View container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.image_start;
            ImageView imageStart = ViewBindings.findChildViewById(rootView, id);
            if (imageStart == null) {
                break missingId;
            }
            id = R.id.image_end;
            ImageView imageEnd = ViewBindings.findChildViewById(rootView, id);
            if (imageEnd == null) {
                break missingId;
            }
            return new ScoreTipsBinding((LinearLayout) rootView, content, container, imageStart, imageEnd);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
