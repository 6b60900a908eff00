/*
 * Holds the SDK credentials for Zoom, PubNub, Mapbox and a connectivity API, plus the Zoom user
 * tokens, all read from SharedPreferences at construction. Both the preference key names and the
 * values pass through encrypt(), and values go through decrypt() on the way back. A value is found
 * again only if encrypt() gives the same output for the same name every time. The properties are
 * filled once in init, with no reload. save() and deleteZoomUserTokens() are suspend functions
 * that switch to Dispatchers.IO and return only after apply() has been called.
 */
package com.gd.utils.sharedpreferences

import android.content.SharedPreferences
import com.gd.model.ebridge.settings.ConnectivitySettings
import com.gd.model.ebridge.settings.MapBoxSettings
import com.gd.model.ebridge.settings.PubNubSettings
import com.gd.model.ebridge.settings.SdkCredentials
import com.gd.model.ebridge.zoom.ZoomSettings
import com.gd.model.ebridge.zoom.ZoomUserTokens
import com.gd.utils.decrypt
import com.gd.utils.encrypt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * This class contains settings needed for server and video call related features, such as zoom credentials and zoom user's token.
 * @see SdkCredentials
 * @see ZoomUserTokens
 */
class ServerSettings(val preferences: SharedPreferences) {
    /**
     * Replaced in init; because it is a public var, callers may assign new SdkCredentials before
     * calling save().
     */
    var credentials = SdkCredentials()
    var zoomUserTokens = ZoomUserTokens()

    init {
        // Every stored value is read with a null default and then passed to decrypt(); each key
        // name is encrypted here just as save() encrypted it when writing.
        credentials = SdkCredentials(
            zoomSettings = ZoomSettings(
                sdkKey = preferences.getString(encrypt("ZOOM_SDK_KEY"), null).decrypt(),
                sdkSecret = preferences.getString(encrypt("ZOOM_SDK_SECRET"), null).decrypt(),
            ),
            pubNubSettings = PubNubSettings(
                sdkPublishKey = preferences.getString(encrypt("PUB_NUB_SDK_PUBLISH_KEY"), null)
                    .decrypt(),
                sdkSubscribeKey = preferences.getString(
                    encrypt("PUB_NUB_SDK_SUBSCRIBE_KEY"),
                    null
                ).decrypt(),
                sdkSecret = preferences.getString(encrypt("PUB_NUB_SDK_SECRET"), null).decrypt(),
                pubnubOriginName = preferences.getString(encrypt("PUB_NUB_ORIGIN_NAME"), null)
                    .decrypt(),
            ),
            mapBoxSettings = MapBoxSettings(
                accessToken = preferences.getString(encrypt("MAP_BOX_TOKEN"), null).decrypt()
            ),
            connectivitySettings = ConnectivitySettings(
                apiKey = preferences.getString(encrypt("CONNECTIVITY_API_KEY"), null).decrypt(),
                apiUrl = preferences.getString(encrypt("CONNECTIVITY_API_URL"), null).decrypt()
            )
        )

        // The tokens are kept apart from the credentials, which lets deleteZoomUserTokens() clear
        // them while the SDK credentials stay.
        zoomUserTokens = ZoomUserTokens(
            userToken = preferences.getString(encrypt("ZOOM_USER_TOKEN"), null).decrypt(),
            zakToken = preferences.getString(encrypt("ZOOM_ZAK_TOKEN"), null).decrypt(),
            zoomUsername = preferences.getString(encrypt("ZOOM_USERNAME"), null).decrypt(),
        )
    }

    /**
     * Delete zoom user tokens from memory and shared preferences.
     */
    suspend fun deleteZoomUserTokens() {
        // The in-memory reset and the removals both happen on the IO dispatcher, and the caller
        // resumes only after both.
        withContext(Dispatchers.IO) {
            zoomUserTokens = ZoomUserTokens()
            preferences.edit().run {
                // The key names are encrypted the same way as in init and save(); remove() matches
                // stored entries only by that encrypted name.
                remove(encrypt("ZOOM_USER_TOKEN"))
                remove(encrypt("ZOOM_ZAK_TOKEN"))
                remove(encrypt("ZOOM_USERNAME"))
                apply()
                apply()
            }
        }
    }

    /**
     * Save SDK credentials and zoom tokens in shared preferences.
     */
    suspend fun save() {
        // Writes all twelve entries through one editor, so each call overwrites every stored
        // credential and token.
        withContext(Dispatchers.IO) {
            val editor = preferences.edit()
            // The safe calls give null when a sub-settings object is absent, and that null is
            // still passed to encrypt() rather than skipped.
            editor.putString(encrypt("ZOOM_SDK_KEY"), encrypt(credentials.zoomSettings?.sdkKey))
            editor.putString(
                encrypt("ZOOM_SDK_SECRET"),
                encrypt(credentials.zoomSettings?.sdkSecret)
            )
            // The tokens are saved together with the credentials, so a save() after
            // deleteZoomUserTokens() writes the cleared ZoomUserTokens() values back.
            editor.putString(encrypt("ZOOM_USER_TOKEN"), encrypt(zoomUserTokens.userToken))
            editor.putString(encrypt("ZOOM_ZAK_TOKEN"), encrypt(zoomUserTokens.zakToken))
            editor.putString(encrypt("ZOOM_USERNAME"), encrypt(zoomUserTokens.zoomUsername))
            editor.putString(
                encrypt("PUB_NUB_SDK_PUBLISH_KEY"),
                encrypt(credentials.pubNubSettings?.sdkPublishKey)
            )
            editor.putString(
                encrypt("PUB_NUB_SDK_SUBSCRIBE_KEY"),
                encrypt(credentials.pubNubSettings?.sdkSubscribeKey)
            )
            editor.putString(
                encrypt("PUB_NUB_SDK_SECRET"),
                encrypt(credentials.pubNubSettings?.sdkSecret)
            )
            editor.putString(
                encrypt("PUB_NUB_ORIGIN_NAME"),
                encrypt(credentials.pubNubSettings?.pubnubOriginName)
            )
            editor.putString(
                encrypt("MAP_BOX_TOKEN"),
                encrypt(credentials.mapBoxSettings?.accessToken)
            )
            editor.putString(
                encrypt("CONNECTIVITY_API_KEY"),
                encrypt(credentials.connectivitySettings?.apiKey)
            )
            editor.putString(
                encrypt("CONNECTIVITY_API_URL"),
                encrypt(credentials.connectivitySettings?.apiUrl)
            )

            editor.apply()
            editor.apply()
        }
    }

    companion object
}
