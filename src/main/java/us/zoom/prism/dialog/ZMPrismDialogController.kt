/*
 * Builds and wires the content of a PrismDialog from stored settings. Callers fill an AlertParams,
 * whose apply() copies the title, message, buttons, list and custom view into the controller and
 * inflates the list view. show() then installs the themed layout, and setupContent() resolves the
 * top, content and button panels, places the list, buttons and title, and hides empty regions.
 * Every button click goes through one shared listener, which sends a copy of that button's stored
 * Message and then a dismiss message to ButtonHandler on the main looper. The nested list and
 * message views adjust padding and checked positions for the message header row.
 */
package us.zoom.prism.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.Window
import android.view.WindowManager
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ListAdapter
import android.widget.ListView
import android.widget.Space
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.ViewCompat
import java.lang.ref.WeakReference
import us.zoom.prism.R
import us.zoom.prism.button.ZMPrismButton
import us.zoom.prism.text.ZMPrismTextView

/**
 * Controller class for PrismDialog.
 * Handles view inflation, button management and list setup.
 */
class ZMPrismDialogController(
    private val context: Context,
    private val dialog: PrismDialog,
    private val window: Window
) {

    // Message handler for button clicks and dismissal
    private val handler: Handler = ButtonHandler(dialog)

    // Layout resources
    @LayoutRes
    private var defaultLayout: Int = 0
    /**
     * Layout ids are read from the theme in init. A value of 0 means the attribute was absent, and
     * inflateMessageView skips the message layout when it is 0.
     */
    @LayoutRes
    private var listLayout: Int = 0
    @LayoutRes
    private var messageLayout: Int = 0
    @LayoutRes
    private var listItemLayout: Int = 0
    @LayoutRes
    private var multiChoiceItemLayout: Int = 0
    @LayoutRes
    private var singleChoiceItemLayout: Int = 0
    @LayoutRes
    private var customLayout: Int = 0

    // View references
    private var alertTitleView: ZMPrismTextView? = null
    /**
     * messageView and the three buttons are inflated or found during show(), and listView is
     * assigned earlier by AlertParams.createListView. Until then these stay null, so getButton and
     * getListView return null.
     */
    private var messageView: ZMPrismDialogMessageView? = null
    private var listView: ListView? = null
    private var positiveButton: ZMPrismButton? = null
    private var negativeButton: ZMPrismButton? = null
    private var neutralButton: ZMPrismButton? = null
    private var customTitleView: View? = null
    private var customView: View? = null

    // List state
    private var adapter: ListAdapter? = null
    /**
     * This is an adapter index to pre-check, not counting header rows. A value of -1 means none,
     * and setupContent only applies values above -1.
     */
    private var checkedItem: Int = -1

    // Content
    private var title: CharSequence? = null
    private var message: CharSequence? = null

    // Button state
    private var positiveButtonText: CharSequence? = null
    /**
     * These are template messages, one per button. handleButtonClick sends a copy on each click,
     * so the stored message stays usable for later clicks.
     */
    private var positiveButtonMessage: Message? = null
    private var negativeButtonText: CharSequence? = null
    private var negativeButtonMessage: Message? = null
    private var neutralButtonText: CharSequence? = null
    private var neutralButtonMessage: Message? = null

    // Button click listener that dispatches to handler
    private val buttonClickListener = View.OnClickListener { view -> handleButtonClick(this, view) }

    /**
     * Read from the theme, with a default of true. When it is false a plain text title is never
     * shown, though a custom title view still is.
     */
    private var showTitle: Boolean

    /**
     * Handles button messages and delegates to ItemListener
     */
    class ButtonHandler(dialog: DialogInterface) : Handler(Looper.getMainLooper()) {
        /**
         * The dialog is held weakly so queued messages do not keep it reachable. If it has already
         * been collected, button messages are dropped.
         */
        private val mDialog: WeakReference<DialogInterface> = WeakReference(dialog)

        override fun handleMessage(msg: Message) {
            // The three DialogInterface button constants are negative, so they never collide with
            // MSG_DISMISS (1). For button messages, obj must be an ItemListener and what is passed
            // on as the button id. For MSG_DISMISS, obj must be the dialog.
            when (msg.what) {
                DialogInterface.BUTTON_POSITIVE,
                DialogInterface.BUTTON_NEGATIVE,
                DialogInterface.BUTTON_NEUTRAL -> {
                    val dialogInterface = mDialog.get()
                    if (dialogInterface is PrismDialog) {
                        val listener = msg.obj as PrismDialogCallbacks.ItemListener
                        listener.onItemSelected(dialogInterface, msg.what)
                    }
                }
                MSG_DISMISS -> {
                    (msg.obj as DialogInterface).dismiss()
                }
            }
        }

        companion object {
            const val MSG_DISMISS = 1
        }
    }

    /**
     * The layouts are resolved from the style named by the theme attribute ZMPrismDialogStyle;
     * with no AttributeSet, only theme values apply. The TypedArray is recycled once read. The
     * window feature request happens here, so it comes before the setContentView call in show().
     */
    init {
        // Load styleable attributes
        val a = context.obtainStyledAttributes(
            null,
            R.styleable.ZMPrismDialog,
            R.attr.ZMPrismDialogStyle,
            0
        )

        defaultLayout = a.getResourceId(R.styleable.ZMPrismDialog_android_layout, 0)
        listLayout = a.getResourceId(R.styleable.ZMPrismDialog_prismListLayout, 0)
        messageLayout = a.getResourceId(R.styleable.ZMPrismDialog_prismMessageLayout, 0)
        listItemLayout = a.getResourceId(R.styleable.ZMPrismDialog_prismListItemLayout, 0)
        multiChoiceItemLayout = a.getResourceId(R.styleable.ZMPrismDialog_prismMultiChoiceItemLayout, 0)
        singleChoiceItemLayout = a.getResourceId(R.styleable.ZMPrismDialog_prismSingleChoiceItemLayout, 0)
        showTitle = a.getBoolean(R.styleable.ZMPrismDialog_prismShowTitle, true)

        a.recycle()

        // Request a window without the default title
        dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    /**
     * Returns the button for the given DialogInterface button constant, or null.
     */
    fun getButton(whichButton: Int): Button? {
        // Buttons are looked up only in setupButtons, so this returns null before show(), or when
        // the layout lacks the matching android button id.
        return when (whichButton) {
            DialogInterface.BUTTON_POSITIVE -> positiveButton
            DialogInterface.BUTTON_NEGATIVE -> negativeButton
            DialogInterface.BUTTON_NEUTRAL -> neutralButton
            else -> null
        }
    }

    fun getListView(): ListView? = listView

    fun getMessage(): CharSequence? = message

    fun getTitle(): CharSequence? = title

    fun getCustomTitleView(): View? = customTitleView

    /**
     * setView and setCustomLayout each clear the other, so the last call decides which custom
     * content setupCustomPanel uses.
     */
    fun setView(view: View) {
        customView = view
        customLayout = 0
    }

    fun setCustomLayout(layoutResId: Int) {
        customView = null
        customLayout = layoutResId
    }

    /**
     * Set the text, listener and/or message for the button.
     * Backed by Dialog's handler with {@link ButtonHandler}.
     */
    fun setButton(
        whichButton: Int,
        text: CharSequence?,
        listener: PrismDialogCallbacks.ItemListener?,
        msg: Message?
    ) {
        // A caller-supplied Message wins. Otherwise a listener is wrapped in a handler message
        // whose what is the button id and whose obj is the listener. Example:
        // setButton(BUTTON_NEGATIVE, "Cancel", l, null) stores a message with what -2 and obj l. A
        // click sends a copy, ButtonHandler calls l.onItemSelected(dialog, -2), and the dismiss
        // message then closes the dialog. With neither a message nor a listener, the stored
        // message is null and clicks only dismiss.
        var finalMsg = msg
        if (finalMsg == null && listener != null) {
            finalMsg = handler.obtainMessage(whichButton, listener)
        }

        // Text is stored as given, and a null or empty text makes setupButtons hide that button.
        // Any id other than the three button constants throws.
        when (whichButton) {
            DialogInterface.BUTTON_POSITIVE -> {
                positiveButtonText = text
                positiveButtonMessage = finalMsg
            }
            DialogInterface.BUTTON_NEGATIVE -> {
                negativeButtonText = text
                negativeButtonMessage = finalMsg
            }
            DialogInterface.BUTTON_NEUTRAL -> {
                neutralButtonText = text
                neutralButtonMessage = finalMsg
            }
            else -> throw IllegalArgumentException("Button does not exist")
        }
    }

    fun setCustomTitleView(view: View?) {
        customTitleView = view
    }

    /**
     * Inflates the message view used as the list header.
     */
    private fun inflateMessageView() {
        // The view is inflated against listView only to get its layout params, not attached;
        // setupListView adds it later as a header. The layout root must be a
        // ZMPrismDialogMessageView, or the cast fails.
        if (messageLayout != 0) {
            val inflater = LayoutInflater.from(context)
            messageView = inflater.inflate(messageLayout, listView, false) as ZMPrismDialogMessageView
        }
    }

    /**
     * Installs a custom content view inside the dialog panel.
     * The custom view can either be defined via setView() or via setCustomLayout().
     */
    private fun setupCustomPanel(customPanel: ViewGroup) {
        // A view given through setView takes precedence. Otherwise customLayout is inflated, and
        // with neither the panel gets no content.
        val customPanelView = customView ?: run {
            if (customLayout != 0) {
                val inflater = LayoutInflater.from(context)
                inflater.inflate(customLayout, customPanel, false)
            } else {
                null
            }
        }
        val hasCustomPanelView = customPanelView != null

        // Check that the keyboard will work with the content of this dialog.
        if (!hasTextEditor(customPanelView)) {
            // FLAG_ALT_FOCUSABLE_IM is set whenever the content has no text editor, including when
            // there is no custom content at all, so the window does not need to interact with the
            // soft keyboard. When an editor is present the flag stays clear so typing works.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
            )
        }

        // Set up the view as the content of the dialog panel.
        if (hasCustomPanelView) {
            // The content fills the R.id.custom frame. If that frame is missing, the view is not
            // added.
            val custom = window.findViewById<FrameLayout>(R.id.custom)
            custom?.addView(
                customPanelView,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            // When a list is present, a weight of 0 lets the list take the remaining height
            // instead of sharing it with the custom panel. The cast requires the custom panel to
            // sit in a LinearLayoutCompat.
            if (listView != null) {
                val lp = customPanel.layoutParams as LinearLayoutCompat.LayoutParams
                lp.weight = 0f
            }
        } else {
            // Hiding the panel here makes hasCustomPanel false in setupContent, which is what
            // enables list scroll indicators.
            customPanel.visibility = View.GONE
        }
    }

    /**
     * Adds the custom title view or shows the text title.
     * Without either, hides the title region completely.
     */
    private fun setupTitle(topPanel: ViewGroup?) {
        // This runs after setupListView and setupButtons. If it hides topPanel, setupContent
        // treats the dialog as untitled for the divider, the list padding and the scroll
        // indicators.
        if (topPanel == null) return

        val customTitleView = customTitleView
        // A custom title is inserted as the first child of topPanel and replaces the text title
        // template entirely, regardless of showTitle.
        if (customTitleView != null) {
            val lp = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            topPanel.addView(customTitleView, 0, lp)

            // Hide the title template
            val titleTemplate = window.findViewById<View>(R.id.title_template) ?: return
            titleTemplate.visibility = View.GONE
        } else {
            // alertTitleView is bound only here, so setTitle before show() just stores the text. A
            // null or empty title, or showTitle set to false, falls through and hides both the
            // template and topPanel.
            if (!title.isNullOrEmpty() && showTitle) {
                // Display the title if a title is supplied
                alertTitleView = window.findViewById(R.id.alertTitle)
                alertTitleView?.text = title
                return
            }

            window.findViewById<View>(R.id.title_template)?.visibility = View.GONE
            topPanel.visibility = View.GONE
        }
    }

    /**
     * Installs the dialog layout and sets up its panels
     */
    fun show() {
        // This must follow AlertParams.apply, because setupContent reads the stored title,
        // message, buttons, list and custom view only once.
        val layoutRes = layoutRes
        dialog.setContentView(layoutRes)
        setupContent()
    }

    /**
     * This is always the theme's android:layout value, or 0 if the style did not set it.
     */
    private val layoutRes: Int
        get() {
            return defaultLayout
        }

    private fun setupContent() {
        // Default panels come from parentPanel. A custom panel may declare its own topPanel,
        // contentPanel and buttonPanel, which replace the defaults through attachContainer. A
        // layout without parentPanel yields null panels, so the list, button and title setup steps
        // return early.
        val parentPanel = window.findViewById<View>(R.id.parentPanel)

        // Find the containers and views.
        var topPanel: View? = null
        var contentPanel: View? = null
        var buttonPanel: View? = null

        if (parentPanel != null) {
            topPanel = parentPanel.findViewById(R.id.topPanel)
            contentPanel = parentPanel.findViewById(R.id.contentPanel)
            buttonPanel = parentPanel.findViewById(R.id.buttonPanel)
        }

        var customTopPanel: View? = null
        var customContentPanel: View? = null
        var customButtonPanel: View? = null

        val customPanel = parentPanel?.findViewById<ViewGroup>(R.id.customPanel)
        if (customPanel != null) {
            setupCustomPanel(customPanel)

            customTopPanel = customPanel.findViewById(R.id.topPanel)
            customContentPanel = customPanel.findViewById(R.id.contentPanel)
            customButtonPanel = customPanel.findViewById(R.id.buttonPanel)
        }

        // Resolve the correct panels and remove the ones we're not using
        val resolvedTopPanel = attachContainer(customTopPanel, topPanel)
        val resolvedContentPanel = attachContainer(customContentPanel, contentPanel)
        val resolvedButtonPanel = attachContainer(customButtonPanel, buttonPanel)

        // Each setup step may set its panel to GONE, and the has* flags below are computed
        // afterwards from those results.
        setupListView(resolvedContentPanel)
        setupButtons(resolvedButtonPanel)
        setupTitle(resolvedTopPanel)

        val hasCustomPanel = customPanel != null && customPanel.visibility != View.GONE
        val hasTopPanel = resolvedTopPanel != null && resolvedTopPanel.visibility != View.GONE
        val hasButtonPanel = resolvedButtonPanel != null && resolvedButtonPanel.visibility != View.GONE

        // Show the title divider when there is a title and content below it.
        if (hasTopPanel && (message != null || listView != null)) {
            // The divider appears only under a visible title that has a message or a list below
            // it. apply() always creates a list when the message is non-empty.
            val divider = resolvedTopPanel?.findViewById<View>(R.id.titleDividerNoCustom)
            divider?.visibility = View.VISIBLE
        }

        val listView = listView
        // Padding is adjusted only for a ZMPrismDialogListView. A plain ListView from listLayout
        // keeps its layout padding.
        if (listView is ZMPrismDialogListView) {
            listView.applyPadding(hasTopPanel, hasButtonPanel)
        }

        // The list draws scroll indicators only when no custom panel is visible. Example: a
        // visible title and visible buttons give SCROLL_INDICATOR_TOP or SCROLL_INDICATOR_BOTTOM.
        // With neither, the mask stays 0, so no indicators are drawn.
        if (!hasCustomPanel && listView != null) {
            var indicatorMask = 0
            if (hasTopPanel) {
                indicatorMask = indicatorMask or ViewCompat.SCROLL_INDICATOR_TOP
            }
            if (hasButtonPanel) {
                indicatorMask = indicatorMask or ViewCompat.SCROLL_INDICATOR_BOTTOM
            }

            setupScrollIndicators(resolvedContentPanel, listView, indicatorMask)
        }

        // The adapter is set only after setupListView has added the message header, the order that
        // older ListView versions require for header views.
        listView?.let { list ->
            adapter?.let { adapter ->
                list.adapter = adapter

                // Set navigation state to selection mode and scroll
                val position = checkedItem
                if (position > -1) {
                    // checkedItem counts adapter items, so header rows must be added. Example:
                    // with a message header and checkedItem 2, list row 3 is checked and scrolled
                    // to.
                    list.setItemChecked(position + list.headerViewsCount, true)
                    list.setSelection(position + list.headerViewsCount)
                }
            }
        }
    }

    /**
     * Returns the container that will hold a panel's content. Without a replacement, the default
     * is used, inflated first if it is still a ViewStub. With a replacement, the default is
     * detached from its parent and the replacement is inflated if needed. Either way, a result
     * that is not a ViewGroup becomes null, which the setup methods treat as no panel.
     */
    private fun attachContainer(replaceView: View?, defaultView: View?): ViewGroup? {
        if (replaceView == null) {
            // No container defined, inflate the default
            var view = defaultView
            if (view is ViewStub) {
                view = view.inflate()
            }

            return if (view is ViewGroup) {
                view
            } else {
                null
            }
        }

        // Remove the default container in favor of the replacement.
        if (defaultView != null) {
            val parent = defaultView.parent
            if (parent is ViewGroup) {
                parent.removeView(defaultView)
            }
        }

        var view = replaceView

        if (view is ViewStub) {
            view = view.inflate()
        }

        return if (view is ViewGroup) {
            view
        } else {
            null
        }
    }

    /**
     * Computes and initializes the visibility of button bar views.
     */
    private fun setupButtons(buttonPanel: ViewGroup?) {
        // The bits record which buttons have text. Example: positive and neutral texts set give 1
        // or 4 = 5, so the panel stays visible. With no texts the value stays 0 and the whole
        // panel is hidden.
        if (buttonPanel == null) return

        var BIT_BUTTON_POSITIVE = 1
        var BIT_BUTTON_NEGATIVE = 2
        var BIT_BUTTON_NEUTRAL = 4
        var whichButtons = 0

        // Every button found gets the shared click listener, even when hidden. A button missing
        // from the layout leaves its field null, so getButton returns null for it.
        positiveButton = buttonPanel.findViewById(android.R.id.button1)
        positiveButton?.let { button ->
            button.setOnClickListener(buttonClickListener)

            if (positiveButtonText.isNullOrEmpty()) {
                button.visibility = View.GONE
            } else {
                button.text = positiveButtonText
                button.visibility = View.VISIBLE
                whichButtons = whichButtons or BIT_BUTTON_POSITIVE
            }
        }

        negativeButton = buttonPanel.findViewById(android.R.id.button2)
        negativeButton?.let { button ->
            button.setOnClickListener(buttonClickListener)

            if (negativeButtonText.isNullOrEmpty()) {
                button.visibility = View.GONE
            } else {
                button.text = negativeButtonText
                button.visibility = View.VISIBLE
                whichButtons = whichButtons or BIT_BUTTON_NEGATIVE
            }
        }

        neutralButton = buttonPanel.findViewById(android.R.id.button3)
        neutralButton?.let { button ->
            button.setOnClickListener(buttonClickListener)

            if (neutralButtonText.isNullOrEmpty()) {
                button.visibility = View.GONE
            } else {
                button.text = neutralButtonText
                button.visibility = View.VISIBLE
                whichButtons = whichButtons or BIT_BUTTON_NEUTRAL
            }
        }

        if (whichButtons == 0) {
            buttonPanel.visibility = View.GONE
        }
    }

    /**
     * Configures and displays the list view.
     */
    private fun setupListView(contentPanel: ViewGroup?) {
        // Nothing happens without a content panel. A content panel without a list is hidden, since
        // the message is only ever shown as a list header.
        if (contentPanel == null) return

        val list = listView
        if (list != null) {
            // Put the list view in place of the placeholder.
            val placeholderView = window.findViewById<View>(R.id.listViewHolder)
            // The list takes the placeholder's exact index within the placeholder's parent, so
            // surrounding views keep their order. Without a placeholder, the list is not attached.
            if (placeholderView != null) {
                val parent = placeholderView.parent as ViewGroup
                val placeholderIndex = parent.indexOfChild(placeholderView)
                parent.removeViewAt(placeholderIndex)
                parent.addView(
                    list,
                    placeholderIndex,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )

                // Show the message as a list header
                if (!message.isNullOrEmpty()) {
                    // The header is added as not selectable, so clicks on it are ignored.
                    // setHasDecor adds bottom padding only when the adapter has at least one item.
                    // With messageLayout 0, no header is shown at all.
                    inflateMessageView()
                    messageView?.let { view ->
                        val adapterCount = adapter?.count ?: 0
                        view.setHasDecor(adapterCount > 0)
                        view.text = message
                        list.addHeaderView(view, null, false)
                    }
                }
            }
        } else {
            // `contentPanel` specified but no list view.
            contentPanel.visibility = View.GONE
        }
    }

    /**
     * The indicator views are removed whatever the mask is, so with a mask of 0 neither those
     * views nor the list show indicators.
     */
    private fun setupScrollIndicators(contentPanel: ViewGroup?, content: View, indicators: Int) {
        if (contentPanel == null) return

        val indicatorUp = window.findViewById<View>(R.id.scrollIndicatorUp)
        val indicatorDown = window.findViewById<View>(R.id.scrollIndicatorDown)

        // Let the content draw its own scroll indicators and drop the indicator views.
        ViewCompat.setScrollIndicators(content, indicators)

        if (indicatorUp != null) {
            contentPanel.removeView(indicatorUp)
        }
        if (indicatorDown != null) {
            contentPanel.removeView(indicatorDown)
        }
    }

    /**
     * Updates the live title view if show() has already bound it. Otherwise the text waits for
     * setupTitle.
     */
    fun setTitle(title: CharSequence?) {
        this.title = title
        alertTitleView?.text = title
    }

    /**
     * Updates the header view if it has been inflated. A message set after show() on a dialog that
     * has no header is stored but not displayed.
     */
    fun setMessage(message: CharSequence?) {
        this.message = message
        messageView?.text = message
    }

    companion object {
        /**
         * Handles button click events, dispatches to ItemListener
         */
        private fun handleButtonClick(controller: ZMPrismDialogController, clickedView: View) {
            // Message.obtain copies the stored template, because a sent Message is recycled after
            // handling and could not be sent again on the next click. A click on a button with no
            // stored message sends nothing.
            val m = when {
                clickedView === controller.positiveButton && controller.positiveButtonMessage != null -> {
                    controller.positiveButtonMessage?.let { Message.obtain(it) }
                }
                clickedView === controller.negativeButton && controller.negativeButtonMessage != null -> {
                    controller.negativeButtonMessage?.let { Message.obtain(it) }
                }
                clickedView === controller.neutralButton && controller.neutralButtonMessage != null -> {
                    controller.neutralButtonMessage?.let { Message.obtain(it) }
                }
                else -> null
            }

            // A caller-supplied message goes to its own target. The dismiss below is always
            // posted, so every button click closes the dialog after its listener message has been
            // queued.
            m?.sendToTarget()

            // Post a message to dismiss the dialog
            controller.handler.obtainMessage(ButtonHandler.MSG_DISMISS, controller.dialog)
                .sendToTarget()
        }

        /**
         * Determines whether this view or one of its descendants is a text editor.
         */
        private fun hasTextEditor(v: View?): Boolean {
            // Walks the view tree depth-first, visiting children from last to first, and returns
            // at the first view whose onCheckIsTextEditor is true. A null view counts as having no
            // editor.
            if (v == null) return false
            if (v.onCheckIsTextEditor()) return true
            if (v !is ViewGroup) return false
            var i = v.childCount
            while (i > 0) {
                i--
                val child = v.getChildAt(i)
                if (hasTextEditor(child)) return true
            }
            return false
        }
    }

    /**
     * Holds the parameters that are applied to the controller.
     */
    class AlertParams(val context: Context) {
        /**
         * Holds builder values until apply() copies them into a controller. The inflater is used
         * only to create the list view.
         */
        private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // Content
        var title: CharSequence? = null
        var customTitleView: View? = null
        var message: CharSequence? = null
        var positiveButtonText: CharSequence? = null
        var positiveButtonListener: PrismDialogCallbacks.ItemListener? = null
        var negativeButtonText: CharSequence? = null
        var negativeButtonListener: PrismDialogCallbacks.ItemListener? = null
        var neutralButtonText: CharSequence? = null
        var neutralButtonListener: PrismDialogCallbacks.ItemListener? = null
        var onCancelListener: PrismDialogCallbacks.ActionListener? = null
        var onDismissListener: PrismDialogCallbacks.ShowListener? = null
        var onKeyListener: PrismDialogCallbacks.KeyListener? = null
        var items: Array<CharSequence>? = null
        var adapter: ListAdapter? = null
        var onClickListener: PrismDialogCallbacks.ItemListener? = null
        var customLayout = 0
        var customView: View? = null
        /**
         * Holds one entry per item in multi-choice mode. createListView reads it to restore checks
         * and writes user toggles back into it.
         */
        var checkedItems: BooleanArray? = null
        var isMultiChoice = false
        var isSingleChoice = false
        /**
         * This is the adapter index to pre-check, and -1 means none.
         */
        var checkedItem = -1
        var onCheckboxClickListener: PrismDialogCallbacks.CheckedListener? = null
        var onItemSelectedListener: AdapterView.OnItemSelectedListener? = null
        var cancelable = true

        /**
         * Apply parameters to the controller
         */
        fun apply(dialog: ZMPrismDialogController) {
            // Set the title and/or custom title
            customTitleView?.let { dialog.setCustomTitleView(it) } ?: title?.let { dialog.setTitle(it) }

            // Set the message
            message?.let { dialog.setMessage(it) }

            // Set the buttons
            positiveButtonText?.let { dialog.setButton(DialogInterface.BUTTON_POSITIVE, it, positiveButtonListener, null) }
            // Each button is configured only when its text is non-null. A null listener means that
            // button's click just dismisses the dialog.
            negativeButtonText?.let { dialog.setButton(DialogInterface.BUTTON_NEGATIVE, it, negativeButtonListener, null) }
            neutralButtonText?.let { dialog.setButton(DialogInterface.BUTTON_NEUTRAL, it, neutralButtonListener, null) }

            // Create the list when there is a message, items or an adapter.
            if ((!message.isNullOrEmpty()) || items != null || adapter != null) {
                // A list is built whenever there is a non-empty message, items or an adapter,
                // because the message is displayed only as the list header. It must exist before
                // show() so that setupContent can place it.
                createListView(dialog)
            }

            // Set the view or layout
            customView?.let {
                // customView wins over customLayout, and a layout of 0 leaves the dialog without
                // custom content.
                dialog.setView(it)
            } ?: run {
                if (customLayout != 0) {
                    dialog.setCustomLayout(customLayout)
                }
            }
        }

        /**
         * Inflates the theme's list layout without a parent, picks an adapter, wires click
         * handling and the choice mode, and hands both list and adapter to the controller for
         * setupContent.
         */
        private fun createListView(dialog: ZMPrismDialogController) {
            val layoutResId = dialog.listLayout
            val listView = inflater.inflate(layoutResId, null) as ListView

            val listAdapter: ListAdapter
            if (isMultiChoice) {
                // The multi-choice adapter always uses the items array and ignores any supplied
                // adapter.
                listAdapter = object : ArrayAdapter<CharSequence>(
                    context,
                    dialog.multiChoiceItemLayout,
                    android.R.id.text1,
                    items ?: emptyArray()
                ) {
                    // Rows are re-checked as they are bound, offset by the header rows: with one
                    // message header, item 0 checks list row 1. This only sets checks, never
                    // clears them, and it expects checkedItems to be at least as long as items.
                    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                        val view = super.getView(position, convertView, parent)
                        checkedItems?.let {
                            if (it[position]) {
                                listView.setItemChecked(position + listView.headerViewsCount, true)
                            }
                        }
                        return view
                    }
                }
            } else {
                val layout = if (isSingleChoice) {
                    dialog.singleChoiceItemLayout
                } else {
                    dialog.listItemLayout
                }

                // A supplied adapter wins over items. Otherwise items use the single-choice or
                // plain row layout, and null items give an empty list.
                listAdapter = adapter ?: CharSequenceAdapter(context, layout, android.R.id.text1, items ?: emptyArray())
            }

            // Store the list adapter for future use.
            dialog.adapter = listAdapter
            dialog.checkedItem = checkedItem

            // onClickListener takes precedence over onCheckboxClickListener, so only one click
            // handler is installed.
            if (onClickListener != null) {
                // Positions are reported without header rows; for example, list row 3 with one
                // header is reported as item 2.
                listView.setOnItemClickListener { _, _, position, _ ->
                    onClickListener!!.onItemSelected(
                        dialog.dialog,
                        position - listView.headerViewsCount
                    )
                    // Plain lists close after a tap. Single-choice lists stay open so the choice
                    // can still change.
                    if (!isSingleChoice) {
                        dialog.dialog.dismiss()
                    }
                }
            } else if (onCheckboxClickListener != null) {
                listView.setOnItemClickListener { _, _, position, _ ->
                    // Updates the checked state for multi choice adapter items
                    checkedItems?.let {
                        // The ListView has already toggled the row when this runs, so
                        // isItemChecked gives the new state. That state is mirrored into
                        // checkedItems before the listener is notified.
                        it[position - listView.headerViewsCount] = listView.isItemChecked(position)
                    }
                    onCheckboxClickListener!!.onCheckedChanged(
                        dialog.dialog,
                        position - listView.headerViewsCount,
                        listView.isItemChecked(position)
                    )
                }
            }

            onItemSelectedListener?.let { listView.onItemSelectedListener = it }

            // Without either flag, the choice mode from the list layout is left as it is.
            if (isSingleChoice) {
                listView.choiceMode = ListView.CHOICE_MODE_SINGLE
            } else if (isMultiChoice) {
                listView.choiceMode = ListView.CHOICE_MODE_MULTIPLE
            }

            // Store the reference back to the dialog
            dialog.listView = listView
        }
    }

    /**
     * Message text view that adds bottom padding when the list below it has items
     */
    class ZMPrismDialogMessageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
    ) : ZMPrismTextView(context, attrs) {
        /**
         * The bottom padding comes from prismPaddingBottomHasItems, or 0 if unset, and is used
         * when the list under the message has items.
         */
        private val paddingBottomHasItems: Int

        init {
            val a = context.obtainStyledAttributes(attrs, R.styleable.ZMPrismDialogMessageView)
            paddingBottomHasItems = a.getDimensionPixelOffset(
                R.styleable.ZMPrismDialogMessageView_prismPaddingBottomHasItems,
                0
            )
            a.recycle()
        }

        /**
         * This only ever raises the padding; passing false leaves whatever padding the layout set.
         */
        fun setHasDecor(hasDecor: Boolean) {
            if (hasDecor) {
                setPadding(paddingLeft, paddingTop, paddingRight, paddingBottomHasItems)
            }
        }
    }

    /**
     * List view that adjusts its padding to the title and button panels
     */
    class ZMPrismDialogListView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
    ) : ListView(context, attrs) {
        /**
         * Read from prismPaddingTopNoTitle and prismPaddingBottomNoButtons, each 0 when unset.
         */
        private val paddingTopNoTitle: Int
        private val paddingBottomNoButtons: Int

        init {
            val a = context.obtainStyledAttributes(attrs, R.styleable.ZMPrismDialogListView)
            paddingTopNoTitle = a.getDimensionPixelOffset(
                R.styleable.ZMPrismDialogListView_prismPaddingTopNoTitle,
                0
            )
            paddingBottomNoButtons = a.getDimensionPixelOffset(
                R.styleable.ZMPrismDialogListView_prismPaddingBottomNoButtons,
                0
            )
            a.recycle()
        }

        /**
         * Without a title, the top padding becomes paddingTopNoTitle. The bottom padding moves
         * into a footer Space so it scrolls with the items: with buttons it keeps the layout's
         * bottom padding, without them it uses paddingBottomNoButtons. Example: a layout bottom
         * padding of 16px with buttons present gives a 16px footer and 0 padding. A height of 0
         * adds no footer.
         */
        fun applyPadding(hasTitle: Boolean, hasButtons: Boolean) {
            // Saved first, because the setPadding call below sets the bottom padding to 0.
            val originalPaddingBottom = paddingBottom
            setPadding(
                paddingLeft,
                if (hasTitle) paddingTop else paddingTopNoTitle,
                paddingRight,
                0
            )

            val spacerHeight = if (hasButtons) originalPaddingBottom else paddingBottomNoButtons
            if (spacerHeight > 0) {
                val spaceView = Space(context)
                spaceView.layoutParams = AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, spacerHeight)
                addFooterView(spaceView)
            }
        }

        /**
         * Converts a list row into an adapter index by removing the header rows: with one message
         * header, list row 3 becomes 2. INVALID_POSITION passes through unchanged.
         */
        override fun getCheckedItemPosition(): Int {
            val position = super.getCheckedItemPosition()
            if (position == AdapterView.INVALID_POSITION) return position
            return position - headerViewsCount
        }

        /**
         * When headers exist, this returns a shifted copy keyed by adapter index, so the list's
         * own state is not changed. Without headers, the list's own array is returned.
         */
        override fun getCheckedItemPositions(): SparseBooleanArray? {
            val checkedItemPositions = super.getCheckedItemPositions() ?: return null
            val headerViewsCount = headerViewsCount
            if (headerViewsCount == 0) {
                return checkedItemPositions
            }

            val stripped = SparseBooleanArray()
            val size = checkedItemPositions.size()
            for (i in 0 until size) {
                stripped.put(checkedItemPositions.keyAt(i) - headerViewsCount,
                    checkedItemPositions.valueAt(i))
            }

            return stripped
        }
    }

    /**
     * Array adapter whose item ids are the item positions
     */
    class CharSequenceAdapter(
        context: Context,
        resource: Int,
        textViewResourceId: Int,
        objects: Array<CharSequence>
    ) : ArrayAdapter<CharSequence>(context, resource, textViewResourceId, objects) {

        /**
         * Ids equal positions, so item 4 has id 4. Reporting them as stable lets ListView track
         * checked items by id.
         */
        override fun hasStableIds(): Boolean {
            return true
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }
    }
}
