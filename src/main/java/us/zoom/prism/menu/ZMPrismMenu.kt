package us.zoom.prism.menu

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import us.zoom.prism.R
import us.zoom.proguard.CornerShapeHelper
import us.zoom.proguard.DpConverter
import us.zoom.proguard.PrismMenuItem
import us.zoom.proguard.ZmPrismMenuListBinding

/**
 * A popup menu component that displays a list of menu items in a popup window.
 */
class ZMPrismMenu private constructor(private val context: Context) {

    /**
     * Built with this menu so a row click can dismiss the popup.
     */
    private val adapter: ZMPrismMenuAdapter = ZMPrismMenuAdapter(context, this)
    private val listView = ZmPrismMenuListBinding.inflate(LayoutInflater.from(context)).root
    private val popupWindow = PopupWindow()

    private var xOffset = 0
    private var yOffset = 0
    private var gravity = DEFAULT_GRAVITY

    init {
        popupWindow.contentView = listView
        listView.adapter = adapter
        setupPopup()
        popupWindow.let {
            // Reports a single-column collection whose row count is adapter.count. The count is
            // read each time node info is built, so items added after init are included.
            listView.accessibilityDelegate = object : View.AccessibilityDelegate() {
                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfo
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    val infoCompat = AccessibilityNodeInfoCompat.wrap(info)
                    infoCompat.setCollectionInfo(
                        AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(
                            adapter.count, 1, false
                        )
                    )
                }
            }
        }
    }

    /**
     * Defaults: 200dp wide, content-wrapping height, 12dp rounded background, 8dp elevation.
     * setWidth and setHeight can override the size later.
     */
    private fun setupPopup() {
        val popup = popupWindow

        // 设置背景
        val backgroundDrawable = CornerShapeHelper().apply {
            setFillColor(ContextCompat.getColor(context, R.color.fill_fill_default))
            val radius = DpConverter.dp2px(context, 12f)
            setCornerRadius(radius)
        }
        popupWindow.setBackgroundDrawable(backgroundDrawable)

        // Focusable together with outside-touchable lets a touch outside the popup dismiss it.
        popup.isOutsideTouchable = true
        popup.isFocusable = true

        // 设置宽度
        popup.width = DpConverter.dp2px(context, 200f)
        // 设置高度
        popup.height = ViewGroup.LayoutParams.WRAP_CONTENT

        // 设置阴影
        popup.elevation = DpConverter.dp2px(context, 8F).toFloat()
    }

    /**
     * Sets the xOffset of the DropDown menu which will
     * appear below the anchor view when the menu is shown.
     */
    fun setXOffset(offset: Int) {
        xOffset = offset
    }

    /**
     * Gets the xOffset of the DropDown menu which will
     * appear below the anchor view when the menu is shown.
     */
    fun getXOffset(): Int = xOffset

    /**
     * Sets the yOffset of the DropDown menu which will
     * appear below the anchor view when the menu is shown.
     */
    fun setYOffset(offset: Int) {
        yOffset = offset
    }

    /**
     * Gets the YOffset of the DropDown menu which will
     * appear below the anchor view when the menu is shown.
     */
    fun getYOffset(): Int = yOffset

    /**
     * Set the gravity to be used with method showAsDropDown
     */
    fun setGravity(gravityValue: Int) {
        gravity = gravityValue
    }

    /**
     * Get the gravity value
     */
    fun getGravity(): Int = gravity

    /**
     * Sets width of the popup.
     */
    fun setWidth(width: Int) {
        // On a popup that is already showing, this applies only on the next show or update.
        popupWindow.width = width
    }

    /**
     * Sets height of the popup.
     */
    fun setHeight(height: Int) {
        popupWindow.height = height
    }

    /**
     * Sets whether divider is visible or not.
     */
    fun setShowDivider(showDivider: Boolean) {
        adapter.setShowDivider(showDivider)
    }

    /**
     * Sets whether checked icon is visible or not.
     */
    fun setShowCheckedIcon(showCheckedIcon: Boolean) {
        adapter.setShowCheckedIcon(showCheckedIcon)
    }

    /**
     * Sets item list data.
     */
    fun setItems(items: List<PrismMenuItem>) {
        // Also clears every group boundary.
        adapter.setItemList(items)
    }

    /**
     * Adds item list data into group.
     */
    fun addGroup(items: List<PrismMenuItem>) {
        // Each call appends one group. A divider then follows the last item of every earlier
        // group.
        adapter.addGroup(items)
    }

    /**
     * Set the click listener of the menu.
     */
    fun setOnMenuClickListener(listener: OnMenuClickListener?) {
        adapter.setMenuClickListener(listener)
    }

    /**
     * Shows the popup window as a drop-down menu right below the anchor view.
     */
    fun show(anchor: View) {
        // Offsets and gravity are read here, so setting them after show does not move a visible
        // popup.
        popupWindow.showAsDropDown(anchor, xOffset, yOffset, gravity)
    }

    /**
     * Dismiss the popup window.
     */
    fun dismiss() {
        popupWindow.dismiss()
    }

    fun interface OnMenuClickListener {
        fun onMenuClick(menuItem: PrismMenuItem)
    }

    companion object {
        /**
         * Drop-down gravity used until setGravity changes it.
         */
        private const val DEFAULT_GRAVITY = Gravity.TOP or Gravity.START

        /**
         * Builds a prism menu with its constructor function, without displaying it.
         */
        @JvmStatic
        fun create(context: Context): ZMPrismMenu {
            return ZMPrismMenu(context)
        }

        /**
         * Builds a prism menu with its constructor function, and directly displays it.
         */
        @JvmStatic
        fun show(
            context: Context,
            anchor: View,
            items: List<PrismMenuItem>,
            click: OnMenuClickListener,
        ) {
            // Uses the default size, offsets and gravity, with no groups, dividers or checked
            // icons.
            val menu = ZMPrismMenu(context)
            menu.setItems(items)
            menu.setOnMenuClickListener(click)
            menu.show(anchor)
        }

        /**
         * Builds a prism menu, runs the optional [build] block on it and then displays it
         * below the given anchor view.
         * You can use the [build] block to configure a wide variety of things about the
         * menu after it has been constructed.
         * @param build - Lambda that will be run with the created [ZMPrismMenu] context.
         */
        fun showWithConfig(context: Context, anchor: View, build: (ZMPrismMenu.() -> Unit)? = null) {
            val prismMenu = ZMPrismMenu(context)
            // Runs before show so that its settings apply to the first display.
            build?.invoke(prismMenu)
            prismMenu.show(anchor)
        }
    }
}
