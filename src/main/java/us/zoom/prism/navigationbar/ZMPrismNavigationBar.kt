package us.zoom.prism.navigationbar

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.IntDef
import androidx.annotation.Px
import androidx.core.content.ContextCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.CollectionInfoCompat
import androidx.core.view.children
import androidx.customview.view.AbsSavedState
import java.lang.ref.WeakReference
import us.zoom.prism.R
import us.zoom.prism.layout.ZMPrismFrameLayout
import us.zoom.prism.layout.ZMPrismLinearLayout
import us.zoom.proguard.BadgeDescriptions
import us.zoom.proguard.ColorResolver
import us.zoom.proguard.ZMPrismBadgeView

/**
 * Hosts items in an inner linear layout; the only way to attach children is through the addView
 * overrides or addItem.
 */
open class ZMPrismNavigationBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0,
    defStyleRes: Int = 0
) : ZMPrismFrameLayout(
    context,
    attrs,
    defStyleAttrs,
    defStyleRes
) {
    companion object {

        /**
         * Horizontal orientation. Items are arranged side by side.
         */
        const val ORIENTATION_HORIZONTAL = LinearLayout.HORIZONTAL

        /**
         * Vertical orientation. Items are arranged one below another.
         */
        const val ORIENTATION_VERTICAL = LinearLayout.VERTICAL

        /**
         * Items share the space along the main axis equally.
         */
        const val CHAIN_SPREAD = 0

        /**
         * Items are laid out without equal weights along the main axis.
         */
        const val CHAIN_PACKED = 1

        /**
         * The badge is shown as a dot.
         */
        const val BADGE_STYLE_DOT = 0

        /**
         * The badge shows a number.
         */
        const val BADGE_STYLE_NUMBER = 1

        /**
         * The badge shows a number capped at a maximum.
         */
        const val BADGE_STYLE_MAX = 2

        /**
         * The badge shows an icon.
         */
        const val BADGE_STYLE_ICON = 3

        /**
         * Index value meaning that no item is selected.
         */
        const val NO_SELECTION = -1

    }

    /**
     * Values match LinearLayout's, so they can be passed straight to the inner container.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(
        ORIENTATION_HORIZONTAL,
        ORIENTATION_VERTICAL,
    )
    annotation class Orientation

    @Retention(AnnotationRetention.SOURCE)
    @IntDef(
        CHAIN_SPREAD,
        CHAIN_PACKED
    )
    annotation class ChainStyle

    @Retention(AnnotationRetention.SOURCE)
    @IntDef(
        BADGE_STYLE_DOT,
        BADGE_STYLE_NUMBER,
        BADGE_STYLE_MAX,
        BADGE_STYLE_ICON
    )
    annotation class BadgeStyle

    /**
     * Interface for responding to navigation item selection events.
     *
     * `onItemSelected` is called for the item that becomes selected, while `onItemReselected` is
     * called for the previously selected item when a different item gets selected.
     */
    interface OnNavigationItemSelectListener {
        fun onItemSelected(
            item: NavigationItem,
            parent: ZMPrismNavigationBar
        ) {
        }

        /**
         * Despite its name, this is called for the item that loses selection when another index is
         * picked, not when the same item is tapped again.
         */
        fun onItemReselected(
            item: NavigationItem,
            parent: ZMPrismNavigationBar
        )
    }

    /**
     * Represents an item in the `ZMPrismNavigationBar`.
     *
     * The `NavigationItem` class encapsulates the data and behavior of a single navigation item, including
     * its text, icon, badge settings, and optional tag. It also maintains a reference to a `ZMPrismBadgeView`
     * instance, which can display badge information such as count or status.
     *
     * Each `NavigationItem` can be configured with an ID, text, icon, and other properties that
     * determine its appearance and behavior within the navigation bar. The class provides methods for
     * binding a badge view and resetting the item.
     */
    open class NavigationItem {

        var tag: Any? = null
        var itemId: Int = -1
        var text: CharSequence? = null
            set(value) {
                field = value
                badgeViewRef?.get()?.text = value
            }
        var icon: Drawable? = null
            set(value) {
                field = value
                badgeViewRef?.get()?.icon = value
            }
        var badgeStyle: Int = BADGE_STYLE_ICON
            set(value) {
                field = value
                badgeViewRef?.get()?.badgeStyle = value
            }
        var badgeCount: Int = 0
            set(value) {
                field = value
                badgeViewRef?.get()?.badgeCount = badgeCount
            }
        var maxBadgeCount: Int = 99
            set(value) {
                field = value
                badgeViewRef?.get()?.maxBadgeCount = value
            }
        var customBadgeDesc: BadgeDescriptions.CustomBadgeDesc? = null
            set(value) {
                field = value
                badgeViewRef?.get()?.customBadgeDesc = value
            }

        /**
         * Weak, so the item never keeps a detached badge view alive; while attached, the container
         * holds the strong reference.
         */
        var badgeViewRef: WeakReference<ZMPrismBadgeView>? = null
            private set

        /**
         * Copies the current state into the view before storing the reference, so a freshly bound
         * view starts in sync.
         */
        internal fun bindBadgeView(view: ZMPrismBadgeView) {
            view.text = text
            view.icon = icon
            view.setBadgeStyle(badgeStyle)
            view.setBadgeCount(badgeCount)
            view.setMaxBadgeCount(maxBadgeCount)
            view.customBadgeDesc = customBadgeDesc
            badgeViewRef = WeakReference(view)
        }

        /**
         * The fields are cleared before badgeViewRef, so the setters also blank the detached view;
         * after this, addItem binds a new view.
         */
        internal fun reset() {
            itemId = -1
            tag = null
            text = null
            icon = null
            badgeStyle = BADGE_STYLE_ICON
            badgeCount = 0
            maxBadgeCount = 99
            badgeViewRef = null
        }

    }

    private val container: ZMPrismLinearLayout = ZMPrismLinearLayout(context)

    /**
     * Kept index-for-index in step with the container's children; every add and remove touches
     * both at the same position.
     */
    private val _navigationItems: ArrayList<NavigationItem> = ArrayList()

    val navigationItems: List<NavigationItem> = _navigationItems

    /**
     * Always NO_SELECTION or a valid index into _navigationItems; add and remove shift it to keep
     * pointing at the same item.
     */
    var selectedIndex: Int = NO_SELECTION
        private set

    @Orientation
    var orientation: Int =
        context.obtainStyledAttributes(attrs, R.styleable.ZMPrismNavigationBar, defStyleAttrs, 0)
            .let {
                val value = it.getInt(
                    R.styleable.ZMPrismNavigationBar_android_orientation,
                    ORIENTATION_HORIZONTAL
                )
                it.recycle()
                value
            }
        set(value) {
            // Edits the container's existing params in place; these are non-null because init
            // attaches the container.
            if (field != value) {
                field = value
                container.layoutParams.let {
                    if (value == ORIENTATION_HORIZONTAL) {
                        it.width = ViewGroup.LayoutParams.MATCH_PARENT
                        container.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    } else {
                        it.width = ViewGroup.LayoutParams.WRAP_CONTENT
                        container.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    }
                }
                container.orientation = value
                updateBadgeOrientation()
                updateChildLayoutParams()
                requestLayout()
            }
        }

    /**
     * Retrieves the currently selected navigation item, if any.
     *
     * @return The [NavigationItem] that is currently selected, or `null` if no item is selected.
     */
    val selectedTab: NavigationItem?
        get() = navigationItems.getOrNull(selectedIndex)

    @ChainStyle
    var chainStyle: Int = CHAIN_SPREAD
        set(value) {
            if (field != value) {
                field = value
                updateChildLayoutParams()
            }
        }

    @BadgeStyle
    var badgeStyle: Int = BADGE_STYLE_DOT
        set(value) {
            // Sets only the bar-wide parentBadgeStyle; each item's own badgeStyle is left alone.
            if (field != value) {
                field = value
                _navigationItems.forEach {
                    it.badgeViewRef?.get()?.let { badgeView ->
                        badgeView.parentBadgeStyle = value
                    }
                }
            }
        }

    var onNavigationItemSelectListener: OnNavigationItemSelectListener? = null

    /**
     * Font size of the badge text.
     */
    @Px
    var badgeTextSize: Float = context
        .obtainStyledAttributes(
            attrs,
            R.styleable.ZMPrismNavigationBar,
            defStyleAttrs,
            0
        ).let {
            val value = it.getDimension(
                R.styleable.ZMPrismNavigationBar_prismBadgeTextSize,
                resources.getDimension(R.dimen.mobile_fontSize_xxs)
            )
            it.recycle()
            value
        }
        set(value) {
            if (field == value) {
                return
            }
            field = value
            // Only attached badge views are updated; later items pick up the current value in
            // addItem.
            for (i in 0 until container.childCount) {
                val child = container.getChildAt(i)
                if (child is ZMPrismBadgeView) {
                    child.badgeTextSize = value
                }
            }
        }

    /**
     * Text color of the badge text.
     */
    @ColorInt
    var badgeTextColor: Int = context.obtainStyledAttributes(
        attrs,
        R.styleable.ZMPrismNavigationBar,
        defStyleAttrs,
        0
    ).let {
        val value = ColorResolver.resolve(this)
            .resolveColor(
                it,
                R.styleable.ZMPrismNavigationBar_prismBadgeTextColor,
                R.color.inverse_inverse_global_default
            )
        it.recycle()
        value
    }
        set(value) {
            if (field == value) {
                return
            }
            field = value
            for (i in 0 until container.childCount) {
                val child = container.getChildAt(i)
                if (child is ZMPrismBadgeView) {
                    child.badgeTextColor = value
                }
            }
        }

    /**
     * Background color of the badge.
     */
    @ColorInt
    var badgeFillColor: Int = context.obtainStyledAttributes(
        attrs,
        R.styleable.ZMPrismNavigationBar,
        defStyleAttrs,
        0
    ).let {
        val value = ColorResolver.resolve(this)
            .resolveColor(
                it,
                R.styleable.ZMPrismNavigationBar_prismBadgeFillColor,
                R.color.fill_fill_error
            )
        it.recycle()
        value
    }
        set(value) {
            if (field == value) {
                return
            }
            field = value
            for (i in 0 until container.childCount) {
                val child = container.getChildAt(i)
                if (child is ZMPrismBadgeView) {
                    child.badgeFillColor = value
                }
            }
        }

    init {
        container.orientation = orientation
        // Calls super directly because this class's addView overrides reject anything but
        // ZMPrismNavigationNode.
        super.addView(
            container, 0, if (orientation == ORIENTATION_HORIZONTAL) {
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
            } else {
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        )
        container.setBackgroundColor(
            ContextCompat.getColor(context, R.color.fill_fill_default)
        )
        setupAccessibility()
    }

    /**
     * Converts a declared node into an item; the node view itself is never attached.
     */
    private fun createNavigationItem(node: ZMPrismNavigationNode): NavigationItem =
        NavigationItem().apply {
            itemId = node.itemId
            tag = node.tag
            text = node.text
            icon = ContextCompat.getDrawable(
                context, node.iconRes
            )
            bindBadgeView(context.createBadgeView())
        }

    private fun Context.createBadgeView(): ZMPrismBadgeView = ZMPrismBadgeView(this)

    private fun createItemLayoutParams(): LinearLayout.LayoutParams {
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        // Spread gives each item zero size and weight 1 along the main axis, so space is split
        // equally: four items in 400px get 100px each.
        if (chainStyle == CHAIN_SPREAD) {
            if (orientation == ORIENTATION_HORIZONTAL) {
                params.width = 0
            } else {
                params.height = 0
            }
            params.weight = 1.0f
        } else if (orientation == ORIENTATION_HORIZONTAL) {
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT
        } else {
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT
        }
        return params
    }

    private fun setupAccessibility() {
        container.isFocusable = true
        container.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfo
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                // One row with one column per item, in either orientation. It is rebuilt each time
                // node info is requested, so it tracks the current count.
                val collectionInfo = CollectionInfoCompat.obtain(
                    1,
                    navigationItems.size,
                    false,
                    CollectionInfoCompat.SELECTION_MODE_SINGLE
                )
                AccessibilityNodeInfoCompat.wrap(info).setCollectionInfo(collectionInfo)
            }
        }
    }

    /**
     * Every overload ignores the passed size and params. Items get their params from
     * createItemLayoutParams.
     */
    final override fun addView(child: View) {
        addChildView(child, -1)
    }

    final override fun addView(child: View, index: Int) {
        addChildView(child, index)
    }

    final override fun addView(child: View, width: Int, height: Int) {
        addChildView(child, -1)
    }

    final override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams?) {
        addChildView(child, index)
    }

    final override fun addView(child: View, params: ViewGroup.LayoutParams?) {
        addChildView(child, -1)
    }

    private fun addChildView(view: View, index: Int) {
        // Declared children must be nodes, which become NavigationItems. Other views would bypass
        // the item list.
        if (view !is ZMPrismNavigationNode) {
            throw IllegalArgumentException(
                "Only ZMPrismNavigationNode can be added to ZMPrismNavigationBar."
            )
        }
        addNode(view, index)
    }

    private fun addNode(node: ZMPrismNavigationNode, index: Int) {
        createNavigationItem(node).let {
            addItem(it, index)
        }
    }

    /**
     * Removes all navigation items from the navigation bar.
     */
    fun clearItems() {
        selectedTab?.badgeViewRef?.get()?.isChecked = false
        _navigationItems.clear()
        container.removeAllViews()
        selectedIndex = NO_SELECTION
    }

    /**
     * Adds a list of navigation items to the navigation bar.
     *
     * @param itemList The list of [NavigationItem] to be added to the navigation bar.
     */
    fun addItems(itemList: List<NavigationItem>) {
        itemList.forEach(::addItem)
    }

    /**
     * Sets the navigation items in the navigation bar by clearing existing items
     * and adding the provided list of items.
     *
     * @param itemList The new list of [NavigationItem] to replace the current items.
     */
    fun setItems(itemList: List<NavigationItem>) {
        clearItems()
        addItems(itemList)
    }

    /**
     * Adds a navigation item to the navigation bar at the specified index.
     * If an index is provided (other than -1), it adjusts the selected index if necessary.
     *
     * @param item The [NavigationItem] to add.
     * @param index The index at which to add the item. If -1, the item is added to the end.
     */
    @JvmOverloads
    fun addItem(
        item: NavigationItem,
        index: Int = -1
    ) {
        // -1 here means append; it is the same value as NO_SELECTION.
        val actualIndex = if (index == NO_SELECTION) {
            _navigationItems.size
        } else {
            index
        }
        // Reuses a badge view bound earlier if it is still alive. An item cleared by clearItems
        // keeps its view; one removed with removeItemAt gets a new one.
        val badgeView = item.badgeViewRef?.get() ?: context.createBadgeView().also {
            item.bindBadgeView(it)
        }
        badgeView.badgeTextSize = badgeTextSize
        badgeView.badgeTextColor = badgeTextColor
        badgeView.badgeFillColor = badgeFillColor
        // The list is updated before the view is added. An out-of-range index throws here, before
        // the container changes.
        _navigationItems.add(actualIndex, item)
        badgeView.orientation = orientation
        badgeView.parentBadgeStyle = badgeStyle
        container.addView(badgeView, actualIndex, createItemLayoutParams())
        // Captures the item, not the index, so taps still select the right item after inserts or
        // removals.
        badgeView.setOnClickListener {
            selectItem(item)
        }
        // Keeps the same item selected. If index 2 is selected, inserting at 1 or 2 moves it to 3.
        // Appends never shift it.
        if (index != -1 && index <= selectedIndex) {
            selectedIndex++
        }
    }

    /**
     * Removes a navigation item at the specified index from the navigation bar.
     *
     * @param index The index of the item to remove. If the index is out of bounds, no action is taken.
     */
    fun removeItemAt(index: Int) {
        if (index < 0 || index >= _navigationItems.size) {
            return
        }
        val item = _navigationItems.removeAt(index)
        item.badgeViewRef?.get()?.let {
            container.removeView(it)
        }
        // Runs after the view is detached.
        item.reset()
        // Removing the selected item clears the selection with no listener callback. Removing
        // before it shifts it: selected 3, remove 1 gives 2.
        if (selectedIndex == index) {
            selectedIndex = NO_SELECTION
        } else if (index < selectedIndex) {
            selectedIndex--
        }
    }

    /**
     * Removes the specified navigation item from the navigation bar.
     *
     * @param item The [NavigationItem] to remove.
     */
    fun removeItem(item: NavigationItem) {
        // An absent item gives -1, which removeItemAt ignores.
        val index = _navigationItems.indexOf(item)
        removeItemAt(index)
    }


    /**
     * Removes all the navigation items with the passed id
     *
     * @param itemId The id of items to be removed
     */
    fun removeItemsById(itemId: Int) {
        // Walks backwards so a removal never shifts an index still to be visited.
        for (index in _navigationItems.lastIndex downTo 0) {
            if (itemId == _navigationItems[index].itemId) {
                removeItemAt(index)
            }
        }
    }

    /**
     * Selects the specified navigation item in the navigation bar.
     *
     * @param item The [NavigationItem] to select. If the item is not found, no action is taken.
     */
    fun selectItem(item: NavigationItem) {
        val index = _navigationItems.indexOf(item)
        selectIndex(index)
    }

    /**
     * Selects the navigation item at the specified index.
     *
     * If a different item was selected before, it is unchecked and passed to
     * [OnNavigationItemSelectListener.onItemReselected]. The item at the given index is then
     * checked and passed to [OnNavigationItemSelectListener.onItemSelected].
     *
     * @param index The index of the item to select. If the index is out of bounds, no action is taken.
     */
    fun selectIndex(index: Int) {
        if (index < 0 || index >= _navigationItems.size) {
            return
        }
        // Re-selecting the current index skips the deselect step but still fires onItemSelected
        // again.
        if (selectedIndex != index) {
            _navigationItems.getOrNull(selectedIndex)?.let {
                it.badgeViewRef?.get()?.isChecked = false
                // At this point selectedIndex still holds the old index.
                onNavigationItemSelectListener?.onItemReselected(it, this)
            }
        }
        // Updated before onItemSelected, so the listener sees the new selection.
        selectedIndex = index
        _navigationItems[index].let {
            it.badgeViewRef?.get()?.isChecked = true
            onNavigationItemSelectListener?.onItemSelected(it, this)
        }
    }

    /**
     * Selects the navigation item with the specified ID.
     *
     * If no item with the given ID is found, no action is taken.
     *
     * @param itemId The ID of the item to select.
     */
    fun selectItemById(itemId: Int) {
        // Selects the first match only; no match gives -1, which selectIndex ignores.
        val index = _navigationItems.indexOfFirst {
            it.itemId == itemId
        }
        selectIndex(index)
    }

    private fun updateChildLayoutParams() {
        container.children.forEach {
            // Replaces every child's params so a chain-style or orientation change flips the
            // weighted axis.
            it.layoutParams = createItemLayoutParams()
        }
    }

    private fun updateBadgeOrientation() {
        _navigationItems.forEach {
            it.badgeViewRef?.get()?.let { badgeView ->
                badgeView.orientation = orientation
            }
        }
    }

    /**
     * Values go through the setters, so layout and badge views are refreshed. Items and selection
     * are not part of the saved state.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        (state as? SavedState)?.let {
            super.onRestoreInstanceState(it.superState)
            orientation = it.orientation
            chainStyle = it.chainStyle
            badgeStyle = it.badgeStyle
            return
        }
        super.onRestoreInstanceState(state)
    }

    override fun onSaveInstanceState(): Parcelable? {
        // Returns null when the superclass saves nothing.
        return super.onSaveInstanceState()?.let { superState ->
            SavedState(superState).let {
                it.orientation = orientation
                it.chainStyle = chainStyle
                it.badgeStyle = badgeStyle
                it
            }
        }
    }

    class SavedState : AbsSavedState {

        var orientation: Int = ORIENTATION_HORIZONTAL

        var chainStyle: Int = CHAIN_SPREAD

        var badgeStyle: Int = BADGE_STYLE_DOT

        constructor(source: Parcel) : this(source, null)
        /**
         * Reads must follow the same order as writeToParcel.
         */
        constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
            orientation = source.readInt()
            chainStyle = source.readInt()
            badgeStyle = source.readInt()
        }

        constructor(superState: Parcelable) : super(superState)

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            dest.writeInt(orientation)
            dest.writeInt(chainStyle)
            dest.writeInt(badgeStyle)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.ClassLoaderCreator<SavedState> {
                override fun createFromParcel(source: Parcel): SavedState {
                    return SavedState(source)
                }

                override fun createFromParcel(source: Parcel, loader: ClassLoader?): SavedState {
                    return SavedState(source, loader)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

}
