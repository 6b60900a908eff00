package com.gd.ebridge.peripherals

import android.Manifest
import android.content.DialogInterface
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import backend.Backend
import com.garvira.android.app.eNetMessenger.R
import com.gd.ebridge.activities.StartDriver
import com.gd.ebridge.activities.main.MainActivity
import com.gd.ebridge.application.MainApplication
import com.gd.ebridge.features.messenger.destination.DestinationFragment
import com.gd.ebridge.features.messenger.login.LoginFragmentViewModel
import com.gd.ebridge.features.messenger.models.ViewStatus
import com.gd.ebridge.fragments.createMessage.CreateMessageFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The compose screen's tracking switch: the device's location goes out in the sent message's body. */
@RunWith(RobolectricTestRunner::class)
class PeripheralsLocationTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = Backend.start(0, File("stubs/backend/seed.json"))
    }

    @After
    fun stop() {
        StartDriver.settle()
        backend.stop()
        MainApplication.sessionFlagT = false
        stopKoin()
    }

    private fun idleUntil(done: () -> Boolean) = StartDriver.idleUntil(15000, done)

    private fun withText(root: View, text: String): View? = when {
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { withText(root.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun trackingSwitchPutsTheLocationInTheSentMessage() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locations = app.getSystemService(LocationManager::class.java)
        shadowOf(locations).setProviderEnabled(LocationManager.FUSED_PROVIDER, true)
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        StartDriver.announceNetwork(app)
        StartDriver.useServer(backend.url)
        val login = GlobalContext.get().get<LoginFragmentViewModel>()
        val started = mutableListOf<ViewStatus>()
        login.statusEvent.observeForever { it?.let { s -> started.add(s.viewStatus) } }
        val job = login.authenticate("er1", "er1-pass", null)
        idleUntil { job.isCompleted && ViewStatus.StartMainActivity in started }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val shown = { main.supportFragmentManager.findFragmentById(R.id.fragment_holder) }
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.menu_message
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<View>(R.id.fab).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val compose = shown() as CreateMessageFragment
        compose.binding.editTo.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = (shown() as DestinationFragment).binding.expandableListView
        idleUntil { withText(list, "Medic 1") != null }
        (0 until list.childCount).map { list.getChildAt(it) }.first { withText(it, "Medic 1") != null }
            .findViewById<CheckBox>(us.zoom.videomeetings.R.id.checkbox).performClick()
        (shown() as DestinationFragment).onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        compose.binding.editSubject.setText("Unit 7")
        compose.binding.editBody.setText("On our way.")

        // Tracking on: the switch starts the GPS tracker, which takes the device's fix
        compose.binding.switchCompatEnableTracking.performClick()
        shadowOf(locations).simulateLocation(Location(LocationManager.FUSED_PROVIDER).apply {
            latitude = 38.5816; longitude = -121.4944; accuracy = 5f; time = System.currentTimeMillis()
        })
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(main).optionsMenu.performIdentifierAction(R.id.action_send, 0))
        shadowOf(Looper.getMainLooper()).idle()
        // Medic 1 takes no tracking: the program asks, and Yes sends the message without it
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.getButton(DialogInterface.BUTTON_POSITIVE)?.performClick()
        idleUntil { backend.messages.messages.isNotEmpty() }
        assertEquals("On our way.\r\n\r\n38.5816,-121.4944", backend.messages.messages.single().request.body)
    }
}
