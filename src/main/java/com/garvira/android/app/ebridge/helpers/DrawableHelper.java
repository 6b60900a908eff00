package com.garvira.android.app.ebridge.helpers;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Fluent helper used as withDrawable, then withColor, then tint(), then an apply method or get().
 * Its state persists between calls, so a reused instance keeps its last drawable, color and tinted
 * result.
 */
public class DrawableHelper {

    private Context mContext;
    /**
     * Holds a resolved color int, not a resource id. It stays 0 until withColor() is called, and
     * tint() uses whatever value is here.
     */
    private int mColor;
    private Drawable mDrawable;
    private Drawable mWrappedDrawable;

    /**
     * Creates a new instance of this class
     */
    public DrawableHelper(Context context) {
        this.mContext = context;
    }

    public static DrawableHelper withContext(Context context) {
        return new DrawableHelper(context);
    }

    /**
     * Used to supply the drawable
     *
     * @param drawableRes drawable to be tinted
     * @return this
     */
    public DrawableHelper withDrawable(int drawableRes) {
        this.mDrawable = ContextCompat.getDrawable(mContext, drawableRes);
        return this;
    }

    /**
     * Used to supply the drawable
     *
     * @param drawable drawable to be tinted
     * @return this
     */
    public DrawableHelper withDrawable(Drawable drawable) {
        this.mDrawable = drawable;
        return this;
    }

    /**
     * Used to supply the tint color from a color resource
     *
     * @param color color resource id
     * @return this
     */
    public DrawableHelper withColor(int color) {
        //convert to color int
        this.mColor = ContextCompat.getColor(mContext, color);
        return this;
    }

    /**
     * Tints the drawable; must be called before applying or getting it
     */
    public DrawableHelper tint() {
        if (mDrawable == null)
            throw new NullPointerException("Add drawable withDrawable()");

        // mutate() keeps the tint from spreading to other drawables that share constant state from
        // the same resource. wrap() makes the drawable tintable on older API levels.
        mWrappedDrawable = DrawableCompat.wrap(mDrawable.mutate());
        DrawableCompat.setTint(mWrappedDrawable, mColor);
        // SRC_IN keeps the drawable's alpha shape and replaces its colors with the tint.
        DrawableCompat.setTintMode(mWrappedDrawable, PorterDuff.Mode.SRC_IN);
        return this;
    }

    /**
     * Applies to background of any view
     */
    public void applyToBackground(View view) {
        // The apply and get methods need tint() to have run. A later withDrawable() does not clear
        // this field, so the previous tinted result is used until tint() runs again.
        if (mWrappedDrawable == null)
            throw new NullPointerException("Call tint() before applying to background");
        view.setBackground(mWrappedDrawable);
    }

    /**
     * Applies drawable to any imageView
     */
    public void applyTo(ImageView imageView) {
        if (mWrappedDrawable == null)
            throw new NullPointerException("Call tint() before applying to imageView");
        imageView.setImageDrawable(mWrappedDrawable);
    }

    /**
     * Applies drawable to any MenuItem
     */
    public void applyTo(MenuItem menuItem) {
        if (mWrappedDrawable == null)
            throw new NullPointerException("Call tint() before applying to menuItem");
        menuItem.setIcon(mWrappedDrawable);
    }

    /**
     * @return tinted drawable
     */
    public Drawable get() {
        if (mWrappedDrawable == null)
            throw new NullPointerException("Call tint() before getting the drawable");
        return mWrappedDrawable;
    }

    /**
     * A shortcut method to get a tinted drawable
     *
     * @param drawableRes drawable to be tinted
     * @param color       tint color resource id
     * @return tinted drawable
     */
    public Drawable drawableWithTint(int drawableRes, int color) {
        // Overwrites this instance's drawable, color and tinted result.
        return this.withDrawable(drawableRes).withColor(color).tint().get();
    }
}
