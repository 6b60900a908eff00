package com.gd.ebridge.features.signalrhub

class ConnectionFlagHandler(private val signalrServiceHub: SignalrServiceHub) : (Boolean?) -> Unit
{
	override fun invoke(hubConnection: Boolean?)
	{
		if (hubConnection == true) return

		signalrServiceHub.connectionError = true
	}

}
