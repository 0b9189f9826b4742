/*
 * Single row view that inflates a fixed layout with a title, a right-hand description, an optional
 * icon and an optional divider, and fills them from XML attributes. Afterwards the description is
 * read and replaced through descView, not through the desc field.
 */
package com.garnenix.us.maga.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnenix.us.maga.R;

import unnamed.SkinResources;
import unnamed.Styleables;

public class LineItemView extends LinearLayout {

    public String title;
    public String desc;
    public int iconResId;
    public View divider;
    public boolean showDivider;
    public TextView descView;

    public LineItemView(Context context) {
        super(context);
        init(context, null);
    }

    public LineItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Attributes are read before inflation so the fields are already set when the child views are
     * filled. Without attrs (the code-only constructor), title and desc stay null, no icon is set
     * and the divider is hidden.
     */
    public final void init(Context context, AttributeSet attrs) {
        if (null != attrs) {
            TypedArray array = context.getTheme().obtainStyledAttributes(attrs, Styleables.LineItemView, 0, 0);
            try {
                title = array.getString(2);
                desc = array.getString(0);
                showDivider = array.getBoolean(3, false);
                iconResId = array.getResourceId(1, 0);
            } finally {
                // Recycling in finally returns the TypedArray even when reading an attribute
                // throws.
                array.recycle();
            }
        }

        LayoutInflater.from(context).inflate(2131493613, this);

        TextView titleText = findViewById(R.id.tv_title);
        titleText.setText(title);

        descView = findViewById(R.id.tv_right);
        descView.setText(desc);

        divider = findViewById(R.id.v_divider);

        // A resource id of 0 means no icon attribute was given, so the inflated image view is left
        // untouched.
        if (iconResId != 0) {
            ImageView icon = findViewById(R.id.iv_icon);
            icon.setImageDrawable(SkinResources.getInstance().getDrawable(iconResId));
        }

        divider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads from the view rather than the desc field, so it reflects any text set later through
     * setDesc.
     */
    public String getDesc() {
        return descView.getText().toString();
    }

    public void setDesc(String desc){
        if (null != this.descView){
            this.descView.setText(desc);
        }
    }
}
