package com.gd.ebridge.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for the message log settings layout, whose root is a ScrollView.
 */
public final class FragmentMessageLogSettingsBinding implements ViewBinding {
    public final LinearLayout firstLayout;

    public final LinearLayout secondLayout;

    public final TextView textView;

    public FragmentMessageLogSettingsBinding(ScrollView root, TextView textView,
            LinearLayout firstLayout, LinearLayout secondLayout) {
        this.root = root;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.textView = textView;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    /**
     * This field is assigned in the constructor, and getRoot always returns this ScrollView rather
     * than an inner layout.
     */
    public final ScrollView root;

}
