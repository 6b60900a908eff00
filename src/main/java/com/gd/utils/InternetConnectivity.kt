/*
 * Tracks whether any network currently offers internet capability, using ConnectivityManager
 * callbacks. onAvailable and onCapabilitiesChanged add or drop a network based on
 * NET_CAPABILITY_INTERNET, onLost drops it and onUnavailable clears all of them. Each path goes
 * through updateNetworkState, which recomputes internetAvailable and posts it to internetLiveData
 * only when it changed.
 */
package com.gd.utils

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.gd.utils.extension.postValueIfChanged

class InternetConnectivity(val connectivityManager: ConnectivityManager) :
    ConnectivityManager.NetworkCallback() {

    val internetRequest: NetworkRequest = NetworkRequest.Builder()
        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build()
    /**
     * Keyed by each network's string form; a false state removes the key instead of storing false,
     * so any remaining value is true.
     */
    private val networkStates = hashMapOf<String, Boolean>()
    val internetLiveData = SingleLiveEvent<Boolean>()
    var canReachInternet: Boolean = false
    var internetAvailable: Boolean = false
    var isCallbackRegistered: Boolean = false

    private fun updateNetworkState(network: Network?, canReachNetwork: Boolean) {
        network?.let {
            if (canReachNetwork) networkStates[it.toString()] = canReachNetwork
            else networkStates.remove(it.toString())
        }
        logInfo<InternetConnectivity>("Network state change to: $canReachNetwork for $network")
        // Given that rule, any non-empty map means available; after onLost for the only tracked
        // network the map empties and this becomes false.
        val internetAvailable =
            networkStates.isNotEmpty() && networkStates.values.any { it }
        this.internetAvailable = internetAvailable
        internetLiveData.postValueIfChanged(internetAvailable)
    }

    override fun onAvailable(network: Network) {
        // A network with null capabilities counts as unable to reach the internet.
        val canReachNetwork = connectivityManager
            .getNetworkCapabilities(network)?.hasCapability(
                NetworkCapabilities.NET_CAPABILITY_INTERNET
            ) ?: false
        updateNetworkState(network, canReachNetwork)
        logInfo<InternetConnectivity>("Network available: $network, canReachInternet: $canReachNetwork")
        super.onAvailable(network)
    }

    override fun onCapabilitiesChanged(
        network: Network, networkCapabilities: NetworkCapabilities,
    ) {
        val canReachNetwork = networkCapabilities
            .hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        updateNetworkState(network, canReachNetwork)
        logInfo<InternetConnectivity>(
            "Network: $network, Capabilities: $networkCapabilities, canReachInternet: $canReachNetwork"
        )
        super.onCapabilitiesChanged(network, networkCapabilities)
    }

    override fun onLosing(network: Network, maxMsToLive: Int) {
        logInfo<InternetConnectivity>("Network losing: $network, maxMsToLive: $maxMsToLive")
        super.onLosing(network, maxMsToLive)
    }

    override fun onLost(network: Network) {
        updateNetworkState(network, false)
        logInfo<InternetConnectivity>("Network Lost: $network")
        super.onLost(network)
    }

    override fun onUnavailable() {
        networkStates.clear()
        // A null network skips the map update but still recomputes and posts false from the
        // just-cleared map.
        updateNetworkState(null, false)
        logInfo<InternetConnectivity>("Network unavailable")
        super.onUnavailable()
    }

}
