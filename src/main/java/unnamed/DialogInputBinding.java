/*
 * Binds the views of a dialog layout with a ConstraintLayout root into final fields. bind looks up
 * fourteen children in a fixed order and throws as soon as one is absent; only when all are found
 * does it construct the binding. The getters at the end expose the same objects under a second set
 * of names.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mobile.auth.R;

/**
 * When built by bind, every field refers to a view that was found under rootView at that time.
 */
public final class DialogInputBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * titleText is the first view bind looks up, so its absence is reported before any other.
     */
    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    /**
     * dividerView and separatorView are stored as plain View, so their lookups need no cast and
     * accept a view of any type.
     */
    @NonNull
    public final View dividerView;

    @NonNull
    public final AppCompatTextView actionText;

    @NonNull
    public final AppCompatTextView cancelText;

    /**
     * inputField is the only editable view in the binding.
     */
    @NonNull
    public final AppCompatEditText inputField;

    @NonNull
    public final AppCompatTextView hintText;

    @NonNull
    public final AppCompatTextView messageText;

    @NonNull
    public final AppCompatTextView confirmText;

    @NonNull
    public final AppCompatTextView counterText;

    @NonNull
    public final View separatorView;

    /**
     * contentLayout is the only LinearLayout child and is the twelfth lookup.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final AppCompatTextView tipText;

    @NonNull
    public final AppCompatTextView footerText;

    /**
     * Stores the given views without checks; the non-null guarantee comes from bind, and a direct
     * caller must supply non-null views itself.
     */
    public DialogInputBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView subtitleText, @NonNull View dividerView,
            @NonNull AppCompatTextView actionText, @NonNull AppCompatTextView cancelText,
            @NonNull AppCompatEditText inputField, @NonNull AppCompatTextView hintText,
            @NonNull AppCompatTextView messageText, @NonNull AppCompatTextView confirmText,
            @NonNull AppCompatTextView counterText, @NonNull View separatorView, @NonNull LinearLayout contentLayout,
            @NonNull AppCompatTextView tipText, @NonNull AppCompatTextView footerText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dividerView = dividerView;
        this.actionText = actionText;
        this.cancelText = cancelText;
        this.inputField = inputField;
        this.hintText = hintText;
        this.messageText = messageText;
        this.confirmText = confirmText;
        this.counterText = counterText;
        this.separatorView = separatorView;
        this.contentLayout = contentLayout;
        this.tipText = tipText;
        this.footerText = footerText;
    }

    @NonNull
    public static DialogInputBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when a branch fails it still holds the id that
        // was not found, and the code after the nesting turns it into the resource name.
        int id = 2131296545;
        AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = 2131296701;
            AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText != null) {
                id = 2131297451;
                View dividerView = ViewBindings.findChildViewById(rootView, id);
                if (dividerView != null) {
                    id = 2131297453;
                    AppCompatTextView actionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                    if (actionText != null) {
                        id = 2131297454;
                        AppCompatTextView cancelText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                        if (cancelText != null) {
                            id = 2131297455;
                            AppCompatEditText inputField = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
                            if (inputField != null) {
                                id = 2131297456;
                                AppCompatTextView hintText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                if (hintText != null) {
                                    // message is the one lookup that uses a named R.id constant;
                                    // the others use literal ids.
                                    id = R.id.message;
                                    AppCompatTextView messageText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                    if (messageText != null) {
                                        id = 2131298017;
                                        AppCompatTextView confirmText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                        if (confirmText != null) {
                                            id = 2131298074;
                                            AppCompatTextView counterText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                            if (counterText != null) {
                                                id = 2131298140;
                                                View separatorView = ViewBindings.findChildViewById(rootView, id);
                                                if (separatorView != null) {
                                                    id = 2131298141;
                                                    LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (contentLayout != null) {
                                                        id = 2131298143;
                                                        AppCompatTextView tipText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (tipText != null) {
                                                            id = 2131298193;
                                                            AppCompatTextView footerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (footerText != null) {
                                                                // Reached only when all fourteen lookups succeeded;
                                                                // the root is cast to ConstraintLayout, which throws
                                                                // ClassCastException for another root type.
                                                                return new DialogInputBinding((ConstraintLayout) rootView, titleText, subtitleText, dividerView, actionText, cancelText, inputField, hintText, messageText, confirmText, counterText, separatorView, contentLayout, tipText, footerText);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName throws Resources.NotFoundException if the id has no resource name, in
        // place of the NullPointerException below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the root passed to the constructor, which is the view bind received.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    // The report popup reads the views under their layout ids.
    @NonNull public AppCompatTextView getBlock() { return titleText; }
    @NonNull public AppCompatTextView getComment() { return subtitleText; }
    /**
     * getInputBack returns dividerView, the third lookup.
     */
    @NonNull public View getInputBack() { return dividerView; }
    /**
     * getInputConfirm hands out actionText, the fourth view bind looks up.
     */
    @NonNull public AppCompatTextView getInputConfirm() { return actionText; }
    /**
     * getInputCount hands out cancelText, not counterText; counterText is reached through
     * getProfile.
     */
    @NonNull public AppCompatTextView getInputCount() { return cancelText; }
    /**
     * getInputEdit returns the single editable field, inputField.
     */
    @NonNull public AppCompatEditText getInputEdit() { return inputField; }
    /**
     * getInputTitle returns hintText, looked up right after inputField.
     */
    @NonNull public AppCompatTextView getInputTitle() { return hintText; }
    @NonNull public AppCompatTextView getMessage() { return messageText; }
    /**
     * getPost returns confirmText, the ninth lookup, which comes after message.
     */
    @NonNull public AppCompatTextView getPost() { return confirmText; }
    @NonNull public AppCompatTextView getProfile() { return counterText; }
    /**
     * getReasonBack returns separatorView, the other view stored as plain View.
     */
    @NonNull public View getReasonBack() { return separatorView; }
    /**
     * getReasonContainer is the only getter typed as a LinearLayout.
     */
    @NonNull public LinearLayout getReasonContainer() { return contentLayout; }
    @NonNull public AppCompatTextView getReasonTitle() { return tipText; }
    /**
     * getReport returns footerText, the last view bind requires.
     */
    @NonNull public AppCompatTextView getReport() { return footerText; }
}
