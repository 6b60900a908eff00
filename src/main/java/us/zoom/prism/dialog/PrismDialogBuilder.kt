/*
 * Collects dialog settings into an AlertParams object through chainable setters, each returning
 * the builder, and turns them into a PrismDialog only when create() or show() runs. Construction
 * resolves three things once: the theme ID, an elevation-aware CornerShapeHelper and the
 * background insets. create() builds the dialog on a context wrapped with that theme and applies
 * the params to its controller. It then wires the cancel, dismiss and key listeners and installs
 * the inset background and a touch listener on the window's decor view. Every dialog from one
 * builder reuses the same helper and inset Rect.
 */
package us.zoom.prism.dialog

import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import android.widget.AdapterView
import android.widget.ListAdapter
import androidx.annotation.ArrayRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.core.view.ViewCompat
import us.zoom.prism.R
import us.zoom.proguard.ActivityResolver
import us.zoom.proguard.CornerShapeHelper
import us.zoom.proguard.DialogBackgroundFactory
import us.zoom.proguard.OutsideTouchListener

class PrismDialogBuilder @JvmOverloads constructor(
    context: Context,
    @StyleRes themeResId: Int = 0
) {

    /**
     * Holds every value set on the builder until create() copies them into a dialog's controller.
     */
    private val alertParams: ZMPrismDialogController.AlertParams = ZMPrismDialogController.AlertParams(context)
    /**
     * Resolved once at construction, so each dialog this builder creates uses the same theme.
     */
    private var themeResId = resolveThemeResId(context, themeResId)
    /**
     * Built with the builder's default style attribute and style resource; create() sets its
     * elevation again for each new dialog before building the background drawable.
     */
    private val elevationBackground: CornerShapeHelper = CornerShapeHelper(context, null, defaultStyleAttr, defaultStyleRes).apply {
        initializeElevationOverlay(context)
    }
    /**
     * Start and end insets are already swapped for right-to-left layouts by
     * resolveBackgroundInsets.
     */
    private val backgroundInsets: Rect

    init {
        // The same Rect goes to both the background drawable and the OutsideTouchListener in
        // create().
        backgroundInsets = PrismDialog.resolveBackgroundInsets(context, defaultStyleAttr, defaultStyleRes)
    }

    /**
     * Returns the caller's theme unless it has no package byte, in which case the theme's
     * ZMPrismDialogStyle attribute supplies it.
     */
    private fun resolveThemeResId(context: Context, @StyleRes themeResId: Int): Int {
        // The top byte of an Android resource ID is its package byte. A themeResId of 0, the
        // default, gives 0 here and is resolved; an ID with a top byte of 0x7f gives 0x7f and is
        // returned unchanged.
        if (themeResId ushr 24 and 0xff < 0x01) {
            val outValue = TypedValue()
            context.theme.resolveAttribute(defaultStyleAttr, outValue, true)
            return outValue.resourceId
        }
        return themeResId
    }

    fun setTitle(@StringRes titleRes: Int): PrismDialogBuilder {
        alertParams.setTitle(alertParams.context.getText(titleRes))
        return this
    }

    fun setTitle(title: CharSequence): PrismDialogBuilder {
        alertParams.setTitle(title)
        return this
    }

    fun show(): PrismDialog {
        // Each call builds and shows a new dialog, so calling show() twice opens two dialogs.
        return create().apply {
            show()
        }
    }

    fun create(): PrismDialog {
        // The wrapped context and the same theme ID are both handed to PrismDialog.
        val resolvedContext: Context = ActivityResolver.wrapContext(alertParams.context, null, 0, themeResId)
        val dialog = PrismDialog(resolvedContext, themeResId)
        // Params are applied to the controller before the listeners and window background are set.
        alertParams.apply(dialog.controller)
        dialog.setCancelable(alertParams.isCancelable)
        // Outside-touch cancellation is only switched on for cancelable dialogs; when cancelable
        // is false this call is skipped.
        if (alertParams.isCancelable) {
            dialog.setCanceledOnTouchOutside(true)
        }
        // Passed even when null; PrismDialog's overload clears the framework listener for a null
        // argument and otherwise wraps it.
        dialog.setOnCancelListener(alertParams.onCancelListener)
        dialog.setOnDismissListener(alertParams.onDismissListener)
        // The key listener is only set when one was given, so no framework key listener is
        // installed otherwise.
        if (alertParams.onKeyListener != null) {
            dialog.setOnKeyListener(alertParams.onKeyListener)
        }

        // With no window, the dialog keeps its default background and gets no outside-touch
        // listener.
        dialog.window?.run {
            val view = decorView
            // The decor view's value from ViewCompat.m is stored on the shared helper before
            // createBackground uses it.
            elevationBackground.setElevation(ViewCompat.m(view))
            val backgroundDrawable = DialogBackgroundFactory.createBackground(elevationBackground, backgroundInsets)
            setBackgroundDrawable(backgroundDrawable)
            // Receives the same insets as the drawable along with the dialog itself.
            view.setOnTouchListener(OutsideTouchListener(dialog, backgroundInsets))
        }
        return dialog
    }

    /**
     * Set the callback that will be invoked if the dialog is canceled.
     *
     * @see [PrismDialog.setCancelable](Boolean)
     */
    fun setOnCancelListener(onCancelListener: PrismDialogCallbacks.ActionListener): PrismDialogBuilder {
        alertParams.setOnCancelListener(onCancelListener)
        return this
    }

    /**
     * Set the callback that will be invoked when the dialog is dismissed for any reason.
     */
    fun setOnDismissListener(onDismissListener: PrismDialogCallbacks.ShowListener): PrismDialogBuilder {
        alertParams.setOnDismissListener(onDismissListener)
        return this
    }

    /**
     * Set the callback that will be invoked when a key is dispatched to the dialog.
     */
    fun setOnKeyListener(onKeyListener: PrismDialogCallbacks.KeyListener): PrismDialogBuilder {
        alertParams.setOnKeyListener(onKeyListener)
        return this
    }

    /**
     * Set the display message to the resource identifier passed in
     *
     */
    fun setMessageResource(@StringRes messageRes: Int): PrismDialogBuilder {
        alertParams.setMessage(alertParams.context.getText(messageRes))
        return this
    }

    fun setMessage(message: CharSequence): PrismDialogBuilder {
        alertParams.setMessage(message)
        return this
    }

    /**
     * Set a custom view to be used as the dialog view body.
     */
    fun setCustomView(view: View?): PrismDialogBuilder {
        // A custom view and a custom layout exclude each other: this clears the layout to 0, and
        // the whole method makes the last call win.
        alertParams.setCustomView(view)
        alertParams.setCustomLayout(0)
        return this
    }

    /**
     * Set a custom layout resource to be used as the dialog view body.
     */
    fun setCustomViewResource(layoutRes: Int): PrismDialogBuilder {
        // Clears any custom view so that only the layout resource is used.
        alertParams.setCustomView(null)
        alertParams.setCustomLayout(layoutRes)
        return this
    }

    /**
     * Set whether the dialog is cancelable.
     *
     * @see [PrismDialog.setCancelable](Boolean)
     */
    fun setCancelable(cancelable: Boolean): PrismDialogBuilder {
        alertParams.setCancelable(cancelable)
        return this
    }

    fun setItems(@ArrayRes itemsRes: Int, listener: PrismDialogCallbacks.ItemListener?): PrismDialogBuilder {
        // The array resource is read now, through the params' context, not when create() runs.
        alertParams.setItems(alertParams.context.resources.getTextArray(itemsRes))
        alertParams.setOnClickListener(listener)
        return this
    }

    fun setItems(
        items: Array<CharSequence>,
        listener: PrismDialogCallbacks.ItemListener?
    ): PrismDialogBuilder {
        alertParams.setItems(items)
        alertParams.setOnClickListener(listener)
        return this
    }

    /**
     * An adapter is given the same click listener as plain items.
     */
    fun setAdapter(adapter: ListAdapter, listener: PrismDialogCallbacks.ItemListener?): PrismDialogBuilder {
        alertParams.setAdapter(adapter)
        alertParams.setOnClickListener(listener)
        return this
    }

    fun setOnItemSelectedListener(listener: AdapterView.OnItemSelectedListener): PrismDialogBuilder {
        alertParams.setOnItemSelectedListener(listener)
        return this
    }

    fun setSingleChoiceItems(@ArrayRes itemsRes: Int,
                             checkedItem: Int,
                             listener: PrismDialogCallbacks.ItemListener?): PrismDialogBuilder {

        // checkedItem is the index preselected in single-choice mode, and the single-choice flag
        // is set after the items and listener.
        alertParams.setItems(alertParams.context.resources.getTextArray(itemsRes))
        alertParams.setOnClickListener(listener)
        alertParams.setCheckedItem(checkedItem)
        alertParams.setSingleChoice(true)
        return this
    }

    fun setSingleChoiceItems(
        items: Array<CharSequence>,
        checkedItem: Int,
        listener: PrismDialogCallbacks.ItemListener?
    ): PrismDialogBuilder {
        alertParams.setItems(items)
        alertParams.setOnClickListener(listener)
        alertParams.setCheckedItem(checkedItem)
        alertParams.setSingleChoice(true)
        return this
    }

    fun setSingleChoiceItems(
        adapter: ListAdapter, checkedItem: Int,
        listener: PrismDialogCallbacks.ItemListener?
    ): PrismDialogBuilder {
        // This adapter variant sets the same checked index and single-choice flag as the array
        // variants.
        alertParams.setAdapter(adapter)
        alertParams.setOnClickListener(listener)
        alertParams.setCheckedItem(checkedItem)
        alertParams.setSingleChoice(true)
        return this
    }

    fun setMultiChoiceItems(
        @ArrayRes itemsRes: Int, checkedItems: BooleanArray?,
        listener: PrismDialogCallbacks.CheckedListener?
    ): PrismDialogBuilder {
        // Multi-choice uses a checkbox listener instead of the item click listener, and
        // checkedItems may be null.
        alertParams.setItems(alertParams.context.resources.getTextArray(itemsRes))
        alertParams.setOnCheckboxClickListener(listener)
        alertParams.setCheckedItems(checkedItems)
        alertParams.setMultiChoice(true)
        return this
    }

    fun setMultiChoiceItems(
        items: Array<CharSequence>, checkedItems: BooleanArray?,
        listener: PrismDialogCallbacks.CheckedListener?
    ): PrismDialogBuilder {
        alertParams.setItems(items)
        alertParams.setOnCheckboxClickListener(listener)
        alertParams.setCheckedItems(checkedItems)
        alertParams.setMultiChoice(true)
        return this
    }

    fun setPositiveButton(
        @StringRes textRes: Int,
        listener: PrismDialogCallbacks.ItemListener?
    ): PrismDialogBuilder {
        // The text is resolved from the string resource now; a null listener is accepted.
        alertParams.setPositiveButtonText(alertParams.context.getText(textRes))
        alertParams.setPositiveButtonListener(listener)
        return this
    }

    fun setPositiveButton(
        text: CharSequence,
        listener: PrismDialogCallbacks.ItemListener?
    ): PrismDialogBuilder {
        alertParams.setPositiveButtonText(text)
        alertParams.setPositiveButtonListener(listener)
        return this
    }

    fun setNegativeButton(
        @StringRes textRes: Int,
        listener: PrismDialogCallbacks.ItemListener?
    ): PrismDialogBuilder {
        // The negative button stores its text and listener in the same way as the positive button.
        alertParams.setNegativeButtonText(alertParams.context.getText(textRes))
        alertParams.setNegativeButtonListener(listener)
        return this
    }

    fun setNegativeButton(
        text: CharSequence,
        listener: PrismDialogCallbacks.ItemListener?
    ): PrismDialogBuilder {
        alertParams.setNegativeButtonText(text)
        alertParams.setNegativeButtonListener(listener)
        return this
    }

    fun setNeutralButton(
        @StringRes textRes: Int,
        listener: PrismDialogCallbacks.ItemListener?
    ): PrismDialogBuilder {
        // The neutral button follows the same text-and-listener pattern as the other two buttons.
        alertParams.setNeutralButtonText(alertParams.context.getText(textRes))
        alertParams.setNeutralButtonListener(listener)
        return this
    }

    fun setNeutralButton(
        text: CharSequence,
        listener: PrismDialogCallbacks.ItemListener?
    ): PrismDialogBuilder {
        alertParams.setNeutralButtonText(text)
        alertParams.setNeutralButtonListener(listener)
        return this
    }

    fun setCustomTitle(customTitleView: View): PrismDialogBuilder {
        // Stored in the params and applied to the controller in create().
        alertParams.setCustomTitleView(customTitleView)
        return this
    }

    companion object {

        /**
         * Companion values are set up when the class loads, so the property initializers and init
         * block above can read them during construction.
         */
        private val defaultStyleAttr = R.attr.ZMPrismDialogStyle
        private val defaultStyleRes = R.style.ZMPrismAlertDialog
    }
}
