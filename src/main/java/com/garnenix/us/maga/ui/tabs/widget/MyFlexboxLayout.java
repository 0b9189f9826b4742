/*
 * Flexbox container that gives every child an equal share of the screen width, using a column
 * count and a margin read as strings from its XML attributes.
 */
package com.garnenix.us.maga.ui.tabs.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.google.android.flexbox.FlexboxLayout;

import unnamed.ScreenUtils;
import unnamed.Styleables;

public class MyFlexboxLayout extends FlexboxLayout {

    public int columnCount;
    public int itemMargin;

    public MyFlexboxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, Styleables.myFlexboxLayout);
        // Both attributes are parsed as plain numbers, so a missing or non-numeric value throws a
        // NumberFormatException while the view is inflated.
        columnCount = Integer.parseInt(array.getString(0));
        String margin = array.getString(1);
        array.recycle();
        // The margin attribute is a dimension string such as "16dp"; drop the two-letter unit suffix.
        itemMargin = Integer.parseInt(margin.substring(0, margin.length() - 2));
    }

    @Override
    public int getChildWidthMeasureSpec(int widthSpec, int padding, int childDimension) {
        int width = getResources().getDisplayMetrics().widthPixels;
        // The width comes from the whole display rather than this view, and the margin is taken
        // off once per row. Example: 1080 px wide, 3 columns and dpToPx giving 48 yields (1080 -
        // 48) / 3 = 344 px per child.
        width -= ScreenUtils.dpToPx(itemMargin);
        width /= columnCount;
        return ViewGroup.getChildMeasureSpec(widthSpec,
                padding, width);
    }
}
