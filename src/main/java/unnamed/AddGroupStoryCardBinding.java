/*
 * Gathers the seven ID-bearing child views of add_group_story_card under its LinearLayout root
 * into final fields. The three-argument inflate inflates the card detached, can add it to a
 * parent, and passes the new root to bind. bind walks the IDs from story_header down to dim_mask.
 * It either returns a fully filled binding or throws a NullPointerException for the first ID it
 * cannot find. dimMask is kept as a plain View, so its layout element may be of any view type.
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
import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.awatar.NickView;

/**
 * Holds typed references to the views of R.layout.add_group_story_card that have an ID.
 */
public final class AddGroupStoryCardBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout storyHeader;

  @NonNull
  public final TextView characterName;

  @NonNull
  public final TextView storyTitle;

  @NonNull
  public final ImageView expandArrow;

  @NonNull
  public final NickView memberTags;

  @NonNull
  public final LinearLayout archiveContainer;

  @NonNull
  public final View dimMask;

  /**
   * Stores the references as given; when bind is the caller, it guarantees that none of them is
   * null.
   */
  public AddGroupStoryCardBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout storyHeader, @NonNull TextView characterName, @NonNull TextView storyTitle, @NonNull ImageView expandArrow, @NonNull NickView memberTags, @NonNull LinearLayout archiveContainer, @NonNull View dimMask) {
    this.rootView = rootView;
    this.storyHeader = storyHeader;
    this.characterName = characterName;
    this.storyTitle = storyTitle;
    this.expandArrow = expandArrow;
    this.memberTags = memberTags;
    this.archiveContainer = archiveContainer;
    this.dimMask = dimMask;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddGroupStoryCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddGroupStoryCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent and attachToRoot false, the card gets layout params from the parent
    // but is not added to it; only addView below adds it.
    View root = inflater.inflate(R.layout.add_group_story_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddGroupStoryCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.story_header;
      LinearLayout storyHeader = (LinearLayout) ViewFinder.findView(rootView, id);
      if (storyHeader == null) {
        break missingId;
      }

      id = R.id.character_name;
      TextView characterName = (TextView) ViewFinder.findView(rootView, id);
      if (characterName == null) {
        break missingId;
      }

      id = R.id.story_title;
      TextView storyTitle = (TextView) ViewFinder.findView(rootView, id);
      if (storyTitle == null) {
        break missingId;
      }

      id = R.id.expand_arrow;
      ImageView expandArrow = (ImageView) ViewFinder.findView(rootView, id);
      if (expandArrow == null) {
        break missingId;
      }

      id = R.id.member_tags;
      NickView memberTags = (NickView) ViewFinder.findView(rootView, id);
      if (memberTags == null) {
        break missingId;
      }

      id = R.id.archive_container;
      LinearLayout archiveContainer = (LinearLayout) ViewFinder.findView(rootView, id);
      if (archiveContainer == null) {
        break missingId;
      }

      id = R.id.dim_mask;
      // No cast here, so dim_mask is accepted as any View, and changing its element type in the
      // layout does not break bind.
      View dimMask = ViewFinder.findView(rootView, id);
      if (dimMask == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout here, so a different root type fails with a
      // ClassCastException even after all the children were found.
      return new AddGroupStoryCardBinding((LinearLayout) rootView, storyHeader, characterName, storyTitle, expandArrow, memberTags, archiveContainer, dimMask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
