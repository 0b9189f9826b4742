/*
 * Maps the op_panel layout onto one object: a LinearLayout root plus 23 children, namely nine kept
 * as plain View, seven ImageViews and seven TextViews. inflate builds the tree, bind finds every
 * child by ID in a fixed order through the androidx ViewBindings helper, and the constructor only
 * stores the results. A returned instance has every field set. A missing ID stops bind with a
 * NullPointerException naming it. Nothing is held beyond these final references.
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
 * Binding of op_panel.xml.
 */
public final class OpPanelBinding {
    public final LinearLayout rootView;

    /**
     * Typed as plain View, so only View methods are available without a cast, and any view class
     * may carry this ID in the layout.
     */
    public final View opMemory;

    public final View opInnerVoice;

    public final View plusRedDot;

    public final View opCollect;

    public final View opArchive;

    public final View opReplenish;

    public final View opWeChat;

    public final View opCreateJoys;

    /**
     * The ImageView and TextView fields from here on are assigned straight from the generic
     * lookup, so a view of another class at the ID fails with ClassCastException inside bind.
     */
    public final ImageView expIcon;

    public final ImageView phoneIcon;

    public final ImageView themeIcon;

    public final ImageView archiveIcon;

    public final ImageView collectIcon;

    public final ImageView extraIcon;

    public final ImageView createJoysIcon;

    public final TextView expText;

    public final TextView phoneText;

    public final TextView themeText;

    public final TextView archiveText;

    public final TextView collectText;

    public final TextView extraText;

    public final TextView createJoysText;

    /**
     * Declared and looked up last, so it is reported missing only after all 22 earlier lookups
     * succeeded.
     */
    public final View inspireRedDot;

    /**
     * Takes the 24 references in declaration order. bind's call must match this list position by
     * position, because many neighbours share the type View or ImageView, and a swap would still
     * compile.
     */
    public OpPanelBinding(@NonNull LinearLayout rootView, @NonNull View opMemory, @NonNull View opInnerVoice, @NonNull View plusRedDot, @NonNull View opCollect, @NonNull View opArchive, @NonNull View opReplenish, @NonNull View opWeChat, @NonNull View opCreateJoys, @NonNull ImageView expIcon, @NonNull ImageView phoneIcon, @NonNull ImageView themeIcon, @NonNull ImageView archiveIcon, @NonNull ImageView collectIcon, @NonNull ImageView extraIcon, @NonNull ImageView createJoysIcon, @NonNull TextView expText, @NonNull TextView phoneText, @NonNull TextView themeText, @NonNull TextView archiveText, @NonNull TextView collectText, @NonNull TextView extraText, @NonNull TextView createJoysText, @NonNull View inspireRedDot) {
        this.rootView = rootView;
        this.opMemory = opMemory;
        this.opInnerVoice = opInnerVoice;
        this.plusRedDot = plusRedDot;
        this.opCollect = opCollect;
        this.opArchive = opArchive;
        this.opReplenish = opReplenish;
        this.opWeChat = opWeChat;
        this.opCreateJoys = opCreateJoys;
        this.expIcon = expIcon;
        this.phoneIcon = phoneIcon;
        this.themeIcon = themeIcon;
        this.archiveIcon = archiveIcon;
        this.collectIcon = collectIcon;
        this.extraIcon = extraIcon;
        this.createJoysIcon = createJoysIcon;
        this.expText = expText;
        this.phoneText = phoneText;
        this.themeText = themeText;
        this.archiveText = archiveText;
        this.collectText = collectText;
        this.extraText = extraText;
        this.createJoysText = createJoysText;
        this.inspireRedDot = inspireRedDot;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static OpPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static OpPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // The parent is used only for the root's layout params; adding the view is left to the
        // check below.
        View root = inflater.inflate(R.layout.op_panel, parent, false);
        // A true flag with a null parent throws NullPointerException from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Only the children of rootView are searched, not the root itself, so an ID carried by the
     * root is never matched here.
     */
    public static OpPanelBinding bind(@NonNull View rootView) {
        // Set before each lookup so that, after a break, it still holds the ID that failed.
        int id;
        missingId: {
            id = R.id.op_memory;
            // findChildViewById returns null when no child subtree has the ID. If the ID appears
            // more than once, the match inside the earliest child wins.
            View opMemory = ViewBindings.findChildViewById(rootView, id);
            if (opMemory == null) {
                break missingId;
            }
            id = R.id.op_inner_voice;
            View opInnerVoice = ViewBindings.findChildViewById(rootView, id);
            if (opInnerVoice == null) {
                break missingId;
            }
            id = R.id.plus_red_dot;
            View plusRedDot = ViewBindings.findChildViewById(rootView, id);
            if (plusRedDot == null) {
                break missingId;
            }
            id = R.id.op_collect;
            View opCollect = ViewBindings.findChildViewById(rootView, id);
            if (opCollect == null) {
                break missingId;
            }
            id = R.id.op_archive;
            View opArchive = ViewBindings.findChildViewById(rootView, id);
            if (opArchive == null) {
                break missingId;
            }
            id = R.id.op_replenish;
            View opReplenish = ViewBindings.findChildViewById(rootView, id);
            if (opReplenish == null) {
                break missingId;
            }
            id = R.id.op_we_chat;
            View opWeChat = ViewBindings.findChildViewById(rootView, id);
            if (opWeChat == null) {
                break missingId;
            }
            id = R.id.op_create_joys;
            View opCreateJoys = ViewBindings.findChildViewById(rootView, id);
            if (opCreateJoys == null) {
                break missingId;
            }
            id = R.id.exp_icon;
            // The generic return type is inferred from the assignment, so no cast is written. A
            // wrong view class surfaces as ClassCastException on this line.
            ImageView expIcon = ViewBindings.findChildViewById(rootView, id);
            if (expIcon == null) {
                break missingId;
            }
            id = R.id.phone_icon;
            ImageView phoneIcon = ViewBindings.findChildViewById(rootView, id);
            if (phoneIcon == null) {
                break missingId;
            }
            id = R.id.theme_icon;
            ImageView themeIcon = ViewBindings.findChildViewById(rootView, id);
            if (themeIcon == null) {
                break missingId;
            }
            id = R.id.archive_icon;
            ImageView archiveIcon = ViewBindings.findChildViewById(rootView, id);
            if (archiveIcon == null) {
                break missingId;
            }
            id = R.id.collect_icon;
            ImageView collectIcon = ViewBindings.findChildViewById(rootView, id);
            if (collectIcon == null) {
                break missingId;
            }
            id = R.id.extra_icon;
            ImageView extraIcon = ViewBindings.findChildViewById(rootView, id);
            if (extraIcon == null) {
                break missingId;
            }
            id = R.id.create_joys_icon;
            ImageView createJoysIcon = ViewBindings.findChildViewById(rootView, id);
            if (createJoysIcon == null) {
                break missingId;
            }
            id = R.id.exp_text;
            TextView expText = ViewBindings.findChildViewById(rootView, id);
            if (expText == null) {
                break missingId;
            }
            id = R.id.phone_text;
            TextView phoneText = ViewBindings.findChildViewById(rootView, id);
            if (phoneText == null) {
                break missingId;
            }
            id = R.id.theme_text;
            TextView themeText = ViewBindings.findChildViewById(rootView, id);
            if (themeText == null) {
                break missingId;
            }
            id = R.id.archive_text;
            TextView archiveText = ViewBindings.findChildViewById(rootView, id);
            if (archiveText == null) {
                break missingId;
            }
            id = R.id.collect_text;
            TextView collectText = ViewBindings.findChildViewById(rootView, id);
            if (collectText == null) {
                break missingId;
            }
            id = R.id.extra_text;
            TextView extraText = ViewBindings.findChildViewById(rootView, id);
            if (extraText == null) {
                break missingId;
            }
            id = R.id.create_joys_text;
            TextView createJoysText = ViewBindings.findChildViewById(rootView, id);
            if (createJoysText == null) {
                break missingId;
            }
            id = R.id.inspire_red_dot;
            View inspireRedDot = ViewBindings.findChildViewById(rootView, id);
            if (inspireRedDot == null) {
                break missingId;
            }
            // Reached only when all 23 lookups returned non-null. The argument order follows the
            // constructor's parameter list.
            return new OpPanelBinding((LinearLayout) rootView, opMemory, opInnerVoice, plusRedDot, opCollect, opArchive, opReplenish, opWeChat, opCreateJoys, expIcon, phoneIcon, themeIcon, archiveIcon, collectIcon, extraIcon, createJoysIcon, expText, phoneText, themeText, archiveText, collectText, extraText, createJoysText, inspireRedDot);
        }
        // getResourceName gives the package-qualified name, so the message shows which of the 23
        // IDs broke the chain. For example, it shows the entry for inspire_red_dot if only the
        // last lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
