/*
 * Fluent helper that tints a drawable: set a drawable and a color, call `tint`, then apply the
 * result to a view, image view or menu item, or get it directly. `tint` throws if no drawable was
 * set, and each apply method and `get` throw until `tint` has run. All of them use the same tinted
 * drawable.
 */
package com.garvira.android.app.eNetMessenger.helpers;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.a_2;
import android.support.v4.graphics.drawable.a;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

public class DrawableHelper {
    private Drawable mDrawable;
    private Drawable mWrappedDrawable;
    /**
     * Stays 0 unless `withColor` is called, and that 0 is what `tint` would use.
     */
    private int mColor;
    private Context mContext;

    public DrawableHelper(Context context) {
        mContext = context;
    }

    public static DrawableHelper withContext(Context context) {
        return new DrawableHelper(context);
    }

    public DrawableHelper withDrawable(int drawable) {
        mDrawable = a_2.c(mContext, drawable);
        return this;
    }

    public DrawableHelper withDrawable(Drawable drawable) {
        mDrawable = drawable;
        return this;
    }

    public DrawableHelper withColor(int color) {
        mColor = a_2.e(mContext, color);
        return this;
    }

    /**
     * Calling `mutate()` first gives this drawable its own state, so tinting does not change other
     * users of the same resource. The stored color and `SRC_IN` are then applied to the result.
     */
    public DrawableHelper tint() {
        if (mDrawable == null) {
            throw new NullPointerException("Add drawable withDrawable()");
        }
        mWrappedDrawable = mDrawable.mutate();
        mWrappedDrawable = a.o(mWrappedDrawable);

        a.a(mWrappedDrawable, mColor);
        a.a(mWrappedDrawable, PorterDuff.Mode.SRC_IN);

        return this;
    }


    /**
     * Uses the drawable from the last `tint` call, so tinting again changes what later apply calls
     * use.
     */
    public void applyToBackground(View view) {
        if (mWrappedDrawable == null) {
            throw new NullPointerException("Call tint() before applying to background");
        }
        view.setBackground(mWrappedDrawable);
    }

    public void applyTo(ImageView imageView) {
        if (mWrappedDrawable == null) {
            throw new NullPointerException("Call tint() before applying to imageView");
        }
        imageView.setImageDrawable(mWrappedDrawable);
    }

    public void applyTo(MenuItem menuItem) {
        if (mWrappedDrawable == null) {
            throw new NullPointerException("Call tint() before applying to menuItem");
        }
        menuItem.setIcon(mWrappedDrawable);
    }

    public Drawable get() {
        if (mWrappedDrawable == null) {
            throw new NullPointerException("Call tint() before getting the drawable");
        }
        return mWrappedDrawable;
    }
}
