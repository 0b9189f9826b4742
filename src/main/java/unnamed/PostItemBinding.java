/*
 * Binds an inflated LinearLayout post item to its eight required child views as typed final
 * fields: gold review, image grid, activity strip, audit, content text, member, operate and poll
 * views. bind looks each child up in a fixed order, stops at the first one missing and throws with
 * its resource name, so a returned binding never has a null field. getPostActivityView returns the
 * same object as operateActivityView.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.garnenix.us.maga.ui.maga.feed.view.GoldReviewView;
import com.garnenix.us.maga.ui.maga.feed.view.PostAuditView;
import com.garnenix.us.maga.ui.maga.feed.view.PostContentTextView;
import com.garnenix.us.maga.ui.maga.feed.view.PostMemberView;
import com.garnenix.us.maga.ui.maga.feed.view.PostOperateActivityView;
import com.garnenix.us.maga.ui.maga.feed.view.PostOperateView;
import com.garnenix.us.maga.ui.maga.feed.view.PostPollView;
import com.garnenix.us.maga.ui.widget.grid.MagaGridImageView;

public final class PostItemBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final GoldReviewView goldReviewView;

    @NonNull
    public final MagaGridImageView gridImageView;

    @NonNull
    public final PostOperateActivityView operateActivityView;

    @NonNull
    public final PostAuditView auditView;

    @NonNull
    public final PostContentTextView contentTextView;

    @NonNull
    public final PostMemberView memberView;

    @NonNull
    public final PostOperateView operateView;

    @NonNull
    public final PostPollView pollView;

    /**
     * Stores the references as given, with no checks. Non-null fields are guaranteed only when the
     * binding comes from bind.
     */
    public PostItemBinding(@NonNull LinearLayout rootView, @NonNull GoldReviewView goldReviewView, @NonNull MagaGridImageView gridImageView, @NonNull PostOperateActivityView operateActivityView, @NonNull PostAuditView auditView, @NonNull PostContentTextView contentTextView, @NonNull PostMemberView memberView, @NonNull PostOperateView operateView, @NonNull PostPollView pollView) {
        this.rootView = rootView;
        this.goldReviewView = goldReviewView;
        this.gridImageView = gridImageView;
        this.operateActivityView = operateActivityView;
        this.auditView = auditView;
        this.contentTextView = contentTextView;
        this.memberView = memberView;
        this.operateView = operateView;
        this.pollView = pollView;
    }

    @NonNull
    public static PostItemBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before every lookup. Breaking out of this labeled block therefore leaves
        // it holding the id of the child that was not found, and the lookups after that one never
        // run.
        missingId: {
            id = 2131297226;
            // Each result is cast to its custom view class. A view with the right id but another
            // type throws ClassCastException rather than reaching the missing-view message.
            GoldReviewView goldReviewView = (GoldReviewView) ViewBindings.findChildViewById(rootView, id);
            if (goldReviewView == null) {
                break missingId;
            }

            id = 2131297239;
            MagaGridImageView gridImageView = (MagaGridImageView) ViewBindings.findChildViewById(rootView, id);
            if (gridImageView == null) {
                break missingId;
            }

            id = 2131298023;
            PostOperateActivityView operateActivityView = (PostOperateActivityView) ViewBindings.findChildViewById(rootView, id);
            if (operateActivityView == null) {
                break missingId;
            }

            id = 2131298024;
            PostAuditView auditView = (PostAuditView) ViewBindings.findChildViewById(rootView, id);
            if (auditView == null) {
                break missingId;
            }

            id = 2131298025;
            PostContentTextView contentTextView = (PostContentTextView) ViewBindings.findChildViewById(rootView, id);
            if (contentTextView == null) {
                break missingId;
            }

            id = 2131298029;
            PostMemberView memberView = (PostMemberView) ViewBindings.findChildViewById(rootView, id);
            if (memberView == null) {
                break missingId;
            }

            id = 2131298031;
            PostOperateView operateView = (PostOperateView) ViewBindings.findChildViewById(rootView, id);
            if (operateView == null) {
                break missingId;
            }

            id = 2131298924;
            PostPollView pollView = (PostPollView) ViewBindings.findChildViewById(rootView, id);
            if (pollView == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all eight children are found, so a root
            // of another type fails here.
            return new PostItemBinding((LinearLayout) rootView, goldReviewView, gridImageView, operateActivityView, auditView, contentTextView, memberView, operateView, pollView);
        }
        // Converts the failing numeric id into its resource name, so the NullPointerException
        // below identifies which child the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The image holder reads the activity strip under this name.
    @NonNull
    public PostOperateActivityView getPostActivityView() {
        return operateActivityView;
    }
}
