/*
 * Sets the hub's connectionError flag when called with false or null; a true value leaves the flag
 * unchanged.
 */
package com.gd.ebridge.features.signalrhub

class ConnectionFlagHandler(private val signalrServiceHub: SignalrServiceHub) : (Boolean?) -> Unit
{
	override fun invoke(internetAvailable: Boolean?)
	{
		if (internetAvailable == true) return

		signalrServiceHub.connectionError = true
	}

}
