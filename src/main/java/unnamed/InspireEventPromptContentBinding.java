/*
 * Wraps the prompt content panel: a LinearLayout root holding a wrap, a max-height scroll view,
 * the title, author avatar and name, use count, two dialog-item sections, a tag flow layout and a
 * use button. inflate makes the tree from inspire_event_prompt_content and hands it to bind. bind
 * checks ten IDs in a fixed order and either returns a holder with all of them or throws for the
 * first one missing. The detail binding calls this same bind on the panel it includes, so both
 * paths share this check.
 */
package unnamed;

import com.garnenix.us.maga.ui.widget.flow.LabelFlowlayout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.message.chat.littlejoys.widget.InspireEventDialogItem;
import com.garnenix.us.maga.ui.message.chat.littlejoys.widget.InspireEventMaxHeightScrollView;

/**
 * Holds typed references to the views of R.layout.inspire_event_prompt_content that have an ID.
 */
public final class InspireEventPromptContentBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentRootWrap;

  @NonNull
  public final InspireEventMaxHeightScrollView srCommonLayout;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView authorAvatar;

  @NonNull
  public final TextView tvAuthorName;

  @NonNull
  public final TextView tvUseCount;

  @NonNull
  public final InspireEventDialogItem authorWordsSection;

  /**
   * Typed as InspireEventDialogItem even though its name begins with tv, so callers work with that
   * widget's methods rather than TextView's.
   */
  @NonNull
  public final InspireEventDialogItem tvContentText;

  @NonNull
  public final LabelFlowlayout layoutTags;

  @NonNull
  public final TextView useInspirationBtn;

  /**
   * Public, so a holder can also be built from views the caller already holds, without the ID
   * checks in bind.
   */
  public InspireEventPromptContentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentRootWrap, @NonNull InspireEventMaxHeightScrollView srCommonLayout, @NonNull TextView tvTitle, @NonNull ImageView authorAvatar, @NonNull TextView tvAuthorName, @NonNull TextView tvUseCount, @NonNull InspireEventDialogItem authorWordsSection, @NonNull InspireEventDialogItem tvContentText, @NonNull LabelFlowlayout layoutTags, @NonNull TextView useInspirationBtn) {
    this.rootView = rootView;
    this.contentRootWrap = contentRootWrap;
    this.srCommonLayout = srCommonLayout;
    this.tvTitle = tvTitle;
    this.authorAvatar = authorAvatar;
    this.tvAuthorName = tvAuthorName;
    this.tvUseCount = tvUseCount;
    this.authorWordsSection = authorWordsSection;
    this.tvContentText = tvContentText;
    this.layoutTags = layoutTags;
    this.useInspirationBtn = useInspirationBtn;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InspireEventPromptContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InspireEventPromptContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only shapes layout params and the add happens below.
    // Passing true for attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.inspire_event_prompt_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InspireEventPromptContentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, and a null result breaks out of this block
    // with id still naming that view. The lines after the block therefore report exactly the first
    // missing view. For example, with tv_title absent, the lookups stop before author_avatar and
    // the message names tv_title.
    missingId: {
      id = R.id.content_root_wrap;
      LinearLayout contentRootWrap = (LinearLayout) ViewFinder.findView(rootView, id);
      if (contentRootWrap == null) {
        break missingId;
      }

      id = R.id.sr_common_layout;
      InspireEventMaxHeightScrollView srCommonLayout = (InspireEventMaxHeightScrollView) ViewFinder.findView(rootView, id);
      if (srCommonLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewFinder.findView(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.author_avatar;
      ImageView authorAvatar = (ImageView) ViewFinder.findView(rootView, id);
      if (authorAvatar == null) {
        break missingId;
      }

      id = R.id.tv_author_name;
      TextView tvAuthorName = (TextView) ViewFinder.findView(rootView, id);
      if (tvAuthorName == null) {
        break missingId;
      }

      id = R.id.tv_use_count;
      TextView tvUseCount = (TextView) ViewFinder.findView(rootView, id);
      if (tvUseCount == null) {
        break missingId;
      }

      id = R.id.author_words_section;
      InspireEventDialogItem authorWordsSection = (InspireEventDialogItem) ViewFinder.findView(rootView, id);
      if (authorWordsSection == null) {
        break missingId;
      }

      id = R.id.tv_content_text;
      InspireEventDialogItem tvContentText = (InspireEventDialogItem) ViewFinder.findView(rootView, id);
      if (tvContentText == null) {
        break missingId;
      }

      id = R.id.layout_tags;
      LabelFlowlayout layoutTags = (LabelFlowlayout) ViewFinder.findView(rootView, id);
      if (layoutTags == null) {
        break missingId;
      }

      id = R.id.use_inspiration_btn;
      TextView useInspirationBtn = (TextView) ViewFinder.findView(rootView, id);
      if (useInspirationBtn == null) {
        break missingId;
      }

      return new InspireEventPromptContentBinding((LinearLayout) rootView, contentRootWrap, srCommonLayout, tvTitle, authorAvatar, tvAuthorName, tvUseCount, authorWordsSection, tvContentText, layoutTags, useInspirationBtn);
    }
    // getResourceName returns the full package:type/entry form, and it throws
    // Resources.NotFoundException for an ID that has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
