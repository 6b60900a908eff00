/*
 * Form helpers for validation and scrolling. One walks a list of form views and returns the first
 * one whose own required check reports it, skipping views of unsupported types. The other scrolls
 * a ScrollView to a view's top or bottom edge. It works from the view's position inside a parent
 * layout, or from summed top offsets when that fails.
 */
package com.garvira.android.app.ebridge.features.form

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import com.garvira.android.app.ebridge.features.form.view.ComboBoxView
import com.garvira.android.app.ebridge.features.form.view.DateTimePicker
import com.garvira.android.app.ebridge.features.form.view.EditText
import com.garvira.android.app.ebridge.features.form.view.ListBox
import com.garvira.android.app.ebridge.features.form.view.RadioGroup

class Util {

    companion object {

         fun getRequiredField(formViews: List<View>): View? {

             for (view in formViews) {
                 // Each branch yields the view to report or null; the first non-null result, in
                 // list order, ends the loop.
                 val result = when(view) {
                     is ComboBoxView -> view.checkRequiredStatus()
                     is DateTimePicker -> view.checkRequiredStatus()
                     is EditText -> view.checkRequiredStatus()
                     is ListBox -> view.checkRequiredStatus()
                     is RadioGroup -> view.checkRequiredStatus()
                     else -> null
                 }

                 if (result != null) {
                     return result
                 }
             }

             return null
        }

        fun scrollToView(view: View, down: Boolean, parentView: ViewGroup, scrollView: ScrollView) {
            var bounds: Rect?  = null
            try {
                bounds = Rect()
                view.getDrawingRect(bounds)
                // Converts the view's drawing rect into parentView coordinates. This needs view to
                // be a descendant of parentView; otherwise the call throws and the catch branch
                // scrolls instead.
                parentView.offsetDescendantRectToMyCoords(view, bounds)
                if (down)
                    scrollView.smoothScrollTo(0, bounds.bottom)
                else scrollView.smoothScrollTo(0, bounds.top)
            } catch (e: Exception) {
                // Fallback that does not depend on the current positions of the views.
                scrollView.smoothScrollTo(0, getRelativeTop(view))
            }

        }

        /**
         * Adds each ancestor's top offset until the root is reached, so every parent up the chain
         * must be a View for the cast to succeed.
         */
        private fun getRelativeTop(view: View): Int {
            return if (view == view.rootView)
                view.top
            else
                view.top + getRelativeTop(view.parent as View)
        }
    }
}
