/*
 * Shows each string of a list in a row, coloring it green when the same string is also in the
 * highlights array and gold otherwise.
 */
package com.gd.ebridge.activities.main

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.garvira.android.app.eNetMessenger.R

class InterpreterAdapter(
    context: Context,
    @JvmField val items: Array<String>,
    @JvmField val highlights: Array<String>
) : ArrayAdapter<String>(context, R.layout.view_simple_list_item_1, items) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row skips the base adapter's binding, so the text and color below must always
        // be set again.
        val itemView = convertView ?: super.getView(position, null, parent)
        val item = items.getOrNull(position)
        // A position past the end of items returns the row without binding it.
        if (item == null) return itemView
        // Matching is by string equality, with a linear scan of highlights for each row.
        val color = ContextCompat.getColor(context, if (highlights.contains(item)) R.color.green_500 else R.color.GdGold)
        val itemText = itemView.findViewById<TextView?>(android.R.id.text1)
        itemText?.text = item
        itemText?.setTextColor(color)
        return itemView
    }
}
