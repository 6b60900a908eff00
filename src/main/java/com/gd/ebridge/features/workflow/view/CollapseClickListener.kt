/*
 * Forwards a click to the owner's toggleCollapse with the collapsible view, its arrow image and
 * the card. Both kind branches make the same call, so kind does not change the result.
 */
package com.gd.ebridge.features.workflow.view

import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView

class CollapseClickListener(
    private val owner: ExpendableGroupView,
    private val collapsibleView: View,
    private val collapseImageView: ImageView,
    private val cardView: CardView,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                owner.toggleCollapse(collapsibleView, collapseImageView, cardView)
            }

            else -> {
                owner.toggleCollapse(collapsibleView, collapseImageView, cardView)
            }
        }
    }
}
