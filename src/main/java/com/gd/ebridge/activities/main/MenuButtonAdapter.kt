/*
 * Fills each row of a menu list from an action button. The row is reused or inflated through
 * ArrayAdapter, the button's image loads through mainActivity, and its text shows with "||" turned
 * into " - ", so "A||B" reads "A - B". The background color comes from the button's packed color,
 * and the text is white.
 */
package com.gd.ebridge.activities.main

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.gd.ebridge.helpers.ActionButtonColor
import com.gd.model.entity.ActionButton
import com.garvira.android.app.eNetMessenger.R

class MenuButtonAdapter(
    context: Context,
    private val buttons: Array<ActionButton>,
    private val mainActivity: MainActivity
) : ArrayAdapter<ActionButton>(context, R.layout.recycler_view_separator_item, R.id.textView1, buttons) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val itemView = convertView ?: super.getView(position, convertView, parent)

        // A position outside buttons returns the row unchanged, with no image, text or color
        // update.
        val button = buttons.getOrNull(position) ?: return itemView
        val icon = itemView.findViewById<ImageView>(R.id.imageView1)
        // A null image id is passed on as an empty name.
        val imageName = button.imageId ?: ""

        mainActivity.loadImageIntoView(imageName, icon!!)

        val buttonText = itemView.findViewById<TextView>(R.id.textView1)
        val text = button.text
        val formattedText = text?.replace("||", " - ")
        buttonText?.text = formattedText

        val backgroundColor = button.backgroundColor?.toLong() ?: 0L
        val color = ActionButtonColor(backgroundColor)
        color.parseComponents()
        // RRGGBBAA, read as AdapterHomeGridView reads it: blue holds the alpha.
        itemView.setBackgroundColor(Color.argb(color.blue, color.alpha, color.red, color.green))
        buttonText?.setTextColor(Color.WHITE)
        return itemView
    }
}
