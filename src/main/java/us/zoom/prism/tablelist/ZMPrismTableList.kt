package us.zoom.prism.tablelist

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import us.zoom.proguard.TableColumnType
import us.zoom.proguard.TableCellType
import us.zoom.proguard.TableListAdapter
import us.zoom.proguard.TableListItem

/**
 * A RecyclerView that shows a table list with a vertical linear layout.
 *
 * Column types are given as pairs of [TableColumnType] and [TableCellType] by [setColumnTypes].
 * Items are set by [setItems] or [setItemList].
 *
 * @see [TableListItem]
 * @see [TableColumnType]
 * @see [TableCellType]
 */
class ZMPrismTableList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * The adapter is given this list as its constructor argument, so it exists before the init
     * block installs it.
     */
    private val adapter = TableListAdapter(this)
    /**
     * A LinearLayoutManager built from a context alone lays items out vertically.
     */
    private val layoutManager = LinearLayoutManager(context)

    init {
        setAdapter(adapter)
        setLayoutManager(layoutManager)
        // Disable default item animation
        itemAnimator = null
    }

    fun setupAdapter() {
        adapter.a(context)
    }

    fun setItems(list: List<TableListItem>) {
        adapter.b(list)
    }

    /**
     * The vararg pairs are copied into a List before they reach the adapter; with no arguments an
     * empty list is passed.
     */
    fun setColumnTypes(vararg columnTypes: Pair<TableColumnType, TableCellType>) {
        adapter.a(context, columnTypes.toList())
    }

    /**
     * The return type is narrowed to TableListAdapter so callers get the concrete adapter without
     * a cast.
     */
    override fun getAdapter(): TableListAdapter {
        return adapter
    }

    fun getItemList(): List<TableListItem> {
        return adapter.c()
    }

    fun setItemList(items: List<TableListItem>) {
        adapter.c(items)
    }
}
