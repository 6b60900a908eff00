/*
 * Supplies the row views for the list inside ZMPrismMenu. It holds the items, builds or reuses
 * each row, binds title, icons, enabled state and divider, and gives the row a rounded background
 * that depends on its position. addGroup records where each group ends in groupTagPositions, and
 * the divider rule in getView reads that set. A row click reports the item to the menu's listener
 * and then dismisses the owning menu. The checked-icon and divider flags are read only in getView,
 * and their setters do not notify the list.
 */
package us.zoom.prism.menu

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import us.zoom.prism.R
import us.zoom.prism.image.ZMPrismImageView
import us.zoom.prism.text.ZMPrismTextView
import us.zoom.proguard.CornerShapeHelper
import us.zoom.proguard.DpConverter
import us.zoom.proguard.PrismMenuItem
import us.zoom.proguard.RippleDrawableHelper
import us.zoom.proguard.ZmPrismMenuItemBinding

class ZMPrismMenuAdapter(
    private val context: Context,
    private val menu: ZMPrismMenu,
) : BaseAdapter() {

    private val itemList = mutableListOf<PrismMenuItem>()
    /**
     * Holds the index of the last row of every group except the final one. Example: addGroup of
     * two items and then of one item leaves {1}, so only row 1 shows a divider. When this set is
     * non-empty, showDivider is ignored. The last row never shows a divider.
     */
    private val groupTagPositions = HashSet<Int>()
    private val layoutInflater = LayoutInflater.from(context)

    private var showCheckedIcon = false
    private var showDivider = false

    private var onMenuClickListener: ZMPrismMenu.OnMenuClickListener? = null

    override fun getCount(): Int {
        return itemList.size
    }

    /**
     * Returns null for an out-of-range position instead of throwing, and getView then skips
     * binding.
     */
    override fun getItem(position: Int): PrismMenuItem? {
        return itemList.getOrNull(position)
    }

    /**
     * The id is just the position, so it changes whenever the list is replaced.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val itemView: View
        val viewHolder: ViewHolder?
        if (convertView == null) {
            val binding = ZmPrismMenuItemBinding.inflate(layoutInflater, parent, false)
            itemView = binding.root
            viewHolder = ViewHolder(binding)
            itemView.tag = viewHolder
        } else {
            itemView = convertView
            // A recycled view whose tag is not a ViewHolder still gets its background and delegate
            // set, but no content.
            viewHolder = itemView.tag as? ViewHolder
        }

        val item = getItem(position)
        if (viewHolder != null && item != null) {
            viewHolder.setEnabled(item.isEnabled)
            viewHolder.title.text = item.title
            viewHolder.leadingIcon.setImageDrawable(item.leadingIcon?.getDrawable(context))
            viewHolder.leadingIcon.contentDescription = item.leadingIcon?.contentDescription

            // The icon shows only if the item is checked and the flag is on; otherwise it is
            // cleared with null. The library default is used when the item has no icon of its own.
            val checkedIconDrawable = if (item.isChecked && showCheckedIcon) {
                item.checkedIcon?.getDrawable(context)
                    ?: ContextCompat.getDrawable(context, R.drawable.zm_prism_menu_checked_trailing_icon)
            } else null
            viewHolder.checkedIcon.setImageDrawable(checkedIconDrawable)
            viewHolder.checkedIcon.contentDescription = item.checkedIcon?.contentDescription

            // The divider shows on every row when no groups exist, otherwise only at group ends.
            viewHolder.divider.visibility = if (position == this.count - 1
                || (showDivider && groupTagPositions.isEmpty()).not() && !groupTagPositions.contains(position)
            ) View.GONE else View.VISIBLE

            // The listener is reassigned on every bind, so a recycled row reports the item it
            // currently shows.
            viewHolder.itemView.setOnClickListener { view -> onItemClick(this, item, view) }
        }

        // The background is rebuilt on every bind because a recycled view may move between first,
        // middle and last positions.
        itemView.background = createBackgroundByPosition(position)
        itemView.accessibilityDelegate = ItemAccessibilityDelegate(position)
        return itemView
    }

    /**
     * Row 0 gets the radius in the first two slots, the last row in the last two, and middle rows
     * get none. With one item, only the first branch runs.
     */
    private fun createBackgroundByPosition(position: Int): Drawable {
        val backgroundColor = ContextCompat.getColor(context, R.color.fill_fill_default)
        val rippleColor = ContextCompat.getColor(context, R.color.state_state_subtle_neutral_press)
        val cornerRadius = DpConverter.dp2px(context, 12F).toFloat()
        val drawable = if (position == 0) {
            CornerShapeHelper().also {
                it.setFillColor(backgroundColor)
                it.setCornerRadii(cornerRadius, cornerRadius, 0F, 0F)
            }
        } else if (position == count - 1) {
            CornerShapeHelper().also {
                it.setFillColor(backgroundColor)
                it.setCornerRadii(0F, 0F, cornerRadius, cornerRadius)
            }
        } else CornerShapeHelper().also {
            it.setFillColor(backgroundColor)
        }
        return RippleDrawableHelper.createRipple(rippleColor, drawable, null)
    }

    /**
     * Replacing the list also drops every group marker, so groups have to be re-added through
     * addGroup afterwards.
     */
    fun setItemList(itemList: List<PrismMenuItem>) {
        this.itemList.clear()
        groupTagPositions.clear()
        this.itemList.addAll(itemList)
        notifyDataSetChanged()
    }

    /**
     * The marker is taken before appending. A first group on an empty adapter records nothing, and
     * the HashSet collapses a repeated index from an empty group.
     */
    fun addGroup(items: List<PrismMenuItem>) {
        if (count > 0) {
            groupTagPositions.add(count - 1)
        }
        itemList.addAll(items)
        notifyDataSetChanged()
    }

    fun setShowCheckedIcon(showCheckedIcon: Boolean) {
        this.showCheckedIcon = showCheckedIcon
    }

    fun getShowCheckedIcon(): Boolean {
        return showCheckedIcon
    }

    fun setShowDivider(showDivider: Boolean) {
        this.showDivider = showDivider
    }

    fun getShowDivider(): Boolean {
        return showDivider
    }

    fun setMenuClickListener(menuClickListener: ZMPrismMenu.OnMenuClickListener?) {
        onMenuClickListener = menuClickListener
    }

    class ViewHolder(
        itemView: View,
        val leadingIcon: ZMPrismImageView,
        val title: ZMPrismTextView,
        val checkedIcon: ZMPrismImageView,
        val divider: View,
    ) : RecyclerView.ViewHolder(itemView) {

        constructor(binding: ZmPrismMenuItemBinding) : this(
            binding.root,
            binding.leadingIcon,
            binding.title,
            binding.checkedIcon,
            binding.divider,
        )

        /**
         * Sets the same enabled state on the row root and its three children, so all their
         * drawable states agree.
         */
        fun setEnabled(isEnabled: Boolean) {
            itemView.isEnabled = isEnabled
            leadingIcon.isEnabled = isEnabled
            title.isEnabled = isEnabled
            checkedIcon.isEnabled = isEnabled
        }
    }

    companion object {
        /**
         * The menu is dismissed after the listener runs, and also when no listener is set.
         */
        private fun onItemClick(zmPrismMenuAdapter: ZMPrismMenuAdapter, menuItem: PrismMenuItem, view: View) {
            zmPrismMenuAdapter.onMenuClickListener?.onMenuClick(menuItem)
            zmPrismMenuAdapter.menu.dismiss()
        }
    }
}
