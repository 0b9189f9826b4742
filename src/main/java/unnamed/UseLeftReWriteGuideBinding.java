/*
 * Binding for the use_left_re_write_guide layout. inflate creates the tree and forwards its root
 * to bind, which finds tip_text and pairs it with the LinearLayout root. If tip_text is absent, it
 * throws a NullPointerException whose message ends with that ID's resource name.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

/**
 * Binding of use_left_re_write_guide.xml.
 */
public final class UseLeftReWriteGuideBinding {
    public final LinearLayout rootView;

    public final TextView tipText;

    public UseLeftReWriteGuideBinding(@NonNull LinearLayout rootView, @NonNull TextView tipText) {
        this.rootView = rootView;
        this.tipText = tipText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static UseLeftReWriteGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout params during inflation, because attach is passed as false.
     * Attaching happens through addView when attachToParent is true, and in that case parent must
     * not be null.
     */
    public static UseLeftReWriteGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(R.layout.use_left_re_write_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UseLeftReWriteGuideBinding bind(@NonNull View rootView) {
        int id;
        // id is set before the lookup, so after a break it still names the view that failed. The
        // message then ends with a name in id/tip_text form.
        missingId: {
            id = R.id.tip_text;
            TextView tipText = ViewBindings.findChildViewById(rootView, id);
            if (tipText == null) {
                break missingId;
            }
            return new UseLeftReWriteGuideBinding((LinearLayout) rootView, tipText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
