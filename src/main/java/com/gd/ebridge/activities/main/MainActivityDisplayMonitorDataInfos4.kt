/*
 * Collapses the monitor data content area so it takes no layout space.
 */
package com.gd.ebridge.activities.main

import android.view.View
import com.gd.ebridge.databinding.ViewLifenetMonitorDataBinding

internal fun hideMonitorDataContent(binding: ViewLifenetMonitorDataBinding) {

    binding.contentLayout.visibility = View.GONE
}
