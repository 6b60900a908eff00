package com.gd.ebridge.features.signalrhub

import com.github.signalr4j.client.hubs.SubscriptionHandler1
import java.util.concurrent.ConcurrentHashMap

class HubEventHandler(private val signalrServiceHub: SignalrServiceHub, private val operationCode: Int) : SubscriptionHandler1<Any?>
{
	override fun run(map: Any?)
	{
		val originalMap = map as ConcurrentHashMap<*, *>
		when (operationCode)
		{
			0 -> SignalrServiceHub.handleHubMessage(signalrServiceHub, originalMap, "OnReceiveMessage")
			else -> SignalrServiceHub.handleHubMessage(signalrServiceHub, originalMap, "OnSendMessageResult")
		}
	}
}
