/*
 * Holds typed references to the nine required views of the inspiration_view layout. These are a
 * RecyclerView, an InspirationLoadingView, a failed view, error and description texts, a retry
 * button, a description icon, faq and inspiration_view. inflate creates the layout and binds its
 * root. bind finds the views in field order and, at the first one absent, throws a
 * NullPointerException that names its ID. Callers therefore get either a fully filled binding or
 * an exception, never a binding with null fields.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.inspiration.InspirationLoadingView;

import com.garnenix.us.maga.R;

/**
 * Binding of inspiration_view.xml.
 */
public final class InspirationViewBinding {
    public final LinearLayout rootView;

    public final RecyclerView recyclerView;

    public final View faq;

    public final View failedView;

    public final InspirationLoadingView loadingView;

    public final TextView errorText;

    public final TextView retryBtn;

    public final TextView descText;

    public final ImageView descIcon;

    public final View inspirationView;

    /**
     * Does no lookups or checks. bind builds it only after all nine views have been found.
     */
    public InspirationViewBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull View faq, @NonNull View failedView, @NonNull InspirationLoadingView loadingView, @NonNull TextView errorText, @NonNull TextView retryBtn, @NonNull TextView descText, @NonNull ImageView descIcon, @NonNull View inspirationView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.faq = faq;
        this.failedView = failedView;
        this.loadingView = loadingView;
        this.errorText = errorText;
        this.retryBtn = retryBtn;
        this.descText = descText;
        this.descIcon = descIcon;
        this.inspirationView = inspirationView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and leaves the root unattached, so its XML layout parameters are not
     * applied.
     */
    public static InspirationViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InspirationViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root instead of parent. Attaching by
        // hand afterwards keeps bind working on that root, and it needs a non-null parent.
        View root = inflater.inflate(R.layout.inspiration_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static InspirationViewBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its ID in id before the lookup, so after a break id is the ID of the
        // view that was not found.
        missingId: {
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.faq;
            View faq = ViewBindings.findChildViewById(rootView, id);
            if (faq == null) {
                break missingId;
            }
            id = R.id.failed_view;
            View failedView = ViewBindings.findChildViewById(rootView, id);
            if (failedView == null) {
                break missingId;
            }
            id = R.id.loading_view;
            // findChildViewById casts to the variable's type. A view of another class under
            // loading_view therefore throws ClassCastException rather than breaking out.
            InspirationLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }
            id = R.id.error_text;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }
            id = R.id.retry_btn;
            TextView retryBtn = ViewBindings.findChildViewById(rootView, id);
            if (retryBtn == null) {
                break missingId;
            }
            id = R.id.desc_text;
            TextView descText = ViewBindings.findChildViewById(rootView, id);
            if (descText == null) {
                break missingId;
            }
            id = R.id.desc_icon;
            ImageView descIcon = ViewBindings.findChildViewById(rootView, id);
            if (descIcon == null) {
                break missingId;
            }
            id = R.id.inspiration_view;
            View inspirationView = ViewBindings.findChildViewById(rootView, id);
            if (inspirationView == null) {
                break missingId;
            }
            // A root that is not a LinearLayout fails this cast.
            return new InspirationViewBinding((LinearLayout) rootView, recyclerView, faq, failedView, loadingView, errorText, retryBtn, descText, descIcon, inspirationView);
        }
        // getResourceName gives the package-qualified name, of the form package:id/name, for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
