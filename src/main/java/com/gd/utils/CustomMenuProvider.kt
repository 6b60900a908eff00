/*
 * Menu provider base whose menu creation does nothing; subclasses supply item selection.
 */
package com.gd.utils

import android.view.Menu
import android.view.MenuInflater
import androidx.core.view.MenuProvider

abstract class CustomMenuProvider : MenuProvider {
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) = Unit
}
