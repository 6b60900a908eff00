/*
 * Draws a divider drawable under each visible row of a RecyclerView, spanning its width inside the
 * horizontal padding.
 */
package com.garvira.android.app.eNetMessenger.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.a_2;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garvira.android.app.eNetMessenger.R;

public class SimpleDividerItemDecoration extends RecyclerView.h {
    private Drawable mDivider;

    public SimpleDividerItemDecoration(Context context) {
        mDivider = a_2.c(context, R.drawable.line_divider);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.s state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The divider starts just below the child's bottom margin and is as tall as the
            // drawable's intrinsic height; drawing in onDrawOver puts it on top of the item
            // content.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
