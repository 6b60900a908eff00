/*
 * Wraps the inflated message-home layout, a LinearLayout root holding a TabLayout, so callers get
 * both views as typed fields.
 */
package com.gd.ebridge.databinding;

import com.gd.ebridge.R;
import androidx.viewbinding.ViewBindings;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

public final class FragmentMessageHomeBinding implements ViewBinding {
    public final LinearLayout root;

    public final TabLayout messageTabLayout;

    public FragmentMessageHomeBinding(LinearLayout root, TabLayout messageTabLayout) {
        this.root = root;
        this.messageTabLayout = messageTabLayout;
    }

    /**
     * Inflates without attaching, then adds the root to parent itself only when attachToParent is
     * true and parent is not null, so a null parent never reaches addView.
     */
    public static FragmentMessageHomeBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_message_home, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new FragmentMessageHomeBinding((LinearLayout) root,
                (TabLayout) ViewBindings.findChildViewById(root, R.id.messageTabLayout));
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
