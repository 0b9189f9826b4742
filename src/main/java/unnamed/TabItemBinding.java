/*
 * Wraps the tab_item layout. inflate builds it from R.layout.tab_item, and bind casts the root to
 * RelativeLayout and fetches the decoration image and the title text with findViewById, keeping
 * all three in final fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garnenix.us.maga.R;

/**
 * Binding of tab_item.xml: the title of a tab and the decoration image under it.
 */
public final class TabItemBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView ivDecor;

    @NonNull
    public final TextView tvTitle;

    public TabItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivDecor, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivDecor = ivDecor;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TabItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Inflated unattached, so a given parent only supplies layout params; addView below
        // attaches the view, and attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.tab_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabItemBinding bind(@NonNull View rootView) {
        // findViewById searches the root and its descendants; the casts expect iv_decor to be an
        // ImageView and tv_title to be a TextView.
        return new TabItemBinding((RelativeLayout) rootView,
            (ImageView) rootView.findViewById(R.id.iv_decor),
            (TextView) rootView.findViewById(R.id.tv_title));
    }
}
