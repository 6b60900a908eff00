/*
 * Lets a bottom navigation fragment register itself with its host activity.
 */
package com.gd.ebridge.base

interface BottomNavigationInterface {
    fun registerBottomNavigation(fragment: BottomNavigationBaseFragment)
}
