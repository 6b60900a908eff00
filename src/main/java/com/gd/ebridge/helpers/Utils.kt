/*
 * Stateless helpers held in a companion object. requestPasswordDialog reads MainApplication's
 * unlock flags, and if no prompt is skipped it builds a dialog whose OK button is handled by
 * AdminPasswordDialogListener. The layout-parameter helpers convert dp margins through
 * GdUtils.dpToPx, and disableViewInteraction reuses GdUtils.removePaste to strip cut and paste
 * from text views. The remaining helpers compare destination lists, resolve a theme colour and
 * check URL strings.
 */
package com.gd.ebridge.helpers

import android.content.Context
import android.content.res.Resources
import android.text.InputType
import android.util.Patterns
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.gd.ebridge.activities.main.DialogActionClickListener
import com.gd.ebridge.application.MainApplication
import com.gd.model.workflow.Destination
import com.garvira.android.app.eNetMessenger.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner

class Utils {

    companion object {

        /**
         * Returns true if the lists are different.
         */
        @JvmStatic
        fun destinationsChanged(newDestination: List<Destination>, oldDestinations: List<Destination>): Boolean {
            // A size difference always counts as a change. With equal sizes, only deviceId values
            // are compared and order is ignored.
            if (oldDestinations.size != newDestination.size) return true
            if (oldDestinations.isEmpty() && newDestination.isEmpty()) return false

            // Each new deviceId is looked up in the old list, and repeats are not counted. So new
            // [A, A] against old [A, B] has equal sizes and every id found, and returns false.
            for (destination in newDestination) {
                val contains = oldDestinations.any { it.deviceId == destination.deviceId }
                if (!contains) return true
            }
            return false
        }

        fun requestPasswordDialog(
            activity: FragmentActivity,
            adminPassword: String,
            isFactory: Boolean = false,
            presetValue: String? = null,
            result: (String?) -> Unit) {

            // A factory unlock skips every prompt, while an admin unlock skips only non-factory
            // prompts. In both cases result gets null instead of an entered value.
            if (MainApplication.factoryUnlocked || (MainApplication.adminUnlocked && !isFactory)) {
                // bypass the prompt, access already granted.
                result(null)
                return
            }

            // presetValue takes priority over isFactory: isFactory true with a presetValue still
            // gives "Enter Password".
            val message = when {
                presetValue != null -> {
                    "Enter Password"
                }
                isFactory -> {
                    "Factory Settings Password"
                }
                else -> {
                    "Enter Admin Password"
                }
            }

            val dialogLayout = LayoutInflater.from(activity)
                .inflate(R.layout.view_alert_dialog_password, null)

            // The OK listener receives the inflated layout, preset value, callback, admin
            // password, factory flag and activity, and cancel is handled by
            // DialogActionClickListener with kind 7.
            MaterialAlertDialogBuilder(activity)
                .setTitle(message)
                .setView(dialogLayout)
                .setPositiveButton(R.string.ok, AdminPasswordDialogListener(dialogLayout, presetValue, result, adminPassword, isFactory, activity))
                .setNegativeButton(R.string.cancel, DialogActionClickListener(7))
                .show()
        }

        fun dpToPx(dp: Int, context: Context): Int {
            // GdUtils.dpToPx, taken from a Context.
            return GdUtils.dpToPx(dp, context.resources)
        }

        /**
         * Full-width, wrap-height params whose four margins are given in dp and converted to px.
         * For example, a top of 8 dp at densityDpi 480 becomes 24 px.
         */
        fun createMarginParams(left: Int, top: Int, right: Int, bottom: Int, resources: Resources): LinearLayout.LayoutParams {
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            params.setMargins(
                GdUtils.dpToPx(left, resources),
                GdUtils.dpToPx(top, resources),
                GdUtils.dpToPx(right, resources),
                GdUtils.dpToPx(bottom, resources),
            )
            return params
        }

        /**
         * Like createMarginParams, but with fixed 16 dp side margins and no bottom margin, so only
         * the top margin comes from the caller.
         */
        fun createTopMarginParams(top: Int, resources: Resources): LinearLayout.LayoutParams {
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            params.setMargins(
                GdUtils.dpToPx(16, resources),
                GdUtils.dpToPx(top, resources),
                GdUtils.dpToPx(16, resources),
                GdUtils.dpToPx(0, resources),
            )
            return params
        }

        /**
         * Looks up textColorHint in the context's theme, following references, and returns the
         * filled TypedValue.
         */
        fun resolveHintColor(context: Context): TypedValue {
            val value = TypedValue()
            context.theme.resolveAttribute(android.R.attr.textColorHint, value, true)
            return value
        }

        /**
         * Blank input is rejected before matching, and the whole string must match
         * Patterns.WEB_URL, not just contain a URL.
         */
        fun isValidUrl(urlString: String): Boolean {
            if (urlString.isBlank()) return false

            if (Patterns.WEB_URL.matcher(urlString).matches()) {
                return true
            }
            return false
        }

        /**
         * Makes a view read-only in place. Null is ignored, every view loses its focus listener
         * and gets a ConsumeKeyListener, and the type checks below add further changes.
         */
        fun disableViewInteraction(view: View?, allowMultiLine: Boolean = false) {
            if (view == null) return
            view.setOnFocusChangeListener(null)
            view.setOnKeyListener(ConsumeKeyListener())

            // CheckBox extends TextView, so it is excluded here. Other text views stop taking
            // typed input but stay selectable, with cut and paste removed from their selection and
            // insertion menus.
            if (view is TextView && view !is CheckBox) {
                view.inputType = InputType.TYPE_NULL
                if (allowMultiLine) {
                    view.setSingleLine(false)
                }
                view.setTextIsSelectable(true)
                view.customSelectionActionModeCallback = GdUtils.removePaste
                view.customInsertionActionModeCallback = GdUtils.removePaste
            }

            if (view is CheckBox) {
                view.isFocusable = false
                view.isFocusableInTouchMode = false
                view.isClickable = false
                view.setOnCheckedChangeListener(null)
                view.setOnTouchListener(null)
            } else if (view is Button) {
                view.isEnabled = false
                view.setOnClickListener(null)
            }

            // This is checked apart from the chain above. The spinner loses its touch, item-click
            // and dismiss listeners and its adapter.
            if (view is MaterialBetterSpinner) {
                view.isFocusable = false
                view.isFocusableInTouchMode = false
                view.setOnTouchListener(null)
                view.onItemClickListener = null
                view.setOnDismissListener(null)
                view.setAdapter(null)
            }
        }
    }
}
