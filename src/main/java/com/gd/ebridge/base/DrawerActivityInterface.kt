/*
 * Lets a drawer item fragment register itself with its host activity.
 */
package com.gd.ebridge.base

interface DrawerActivityInterface {
    fun registerDrawerItem(fragment: DrawerItemBaseFragment)
}
