package com.gd.ebridge.features.signalrhub

import androidx.lifecycle.Observer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CaseEventsObserver(private val signalrServiceHub: SignalrServiceHub) : Observer<List<*>?>
{
	override fun onChanged(eventsList: List<*>?)
	{
		signalrServiceHub.launch(Dispatchers.IO) {
			signalrServiceHub.handleNewCaseEvents(eventsList)
		}
	}
}
