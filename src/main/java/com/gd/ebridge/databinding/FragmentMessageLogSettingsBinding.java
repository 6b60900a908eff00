/*
 * Gives typed access to an already-inflated message-log settings view whose root is a ScrollView,
 * exposing the auto-refresh row, its text and the settings list.
 */
package com.gd.ebridge.databinding;

import com.gd.ebridge.R;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class FragmentMessageLogSettingsBinding implements ViewBinding {
    public final LinearLayout autoRefreshView;

    public final LinearLayout settingsLinearLayout;

    public final TextView autoRefreshSecondText;

    public FragmentMessageLogSettingsBinding(ScrollView root, TextView autoRefreshSecondText,
            LinearLayout autoRefreshView, LinearLayout settingsLinearLayout) {
        this.root = root;
        this.autoRefreshView = autoRefreshView;
        this.settingsLinearLayout = settingsLinearLayout;
        this.autoRefreshSecondText = autoRefreshSecondText;
    }

    /**
     * Casts root to ScrollView, which throws ClassCastException for any other view type, and finds
     * each child by id; the arguments follow the constructor's order of text, then row, then list.
     */
    public static FragmentMessageLogSettingsBinding bind(View root) {
        return new FragmentMessageLogSettingsBinding((ScrollView) root,
                (TextView) ViewBindings.findChildViewById(root, R.id.autoRefreshSecondText),
                (LinearLayout) ViewBindings.findChildViewById(root, R.id.autoRefreshView),
                (LinearLayout) ViewBindings.findChildViewById(root, R.id.settingsLinearLayout));
    }

    @Override
    public final View getRoot() {
        return root;
    }

    /**
     * Declared after the methods but assigned in the constructor; getRoot returns it.
     */
    public final ScrollView root;

}
