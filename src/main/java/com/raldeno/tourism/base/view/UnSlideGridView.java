/*
 * Lets a grid inside a scrolling parent grow to the full height of all its rows.
 */
package com.raldeno.tourism.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * <pre>
 * 描 述：不滚动的GridView，放在ScrollView中时显示全部行
 * </pre>
 */
public class UnSlideGridView extends GridView {

    public UnSlideGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A huge AT_MOST height lets every row be measured; shifting right two bits keeps it
        // within the size bits of a MeasureSpec.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
