/*
 * PagerAdapter that keeps one live fragment per page position and, when a page is destroyed, keeps
 * only its saved state and tag so the page can be rebuilt later. instantiateItem and destroyItem
 * queue adds and removes on one shared transaction, which finishUpdate commits and runs at once.
 * Three lists indexed by position hold live fragments, saved states and tags, and they are padded
 * with nulls as positions grow. saveState and restoreState carry these lists and the live
 * fragments across recreation.
 */
package com.gd.ebridge.custom

import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager.widget.PagerAdapter
import com.gd.utils.logDebug
import com.gd.utils.logWarn

abstract class FragmentStatePagerAdapter(
    private val fragmentManager: FragmentManager
) : PagerAdapter() {

    /**
     * Saved state per position, set when that page is destroyed or restored from a bundle; null
     * means a fresh fragment.
     */
    private val savedStates = ArrayList<Fragment.SavedState?>()
    /**
     * Tag recorded per position at destroy time. It is a var because restoreState may replace it
     * with the restored list.
     */
    private var fragmentTags = ArrayList<String?>()
    private val fragments = ArrayList<Fragment?>()
    /**
     * The page currently shown, the only one with menu visibility and user-visible hint switched
     * on.
     */
    private var currentPrimaryItem: Fragment? = null
    /**
     * Opened lazily by the first add or remove of an update, and cleared by finishUpdate.
     */
    private var currentTransaction: FragmentTransaction? = null

    override fun startUpdate(container: ViewGroup) {}

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        // A live fragment at this position is returned as is, with no transaction.
        if (fragments.size > position && fragments[position] != null) {
            fragments[position]?.let {
                return it
            }
        }

        if (currentTransaction == null)
            currentTransaction = fragmentManager.beginTransaction()

        val fragment = getItem(position)
        val fragmentTag = getItemTag(position)

        this.javaClass.logDebug("Adding item #$position: f=$fragment t=$fragmentTag")

        // Saved state is applied only when the tags match; TextUtils.equals treats two nulls as
        // equal, so with the default null tag any state saved at that position is reused.
        if (savedStates.size > position && TextUtils.equals(
                fragmentTag,
                fragmentTags[position]
            )
        ) {
            savedStates[position]?.let {
                fragment.setInitialSavedState(it)
            }
        }

        // Pads the list so position becomes a valid index; for example, a size of 1 and position 3
        // add three nulls.
        while (fragments.size <= position)
            fragments.add(null)

        // New pages start hidden; setPrimaryItem later shows the current one.
        fragment.apply {
            setMenuVisibility(false)
            userVisibleHint = false
        }.also {
            fragments[position] = it
        }

        // Non-null here because it was opened above when missing.
        currentTransaction!!.add(container.id, fragment, fragmentTag)

        return fragment

    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        var fragment = obj as Fragment
        val fm = fragmentManager

        if (currentTransaction == null) currentTransaction = fm.beginTransaction()

        javaClass.logDebug("Removing item #$position: f=$obj v=${fragment.view} t=${fragment.tag}")

        // Both lists grow together, so savedStates and fragmentTags keep the same length.
        while (savedStates.size <= position) {
            savedStates.add(null)
            fragmentTags.add(null)
        }
        // State is captured before the remove is queued, so a later instantiateItem at this
        // position can restore it.
        savedStates[position] = fm.saveFragmentInstanceState(fragment)
        fragmentTags[position] = fragment.tag

        // Emptying the slot makes the next instantiateItem at this position build a fresh
        // fragment.
        if (fragments.size > position) {
            fragments[position] = null
        }
        currentTransaction?.remove(fragment)
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        val fragment = obj as Fragment
        // Flags change only when the primary page changes: the old primary is hidden before the
        // new one is shown.
        if (fragment != currentPrimaryItem) {
            currentPrimaryItem?.let {
                it.setMenuVisibility(false)
                it.userVisibleHint = false
            }
            fragment.apply {
                setMenuVisibility(true)
                userVisibleHint = true
            }
            currentPrimaryItem = fragment
        }
    }

    override fun finishUpdate(container: ViewGroup) {
        // commitAllowingStateLoss lets the commit run even after the host saved its state, and
        // executePendingTransactions applies it now, so added fragments have views before the
        // pager matches them.
        currentTransaction?.let {
            it.commitAllowingStateLoss()
            currentTransaction = null
            fragmentManager.executePendingTransactions()
        }
    }

    /**
     * A view belongs to a page when it is that fragment's root view.
     */
    override fun isViewFromObject(view: View, obj: Any) = (obj as Fragment).view == view

    override fun saveState(): Parcelable? {

        // Returns null when there are neither saved states nor live fragments.
        var state: Bundle? = null

        // Saved states go under "states" and tags under "tags".
        if (savedStates.size > 0) {
            state = Bundle()
            savedStates.toTypedArray().let {
                state!!.putParcelableArray("states", it)
            }
            state!!.putStringArrayList("tags", fragmentTags)
        }

        // Each live fragment is stored through the fragment manager under "f" plus its position,
        // for example "f2" for position 2.
        fragments.indices.forEach {
            val f = fragments[it]
            if (f != null) {
                if (state == null) state = Bundle()
                "f$it".let {
                    fragmentManager.putFragment(state!!, it, f)
                }
            }
        }

        return state
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        state?.let {
            val bundle = it as Bundle
            bundle.classLoader = loader

            // All three lists are rebuilt; if "tags" is missing, the current list is cleared and
            // kept, and entries that are not Fragment.SavedState become null.
            bundle.getParcelableArray("states").also { stateArray ->
                savedStates.clear()
                fragments.clear()
                fragmentTags = bundle.getStringArrayList("tags") ?: run {
                    fragmentTags.clear()
                    fragmentTags
                }
                stateArray?.let{
                    stateArray.forEach {
                        savedStates.add(it as? Fragment.SavedState)
                    }
                }
                // Every key starting with "f" is read as a position; a fragment that cannot be
                // found is logged and its slot stays null.
                bundle.keySet().forEach {
                    if(it.startsWith("f")){
                        var index = it.substring(1).toInt()
                        fragmentManager?.getFragment(bundle,it)?.let {
                            while (fragments.size <= index) fragments.add(null)
                            // Restored fragments stay hidden until setPrimaryItem picks one.
                            it.setMenuVisibility(false)
                            fragments[index] = it
                        }?: run{
                            this.javaClass.logWarn("Bad fragment at key $it")
                        }
                    }
                }
            }
        }
    }

    /**
     * Clearing the live fragments makes instantiateItem call getItem again for every position;
     * exceptions from the superclass call are swallowed.
     */
    override fun notifyDataSetChanged() {
        try {
            fragments.clear()
            super.notifyDataSetChanged()
        }catch (ignore:Exception){}
    }

    /**
     * The default tag is null; an override gives each position a tag, used both for the fragment
     * manager add and for the saved-state match.
     */
    open fun getItemTag(position: Int): String? {
        return null
    }

    /**
     * Return the Fragment associated with a specified position.
     */
    abstract fun getItem(position: Int): Fragment

}
