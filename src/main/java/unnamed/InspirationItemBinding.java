package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.inspiration.InspirationItemView;

/**
 * Binding of one inspiration. Two layouts bind it: inspiration_item.xml (the item view's own text,
 * bubble and container) and the list holder's layout (the item view under content). A field whose
 * view the bound layout does not hold is null; inspirationView is the holder's item view.
 */
public final class InspirationItemBinding {
    public final View rootView;

    public final TextView text;

    public final View bubble;

    public final View container;

    public final InspirationItemView content;

    public final InspirationItemView inspirationView;

    private InspirationItemBinding(@NonNull View rootView, TextView text, View bubble, View container,
        InspirationItemView content) {
        this.rootView = rootView;
        this.text = text;
        this.bubble = bubble;
        this.container = container;
        this.content = content;
        this.inspirationView = content;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    public static InspirationItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InspirationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(R.layout.inspiration_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static InspirationItemBinding bind(@NonNull View rootView) {
        TextView text = ViewBindings.findChildViewById(rootView, R.id.text);
        View bubble = ViewBindings.findChildViewById(rootView, R.id.bubble);
        // The item layout's root is the container itself.
        View container = rootView.findViewById(R.id.container);
        InspirationItemView content = ViewBindings.findChildViewById(rootView, R.id.content);
        if (text == null && content == null) {
            String missingId = rootView.getResources().getResourceName(R.id.content);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new InspirationItemBinding(rootView, text, bubble, container, content);
    }
}
