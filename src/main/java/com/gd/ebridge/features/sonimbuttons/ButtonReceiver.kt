/*
 * A broadcast receiver whose onReceive leaves every intent unhandled; its companion object is
 * empty.
 */
package com.gd.ebridge.features.sonimbuttons

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class ButtonReceiver : BroadcastReceiver()
{
	override fun onReceive(context: Context, intent: Intent)
	{
	}

	companion object {

	}
}
