/*
 * Rows are plain text views filled from items, which callers edit directly. getItemId returns the
 * row's action, so a click's id argument identifies the picked entry.
 */
package com.gd.zoom.customui.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

/**
 * Lists [items] in a popup menu, one text row each.
 */
class SimpleMenuAdapter(private val context: Context) : BaseAdapter() {

    val items = ArrayList<SimpleMenuItem>()

    override fun getCount() = items.size

    override fun getItem(position: Int) = items[position]

    override fun getItemId(position: Int) = items[position].action.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled row is reused with only its text replaced; a row is inflated only when
        // convertView is null.
        val view = convertView ?: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false)
        view.findViewById<TextView>(android.R.id.text1)!!.text = items[position].text
        return view
    }
}
