package com.gd.ebridge.activities.main

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.drawerlayout.widget.DrawerLayout
import com.gd.ebridge.databinding.ActivityMainBinding
import com.gd.ebridge.databinding.ViewLifenetMonitorDataBinding
import com.garvira.android.app.eNetMessenger.R

/**
 * Inflates activity_main and hands its views to [ActivityMainBinding]. The layout's root is the
 * navigation drawer, so it is passed both as the root and as navDrawer.
 */
internal fun inflateMainBinding(inflater: LayoutInflater): ActivityMainBinding {
    val root = inflater.inflate(R.layout.activity_main, null, false) as DrawerLayout
    fun <T : View> find(id: Int): T = root.findViewById(id)
        ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    return ActivityMainBinding(
        root,
        find(R.id.titleText), find(R.id.subtitleText), find(R.id.usernameText),
        find(R.id.emailText), find(R.id.statusText), find(R.id.countText),
        find(R.id.hintText), find(R.id.infoText),
        find(R.id.bottomNavigation), find(R.id.contentLayout),
        find(R.id.fab), find(R.id.loadingLayout),
        root, find(R.id.footerLayout),
        find(R.id.progressBar), find(R.id.toolbar)
    )
}

/**
 * Inflates view_lifenet_monitor_data and hands its views to [ViewLifenetMonitorDataBinding]. The
 * layout's root is its content layout, so it is passed for both.
 */
internal fun inflateMonitorDataBinding(inflater: LayoutInflater): ViewLifenetMonitorDataBinding {
    val root = inflater.inflate(R.layout.view_lifenet_monitor_data, null, false) as LinearLayout
    return ViewLifenetMonitorDataBinding(
        root, root, root.findViewById(R.id.listView)!!, root.findViewById(R.id.titleText)!!
    )
}
