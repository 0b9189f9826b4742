/*
 * Binds one poll option's layout: inflate builds the view tree and bind wraps it, taking the root
 * as a LinearLayout and tv_poll_info as its text.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garnenix.us.maga.R;

/**
 * Binding of layout_ai_discover_poll_item.xml: the text of one poll option.
 */
public final class LayoutAiDiscoverPollItemBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvPollInfo;

    public LayoutAiDiscoverPollItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPollInfo) {
        this.rootView = rootView;
        this.tvPollInfo = tvPollInfo;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAiDiscoverPollItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAiDiscoverPollItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // The parent gives only layout params; when attachToParent is true the root is added by
        // hand, which needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_ai_discover_poll_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAiDiscoverPollItemBinding bind(@NonNull View rootView) {
        // Here the lookup is plain findViewById with no missing-ID branch, so whatever it returns
        // goes straight into the tvPollInfo field.
        return new LayoutAiDiscoverPollItemBinding((LinearLayout) rootView, (TextView) rootView.findViewById(R.id.tv_poll_info));
    }
}
