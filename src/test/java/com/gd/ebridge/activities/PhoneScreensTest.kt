package com.gd.ebridge.activities

import android.app.Activity
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import backend.Backend
import com.garvira.android.app.eNetMessenger.R
import com.gd.ebridge.fragments.about.AboutFragment
import com.gd.ebridge.fragments.home.HomeFragment
import com.gd.ebridge.fragments.messageHome.MessageHomeFragment
import com.gd.ebridge.features.settings.settingsMenu.SettingsFragment
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The way in on a phone of 360 x 740 dp, by touch from the launcher: the login screen's fields and
 * button, then the main screen's tabs, drawer, Settings and About. On each screen every control
 * shown has a size, lies on the screen (or in a list or scroll view that brings it there) and is
 * the view that a touch at its centre reaches.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class PhoneScreensTest {

    @After
    fun tearDown() {
        StartDriver.settle()
        stopKoin()
    }

    @Test
    fun eachControlOfTheWayInShowsOnAPhoneAndTakesATouch() {
        val app = RuntimeEnvironment.getApplication()
        val backend = Backend.start(0, File("stubs/backend/seed.json"))
        try {
            StartDriver.announceNetwork(app)
            StartDriver.useServer(backend.url)
            val splash = StartDriver.start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
            val gate = StartDriver.start(StartDriver.nextActivity(splash, StartDriver.BUSY_DEADLINE_MS)!!)
            val login = StartDriver.start(shadowOf(gate).nextStartedActivity)
            assertControlsUsable(login)
            tap(login, login.findViewById(R.id.usernameField))
            login.findViewById<EditText>(R.id.usernameField).setText("er1")
            tap(login, login.findViewById(R.id.passwordField))
            login.findViewById<EditText>(R.id.passwordField).setText("er1-pass")
            tap(login, login.findViewById(R.id.loginButton))

            val main = StartDriver.start(StartDriver.nextActivity(login, StartDriver.BUSY_DEADLINE_MS)!!) as androidx.fragment.app.FragmentActivity
            val shown = { main.supportFragmentManager.findFragmentById(R.id.fragment_holder) }
            StartDriver.idleUntil(StartDriver.BUSY_DEADLINE_MS) { (shown()?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.childCount ?: 0) > 0 }
            assertTrue("the home screen shows its buttons", shown()!!.requireView().findViewById<RecyclerView>(R.id.recyclerView).childCount > 0)
            assertControlsUsable(main)
            // the status snackbar of the sign-on lies over the tabs while it shows; a user waits for it to go
            StartDriver.idleUntil(StartDriver.BUSY_DEADLINE_MS) { main.findViewById<View>(com.google.android.material.R.id.snackbar_text) == null }
            tap(main, main.findViewById(R.id.menu_message))
            StartDriver.idleUntil(StartDriver.BUSY_DEADLINE_MS) { shown() is MessageHomeFragment }
            assertEquals(MessageHomeFragment::class.java, shown()?.javaClass)
            assertControlsUsable(main)
            tap(main, main.findViewById(R.id.menu_home))
            StartDriver.idleUntil(StartDriver.BUSY_DEADLINE_MS) { shown() is HomeFragment }

            val drawer = main.findViewById<DrawerLayout>(R.id.navDrawer)
            val navigation = main.findViewById<View>(R.id.nav_view)
            val toolbarButton = { main.findViewById<ViewGroup>(R.id.toolbar).let { bar -> (0 until bar.childCount).map { bar.getChildAt(it) }.first { it is ImageButton } } }
            fun openFromDrawer(item: Int, screen: Class<*>) {
                tap(main, toolbarButton())
                slide(drawer) { drawer.isDrawerOpen(navigation) }
                assertTrue("the menu button opens the drawer", drawer.isDrawerOpen(navigation))
                assertControlsUsable(main, navigation)
                tap(main, navigation.findViewById(item))
                slide(drawer) { screen.isInstance(shown()) && !drawer.isDrawerVisible(navigation) }
                assertEquals(screen, shown()?.javaClass)
                assertControlsUsable(main)
            }
            openFromDrawer(R.id.navigation_about, AboutFragment::class.java)
            tap(main, toolbarButton())
            StartDriver.idleUntil(StartDriver.BUSY_DEADLINE_MS) { shown() is HomeFragment }
            openFromDrawer(R.id.navigation_settings, SettingsFragment::class.java)
        } finally {
            backend.stop()
        }
    }

    /** Robolectric draws no frames, so the drawer's slide is stepped as a device's frames step it, until [done] and one frame on. */
    private fun slide(drawer: DrawerLayout, done: () -> Boolean) {
        StartDriver.idleUntil(StartDriver.BUSY_DEADLINE_MS) { drawer.computeScroll(); done() }
        drawer.computeScroll()
    }

    /** Every shown control of [activity]'s screen (or of [part]) has a size, is on the screen and takes a touch at its centre. */
    private fun assertControlsUsable(activity: Activity, part: View = activity.window.decorView) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val root = activity.window.decorView
        val screen = Rect(0, 0, root.width, root.height)
        fun check(view: View, scrolled: Boolean) {
            if (view.visibility != View.VISIBLE) return
            val control = view.isClickable || view is EditText || view is CompoundButton
            if (control && view.isEnabled) {
                val name = describe(view)
                assertTrue("$name is 0 px (${view.width}x${view.height})", view.width > 0 && view.height > 0)
                val place = place(view)
                if (!scrolled || screen.contains(place)) {
                    assertTrue("$name is off the screen at $place", screen.contains(place))
                    assertEquals("a touch at the centre of $name reaches another view", view, touched(root, place.centerX(), place.centerY()))
                }
            }
            val scrolls = scrolled || view is ScrollView || view is NestedScrollView || view is RecyclerView || view is AbsListView || view is ViewPager
            if (view is ViewGroup) for (i in 0 until view.childCount) check(view.getChildAt(i), scrolls)
        }
        check(part, false)
    }

    /** Touches [view] at its centre as a finger does; fails when the touch reaches another view. */
    private fun tap(activity: Activity, view: View) {
        val place = place(view)
        assertEquals("a touch at the centre of ${describe(view)} reaches another view", view, touched(activity.window.decorView, place.centerX(), place.centerY()))
        val time = SystemClock.uptimeMillis()
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, place.exactCenterX(), place.exactCenterY(), 0))
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, place.exactCenterX(), place.exactCenterY(), 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The view a touch at ([x], [y]) goes to: the topmost shown child there that takes touches, as a ViewGroup hands them on. */
    private fun touched(view: View, x: Int, y: Int): View? {
        if (view.visibility != View.VISIBLE || !place(view).contains(x, y)) return null
        if (view is ViewGroup) for (i in view.childCount - 1 downTo 0) touched(view.getChildAt(i), x, y)?.let { return it }
        return view.takeIf { it.isClickable || it.isLongClickable || it is EditText }
    }

    private fun place(view: View): Rect {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        return Rect(at[0], at[1], at[0] + view.width, at[1] + view.height)
    }

    private fun describe(view: View) = view.javaClass.simpleName +
        (if (view.id != View.NO_ID) " #" + runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault("?") else "") +
        ((view as? android.widget.TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: "")
}
