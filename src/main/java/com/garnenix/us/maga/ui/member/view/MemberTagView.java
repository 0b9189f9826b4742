/*
 * Lays out user tags as TagItemView children in a flexbox that, while collapsed, is cut to two
 * lines ending in a more tag. setTagListShow renders the whole list and keeps it in tagList. The
 * next onMeasure adds up child widths to count wrapped lines and, once a third line would start,
 * rebuilds displayTags from tagList and renders that instead. Clicking the more tag clears
 * collapsed and renders tagList in full, after which onMeasure no longer cuts anything.
 */
package com.garnenix.us.maga.ui.member.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.flexbox.FlexboxLayout;
import com.garnenix.us.maga.CocoSchemeUtil;
import com.garnenix.us.maga.ui.member.entity.UserTagBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.Logger3;
import unnamed.TagItemView;

public class MemberTagView extends FlexboxLayout {
    private static final String TAG = "MemberTagView";


    /**
     * onMeasure and onMoreClick both iterate this list, so it has to be set before a collapsed
     * layout overflows two lines.
     */
    public List<UserTagBean> tagList;
    public List<UserTagBean> displayTags;
    /**
     * One shared placeholder with isMore set, created in initState and reused each time the list
     * is cut.
     */
    public UserTagBean moreTag;

    public boolean collapsed;

    public MemberTagView(Context context) {
        super(context);
        initState();
    }

    public MemberTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initState();
    }


    /**
     * Expansion is permanent: nothing here sets collapsed back to true, so later measures keep
     * every tag.
     */
    private void onMoreClick(View view) {
        collapsed = false;
        renderTags(tagList);
    }

    public final void renderTags(List<UserTagBean> tagList) {
        // Clearing first makes each call replace the shown tags rather than append to them.
        removeAllViews();
        for (UserTagBean tag : tagList) {
            if (tag == null || tag.tagIsEmpty()) {
                continue;
            }

            TagItemView tagItemView = new TagItemView(getContext());
            if (tag.isMore) {
                tagItemView.setMoreShow();
                tagItemView.setOnClickListener(this::onMoreClick);
            } else {
                tagItemView.setTagItemShow(tag);
                // The listener captures this tag and opens a scheme only when its jumpUrl is
                // non-empty; otherwise the click does nothing.
                tagItemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!TextUtils.isEmpty(tag.jumpUrl)){
                            CocoSchemeUtil.openScheme(tag.jumpUrl);
                            Logger3.log(TAG, "jump url " + tag.jumpUrl);
                        }
                    }
                });
            }

            addView(tagItemView);
        }
    }

    public final void initState() {
        displayTags = new ArrayList<>();
        collapsed = true;
        tagList = null;


        moreTag = new UserTagBean();
        moreTag.isMore = true;
    }

    // While collapsed, keep only the tags that fit in two lines and replace the last one with a "more" tag.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measuredWidth = getMeasuredWidth();
        int childCount = getChildCount();

        int currWidth = 0;
        int line = 0;
        int lastLineIndex = -1;

        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            int childMeasureWidth = childView.getMeasuredWidth();
            currWidth += childMeasureWidth;

            if (currWidth > measuredWidth) {
                line++;
                currWidth = 0;
                currWidth += childMeasureWidth;
            }
            if (line >= 2 && collapsed) {
                lastLineIndex = i;
                break;
            }
        }
        // A value of -1 means no cut, either because every child fits in two lines or because the
        // view is expanded.
        if (lastLineIndex > 0) {
            if (displayTags == null) {
                displayTags = new ArrayList<>();
            }
            displayTags.clear();
            // Keeps the shown tags 0 to lastLineIndex-2, skipping null and empty tags as renderTags does,
            // and puts moreTag in slot lastLineIndex-1. For example, lastLineIndex 5 gives tags 0 to 3 plus more.
            int i = 0;
            for (UserTagBean tag : tagList) {
                if (tag == null || tag.tagIsEmpty()) {
                    continue;
                }
                if (i == lastLineIndex - 1) {
                    displayTags.add(moreTag);
                    break;
                }
                displayTags.add(tag);
                i++;
            }
            renderTags(displayTags);
        }
    }

    public void setTagListShow(List<UserTagBean> tagList) {
        // Null or empty input leaves the current views and tagList untouched.
        if (tagList == null || tagList.isEmpty()) {
            return;
        }
        renderTags(tagList);
        this.tagList = tagList;
    }


}
