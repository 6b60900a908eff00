/*
 * Requires the hosting activity to implement DrawerActivityInterface: onAttach stores the activity
 * as that interface or throws ClassCastException, so the registration in onStart always has a host
 * to call. Subclasses that override either method must call super.
 */
package com.gd.ebridge.base

import android.content.Context
import androidx.annotation.CallSuper

/**
 * A fragment shown as a drawer item: it registers with its DrawerActivityInterface host on every
 * start.
 */
abstract class DrawerItemBaseFragment : BaseFragment() {

    /**
     * Set only in onAttach, so reading it before the fragment is attached throws
     * UninitializedPropertyAccessException.
     */
    lateinit var drawerActivityInterface: DrawerActivityInterface

    open val analyticsName: String? = null

    open fun getScreenTag(): String = getScreenTitle()

    @CallSuper
    override fun onAttach(context: Context) {
        super.onAttach(context)
        when (activity is DrawerActivityInterface) {
            true -> drawerActivityInterface = (activity as DrawerActivityInterface)
            false ->
                throw ClassCastException(
                    "Hosting activity must implement DrawerActivityInterface"
                )
        }
    }

    @CallSuper
    override fun onStart() {
        super.onStart()
        drawerActivityInterface.registerDrawerItem(this)
    }
}
