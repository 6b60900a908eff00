/*
 * Declares the callbacks that AdapterHomeGridView calls on its view: reporting a pressed action
 * button and loading a button image into an ImageView.
 */
package com.garvira.android.app.eNetMessenger.fragments.home;

import android.widget.ImageView;

import com.garvira.android.app.eNetMessenger.database.entity.ActionButton;

public interface HomeMvp {
  interface HomeView {
    void actionButtonPressed(ActionButton actionButton);
    void loadImageIntoView(String imageId, ImageView imageView);
  }
}
