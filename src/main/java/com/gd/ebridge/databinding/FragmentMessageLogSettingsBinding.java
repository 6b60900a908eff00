package com.gd.ebridge.databinding;

import com.garvira.android.app.eNetMessenger.R;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for the message log settings layout, whose root is a ScrollView.
 */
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

    @Override
    public final View getRoot() {
        return root;
    }

    /**
     * This field is assigned in the constructor, and getRoot always returns this ScrollView rather
     * than an inner layout.
     */
    public final ScrollView root;

  public static FragmentMessageLogSettingsBinding bind(View rootView) {
    return new FragmentMessageLogSettingsBinding((ScrollView) rootView,
        (TextView) rootView.findViewById(R.id.autoRefreshSecondText),
        (LinearLayout) rootView.findViewById(R.id.autoRefreshView),
        (LinearLayout) rootView.findViewById(R.id.settingsLinearLayout));
  }
}
