/*
 * Implements ViewBinding with no fields; getRoot returns null, so no root view is supplied.
 */
package com.gd.ebridge.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ViewServerSettingBinding implements ViewBinding {

    @Override
    public final View getRoot() {
        return null;
    }
}
