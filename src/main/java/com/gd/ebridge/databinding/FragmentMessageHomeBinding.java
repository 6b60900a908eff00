package com.gd.ebridge.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

/**
 * View binding for the message home screen, holding the root LinearLayout and the TabLayout.
 */
public final class FragmentMessageHomeBinding implements ViewBinding {
    public final LinearLayout root;

    public final TabLayout tabLayout;

    public FragmentMessageHomeBinding(LinearLayout root, TabLayout tabLayout) {
        this.root = root;
        this.tabLayout = tabLayout;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
