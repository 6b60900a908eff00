/*
 * Hands each change of an observed list to the hub's handleNewCaseEvents, cast to case events, in
 * a coroutine on the IO dispatcher, so onChanged itself returns at once.
 */
package com.gd.ebridge.features.signalrhub

import androidx.lifecycle.Observer
import com.gd.model.entity.workflow.CaseEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CaseEventsObserver(private val signalrServiceHub: SignalrServiceHub) : Observer<List<*>?>
{
	override fun onChanged(eventsList: List<*>?)
	{
		signalrServiceHub.launch(Dispatchers.IO) {
			@Suppress("UNCHECKED_CAST")
			signalrServiceHub.handleNewCaseEvents(eventsList as List<CaseEvent>?)
		}
	}
}
