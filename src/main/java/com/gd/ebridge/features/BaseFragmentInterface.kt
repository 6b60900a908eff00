package com.gd.ebridge.features

/**
 * Implementations return false when they leave the back press unhandled.
 */
interface BaseFragmentInterface {
    /* return true if consumed back press event */
    fun onBackPressed():Boolean
}
