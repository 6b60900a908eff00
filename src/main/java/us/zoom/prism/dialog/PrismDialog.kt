package us.zoom.prism.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.os.Message
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ListView
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatDialog
import us.zoom.prism.R
import us.zoom.proguard.DpConverter

/**
 * An AppCompatDialog whose content is laid out by ZMPrismDialogController.
 */
class PrismDialog(context: Context, @StyleRes themeResId: Int = 0) :
        AppCompatDialog(context, themeResId) {

    val controller: ZMPrismDialogController

    init {
        // Created in init so that PrismDialogBuilder.create() can configure the controller before
        // the dialog is shown. This throws if the dialog has no window.
        controller = ZMPrismDialogController(this.context, this, window!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Builds the content after the base dialog is created.
        controller.show()
    }

    fun getButton(which: Int): Button? = controller.getButton(which)

    fun getListView(): ListView? = controller.listView

    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        // Updates both the window title and the controller's title view.
        controller.setTitle(title)
    }

    /**
     * Writes to the controller's message, not its title.
     */
    fun setTitleText(sequence: CharSequence?) {
        controller.setMessage(sequence)
    }

    /**
     * Set the callback that will be invoked when the dialog is canceled.
     */
    fun setOnCancelListener(listener: PrismDialogCallbacks.ActionListener?) {
        if (listener == null) {
            // The cast selects the DialogInterface overload. Passing a bare null here would not
            // pick between the two overloads.
            setOnCancelListener(null as DialogInterface.OnCancelListener?)
            return
        }
        // The listener receives this PrismDialog, not the raw DialogInterface.
        setOnCancelListener(DialogInterface.OnCancelListener { dialog ->
            notifyCancel(listener, this, dialog)
        })
    }

    /**
     * Set the callback that will be invoked when the dialog is dismissed for any reason.
     */
    fun setOnDismissListener(listener: PrismDialogCallbacks.ShowListener?) {
        if (listener == null) {
            setOnDismissListener(null as DialogInterface.OnDismissListener?)
            return
        }
        // A dismissal reaches the listener through ShowListener.onShow(dialog).
        setOnDismissListener(DialogInterface.OnDismissListener {
            notifyDismiss(listener, this, it)
        })
    }

    /**
     * Set the callback that will be invoked when a key is dispatched to the dialog.
     */
    fun setOnKeyListener(listener: PrismDialogCallbacks.KeyListener?) {
        if (listener == null) {
            setOnKeyListener(null as DialogInterface.OnKeyListener?)
            return
        }
        // The listener's return value decides whether the key event is consumed.
        setOnKeyListener(DialogInterface.OnKeyListener { di, keyCode, event -> notifyKey(listener, this, di, keyCode, event) })
    }

    /**
     * Set a custom view to be the contents of the Dialog.
     */
    fun setView(view: View) {
        controller.setView(view)
    }

    /**
     * Set a message to be sent when a button is pressed.
     *
     * @param whichButton Which button to set the message for
     * @param text The text to display on the button.
     * @param msg The message to be sent when clicked.
     */
    fun setButton(whichButton: Int, text: CharSequence?, msg: Message?) {
        // Message-based button. The listener argument is null.
        controller.setButton(whichButton, text, null, msg)
    }

    /**
     * Set a listener to be invoked when a button of the dialog is pressed.
     *
     * @param whichButton Which button to set the listener for
     * @param text The text to display on the button.
     * @param listener The listener to use.
     */
    fun setButton(whichButton: Int, text: CharSequence?, listener: PrismDialogCallbacks.ItemListener?) {
        // Listener-based button. The Message argument is null.
        controller.setButton(whichButton, text, listener, null)
    }

    /**
     * @param customTitleView The custom title view for the Dialog.
     */
    fun setCustomTitle(customTitleView: View?) {
        controller.setCustomTitleView(customTitleView)
    }

    companion object {

        private fun notifyDismiss(
            listener: PrismDialogCallbacks.ShowListener, dialog: PrismDialog,
            di: DialogInterface
        ) {
            listener.onShow(dialog)
        }

        /**
         * Forward the ActionListener
         */
        private fun notifyCancel(
            listener: PrismDialogCallbacks.ActionListener,
            dialog: PrismDialog,
            di: DialogInterface
        ) {
            listener.onAction(dialog)
        }

        private fun notifyKey(
            listener: PrismDialogCallbacks.KeyListener, dialog: PrismDialog,
            di: DialogInterface, keyCode: Int, event: KeyEvent
        ): Boolean {
            return listener.onKey(dialog, keyCode, event)
        }

        /**
         * Defaults are 24dp at start and end and 80dp at top and bottom when the style sets no
         * value.
         */
        fun resolveBackgroundInsets(
            context: Context,
            @AttrRes defaultStyleAttr: Int,
            @StyleRes defaultStyleRes: Int
        ): Rect {
            // A null AttributeSet means the values come only from the theme attribute or the
            // default style.
            val attrs = context.obtainStyledAttributes(null,
                R.styleable.ZMPrismDialog,
                defaultStyleAttr,
                defaultStyleRes
            )

            var insetLeft = attrs.getDimensionPixelSize(R.styleable.ZMPrismDialog_prismBackgroundInsetStart, DpConverter.dpToPx(context, 24f))
            val insetTop = attrs.getDimensionPixelSize(R.styleable.ZMPrismDialog_prismBackgroundInsetTop, DpConverter.dpToPx(context, 80f))
            var insetRight = attrs.getDimensionPixelSize(R.styleable.ZMPrismDialog_prismBackgroundInsetEnd, DpConverter.dpToPx(context, 24f))
            val insetBottom = attrs.getDimensionPixelSize(R.styleable.ZMPrismDialog_prismBackgroundInsetBottom, DpConverter.dpToPx(context, 80f))

            // Every value is read before recycling, because the TypedArray must not be touched
            // afterward.
            attrs.recycle()

            // Start and end insets swap sides in right-to-left layouts
            val layoutDirection = context.resources.configuration.layoutDirection
            if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                val tempLeft = insetLeft
                insetLeft = insetRight
                insetRight = tempLeft
            }

            // The Rect holds physical sides. For example, in RTL with start 24dp and end 16dp,
            // this gives left 16dp and right 24dp.
            return Rect(insetLeft, insetTop, insetRight, insetBottom)
        }
    }
}
