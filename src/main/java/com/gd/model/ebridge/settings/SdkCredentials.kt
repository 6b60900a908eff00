package com.gd.model.ebridge.settings

import com.gd.model.ebridge.zoom.ZoomSettings
import com.google.gson.annotations.SerializedName

/**
 * Represents sdk credentials containing all supported 3rd party sdk settings.
 *
 * @property zoomSettings for zoom settings.
 * @property pubNubSettings for pub nub settings.
 * @property mapBoxSettings for map box settings.
 * @property connectivitySettings for connectivity settings.
 */
data class SdkCredentials(

        @SerializedName("zoom")
        val zoomSettings: ZoomSettings? = null,

        @SerializedName("pubNub")
        val pubNubSettings: PubNubSettings? = null,

        @SerializedName("mapBox")
        val mapBoxSettings: MapBoxSettings? = null,

        @SerializedName("connectivity")
        val connectivitySettings: ConnectivitySettings? = null
)
