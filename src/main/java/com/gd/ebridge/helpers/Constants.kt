/*
 * Declares an empty singleton object with no members or state.
 */
package com.gd.ebridge.helpers

object Constants
