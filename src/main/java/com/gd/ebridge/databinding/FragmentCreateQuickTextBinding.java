/*
 * Implements ViewBinding without any views, so getRoot returns null on every call.
 */
package com.gd.ebridge.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

// This binding holds no views.
public final class FragmentCreateQuickTextBinding implements ViewBinding {

    @Override
    public View getRoot() {
        return null;
    }
}
