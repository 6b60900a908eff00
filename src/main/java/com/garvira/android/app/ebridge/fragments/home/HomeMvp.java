/*
 * Callbacks the grid adapter makes into its host: one for a tapped button, and one to show an
 * image id in an ImageView.
 */
package com.garvira.android.app.ebridge.fragments.home;

import android.widget.ImageView;

import com.garvira.android.app.ebridge.database.entity.ActionButton;

public interface HomeMvp {
    interface HomeView {
        void actionButtonPressed(ActionButton button);

        void loadImageIntoView(String imageId, ImageView imageView);
    }
}
