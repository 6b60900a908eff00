package com.gd.pubnub

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.gd.model.ebridge.settings.PubNubSettings
import com.gd.model.ebridge.settings.SdkCredentials
import com.gd.model.entity.Destination
import com.gd.model.notification.HandleAlert
import com.gd.model.ebridge.zoom.ZoomNotificationData
import com.gd.repository.ebridgeservice.SettingsRepository
import com.gd.repository.utils.Resource
import com.gd.utils.sharedpreferences.AppSettings
import com.pubnub.api.PNConfiguration
import com.pubnub.api.PubNub
import com.pubnub.api.UserId
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import standin.pubnub.PubNubRelay

/**
 * PubNub: after sign-on the helper subscribes to the device's channels on the relay stand-in (the
 * credentials' origin); an alert a second client publishes on the device channel reaches the
 * helper's notifications, and a call message on the voip channel its call notifications.
 */
@RunWith(RobolectricTestRunner::class)
class LivePubNubTest {
    private val relay = PubNubRelay().start()

    @After
    fun tearDown() {
        relay.stop()
        stopKoin()
    }

    @Test
    fun alertAndCallReachTheHelper() {
        System.setProperty("javax.net.ssl.trustStore", relay.trustStore.path)
        System.setProperty("javax.net.ssl.trustStorePassword", "standin")
        val app = RuntimeEnvironment.getApplication()
        val appSettings = KoinJavaComponent.get<AppSettings>(AppSettings::class.java)
        val credentials = SdkCredentials(pubNubSettings = PubNubSettings(sdkSubscribeKey = "sub", sdkPublishKey = "pub",
            sdkSecret = "secret", pubnubOriginName = relay.origin, isNewKeySet = true))
        val settings = object : SettingsRepository {
            override suspend fun getSettings(request: com.gd.model.ebridge.request.GetSettingsRequest) =
                Resource<com.gd.model.ebridge.response.GetSettingsResponse?>(Resource.Status.ERROR, null, null)
            override suspend fun getCachedSettings() = Resource(Resource.Status.SUCCESS, credentials, null)
        }
        val helper = PubNubHelper(settings, appSettings, app)
        helper.initialize(Destination().apply { deviceId = "5"; organizationId = 1; facilityId = "2" })
        Thread.sleep(2000)

        val env = appSettings.factorySettings.getEnvironment()
        val sender = PubNub(PNConfiguration(UserId("second")).apply { subscribeKey = "sub"; publishKey = "pub"; origin = relay.origin })
        sender.publish().channel("$env.device.5").usePOST(true)
            .message(mapOf("pn_gcm" to mapOf("data" to mapOf("type" to "HandleAlert", "messageId" to "A1", "fromDeviceId" to 9)))).sync()
        sender.publish().channel("$env.voip.5").usePOST(true)
            .message(mapOf("pn_gcm" to mapOf("data" to mapOf("type" to "StartZoomVideoCall", "meetingId" to 77, "fromDeviceId" to 9)))).sync()

        val until = System.currentTimeMillis() + 15_000
        while ((helper.notifications.value !is HandleAlert || helper.zoomNotifications.value !is ZoomNotificationData) &&
            System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(100)
        }
        assertTrue(helper.notifications.value is HandleAlert)
        assertTrue(helper.zoomNotifications.value is ZoomNotificationData)
        sender.forceDestroy()
    }
}
