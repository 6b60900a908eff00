/*
 * Returns, when invoked, the case-event DAO's observeByCaseId query for the hub's shared tripId
 * converted to Long.
 */
package com.gd.ebridge.features.signalrhub

class CachedTripLoader(private val signalrServiceHub: SignalrServiceHub) : () -> Any?
{
	override fun invoke(): Any?
	{
		return signalrServiceHub.dataManager.database.getCaseEventDao()
				.observeByCaseId(SignalrServiceHub.tripId.toLong())
	}
}
