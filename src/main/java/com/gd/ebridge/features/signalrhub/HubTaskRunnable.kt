/*
 * Runs one of two hub actions picked by operationCode: 0 starts register with the current senderId
 * in an IO coroutine, and any other code calls teardown.
 */
package com.gd.ebridge.features.signalrhub

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HubTaskRunnable(private val signalrServiceHub: SignalrServiceHub, private val operationCode: Int) : Runnable
{
	override fun run()
	{
		when (operationCode)
		{
			0 ->
			{
				// senderId is read before locking, so register gets the value present when run
				// starts.
				val senderId = signalrServiceHub.senderId
				synchronized(signalrServiceHub)
				{
					signalrServiceHub.launch(Dispatchers.IO) {
						signalrServiceHub.register(this, senderId)
					}
				}
			}

			else -> signalrServiceHub.teardown()
		}
	}
}
