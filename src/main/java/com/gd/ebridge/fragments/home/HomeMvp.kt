/*
 * Callbacks the home view implements: show a named image, handle a selected action button.
 */
package com.gd.ebridge.fragments.home

import android.widget.ImageView
import com.gd.model.entity.ActionButton

interface HomeMvp {
    interface HomeView{
        fun showImage(view: ImageView, imageName: String)

        fun onActionButtonSelected(actionButton: ActionButton)
    }
}
