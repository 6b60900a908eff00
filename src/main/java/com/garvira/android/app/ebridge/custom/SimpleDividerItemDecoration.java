/*
 * Draws a horizontal divider drawable below every RecyclerView child currently laid out, spanning
 * the list's width between its left and right padding. The drawable is loaded once in the
 * constructor and reused for each child.
 */
package com.garvira.android.app.ebridge.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.a_2;
import androidx.recyclerview.widget.RecyclerView;

import com.garvira.android.app.ebridge.R;

public class SimpleDividerItemDecoration extends RecyclerView.h {
    private Drawable mDivider;

    public SimpleDividerItemDecoration(Context context) {
        mDivider = a_2.c(context, R.drawable.line_divider);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.r state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Each divider starts just past the child's bottom margin and is as tall as the
            // drawable's intrinsic height.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
