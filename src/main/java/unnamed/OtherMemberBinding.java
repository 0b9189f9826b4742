/*
 * Binds the other_member layout: a FrameLayout root and seven children, among them two
 * FrameLayouts, a card view named by its full class path, an expandable text view and three
 * TextViews. inflate creates the tree and bind finds the children in field order, so an instance
 * exists only once all of them are present. The first missing ID ends bind with a
 * NullPointerException naming it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.expand.ExpandableTextView;

/**
 * Holds typed references to the views of R.layout.other_member that have an ID.
 */
public final class OtherMemberBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout bigWrap;

  @NonNull
  public final com.garnenix.us.maga.ui.member.other.OtherMemberCardView memberCard;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView gender;

  @NonNull
  public final ExpandableTextView bio;

  /**
   * A TextView field named id. bind cannot use that name for its local because its int id already
   * tracks the lookup in progress.
   */
  @NonNull
  public final TextView id;

  @NonNull
  public final FrameLayout authorWrap;

  /**
   * The parameter id is the TextView, not a resource ID.
   */
  public OtherMemberBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout bigWrap, @NonNull com.garnenix.us.maga.ui.member.other.OtherMemberCardView memberCard, @NonNull TextView name, @NonNull TextView gender, @NonNull ExpandableTextView bio, @NonNull TextView id, @NonNull FrameLayout authorWrap) {
    this.rootView = rootView;
    this.bigWrap = bigWrap;
    this.memberCard = memberCard;
    this.name = name;
    this.gender = gender;
    this.bio = bio;
    this.id = id;
    this.authorWrap = authorWrap;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always attaches to the given parent, so the parent must be non-null.
   */
  @NonNull
  public static OtherMemberBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static OtherMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.other_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherMemberBinding bind(@NonNull View rootView) {
    // Holds the resource ID being looked up. The TextView found under the id resource goes into
    // idView so it does not clash with this name.
    int id;
    missingId: {
      id = R.id.big_wrap;
      FrameLayout bigWrap = (FrameLayout) ViewFinder.findView(rootView, id);
      if (bigWrap == null) {
        break missingId;
      }

      id = R.id.member_card;
      com.garnenix.us.maga.ui.member.other.OtherMemberCardView memberCard = (com.garnenix.us.maga.ui.member.other.OtherMemberCardView) ViewFinder.findView(rootView, id);
      if (memberCard == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) ViewFinder.findView(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.gender;
      TextView gender = (TextView) ViewFinder.findView(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.bio;
      ExpandableTextView bio = (ExpandableTextView) ViewFinder.findView(rootView, id);
      if (bio == null) {
        break missingId;
      }

      // The ID resource is itself named id, so this line sets the tracker to R.id.id.
      id = R.id.id;
      TextView idView = (TextView) ViewFinder.findView(rootView, id);
      if (idView == null) {
        break missingId;
      }

      id = R.id.author_wrap;
      FrameLayout authorWrap = (FrameLayout) ViewFinder.findView(rootView, id);
      if (authorWrap == null) {
        break missingId;
      }

      // idView fills the constructor's id slot. All seven lookups succeeded to get here, and the
      // root must be a FrameLayout or the cast throws ClassCastException.
      return new OtherMemberBinding((FrameLayout) rootView, bigWrap, memberCard, name, gender, bio, idView, authorWrap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
