/*
 * Forwards each hub subscription payload to the hub's handleMessage, tagged with an event name
 * chosen by the operationCode fixed at construction.
 */
package com.gd.ebridge.features.signalrhub

import com.github.signalr4j.client.hubs.SubscriptionHandler1
import java.util.concurrent.ConcurrentHashMap

class HubEventHandler(private val signalrServiceHub: SignalrServiceHub, private val operationCode: Int) : SubscriptionHandler1<ConcurrentHashMap<*, *>>
{
	override fun run(map: ConcurrentHashMap<*, *>)
	{
		@Suppress("UNCHECKED_CAST")
		val originalMap = map as ConcurrentHashMap<String, Any>
		// Code 0 selects the received-message event; every other code, for example 1, is treated
		// as a send result.
		when (operationCode)
		{
			0 -> signalrServiceHub.handleMessage(originalMap, "OnReceiveMessage")
			else -> signalrServiceHub.handleMessage(originalMap, "OnSendMessageResult")
		}
	}
}
