/*
 * Binds the chat_query_rewrite layout. It exposes the loading, success and failed wrappers, the
 * compact and success cards, the loading and result text views, and the close, retry, regenerate
 * and copy views. inflate builds the tree and hands its root to bind, which resolves eleven ids in
 * a set order and throws on the first absent one. The binding only holds references; this class
 * sets no visibility and no listeners.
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
 * Binding of chat_query_rewrite.xml.
 */
public final class ChatQueryRewriteBinding {
    public final LinearLayout rootView;

    public final TextView loadingText;

    /**
     * close is typed ImageView while closeSuccess is a plain View, so only close must be an image
     * view in the layout.
     */
    public final ImageView close;

    public final View closeSuccess;

    public final View retry;

    public final View regenerate;

    public final View copy;

    public final View compactCard;

    public final View successCard;

    public final View loadingWrap;

    public final View failedWrap;

    /**
     * Looked up last in bind, so it is reported as missing only when every earlier id was found.
     */
    public final TextView resultText;

    public ChatQueryRewriteBinding(@NonNull LinearLayout rootView, @NonNull TextView loadingText, @NonNull ImageView close, @NonNull View closeSuccess, @NonNull View retry, @NonNull View regenerate, @NonNull View copy, @NonNull View compactCard, @NonNull View successCard, @NonNull View loadingWrap, @NonNull View failedWrap, @NonNull TextView resultText) {
        this.rootView = rootView;
        this.loadingText = loadingText;
        this.close = close;
        this.closeSuccess = closeSuccess;
        this.retry = retry;
        this.regenerate = regenerate;
        this.copy = copy;
        this.compactCard = compactCard;
        this.successCard = successCard;
        this.loadingWrap = loadingWrap;
        this.failedWrap = failedWrap;
        this.resultText = resultText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ChatQueryRewriteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is attached before bind runs. When attachToParent is true and an id is missing, the
     * exception is thrown after the root is already in parent.
     */
    public static ChatQueryRewriteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(R.layout.chat_query_rewrite, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChatQueryRewriteBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookup order follows the constructor's parameter order. A break on any null skips
            // all later lookups and leaves id at the first absent view.
            id = R.id.loading_text;
            TextView loadingText = ViewBindings.findChildViewById(rootView, id);
            if (loadingText == null) {
                break missingId;
            }
            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }
            id = R.id.close_success;
            View closeSuccess = ViewBindings.findChildViewById(rootView, id);
            if (closeSuccess == null) {
                break missingId;
            }
            id = R.id.retry;
            View retry = ViewBindings.findChildViewById(rootView, id);
            if (retry == null) {
                break missingId;
            }
            id = R.id.regenerate;
            View regenerate = ViewBindings.findChildViewById(rootView, id);
            if (regenerate == null) {
                break missingId;
            }
            id = R.id.copy;
            View copy = ViewBindings.findChildViewById(rootView, id);
            if (copy == null) {
                break missingId;
            }
            id = R.id.compact_card;
            View compactCard = ViewBindings.findChildViewById(rootView, id);
            if (compactCard == null) {
                break missingId;
            }
            id = R.id.success_card;
            View successCard = ViewBindings.findChildViewById(rootView, id);
            if (successCard == null) {
                break missingId;
            }
            id = R.id.loading_wrap;
            View loadingWrap = ViewBindings.findChildViewById(rootView, id);
            if (loadingWrap == null) {
                break missingId;
            }
            id = R.id.failed_wrap;
            View failedWrap = ViewBindings.findChildViewById(rootView, id);
            if (failedWrap == null) {
                break missingId;
            }
            id = R.id.result_text;
            TextView resultText = ViewBindings.findChildViewById(rootView, id);
            if (resultText == null) {
                break missingId;
            }
            // There are twelve positional arguments, most of type View, so the compiler does not
            // catch two swapped View arguments. Keep this order aligned with the constructor's
            // parameters.
            return new ChatQueryRewriteBinding((LinearLayout) rootView, loadingText, close, closeSuccess, retry, regenerate, copy, compactCard, successCard, loadingWrap, failedWrap, resultText);
        }
        // getResourceName returns the package:id/entry form. For example, an absent retry view
        // yields a message ending in id/retry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
