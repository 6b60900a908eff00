/*
 * Provides three ready-made composable lambdas that each show a row of tabs labeled "Tab 1" to
 * "Tab N" on the theme background, using the default tab colors. Each lambda keeps the selected
 * tab index in remembered state, hands it to the tab widget, and stores whatever index the
 * widget's callback reports, so a tap re-renders the row with the new selection. The three differ
 * only in tab count and widget: 3 fixed tabs, 5 scrollable tabs, and 6 aligned scrollable tabs
 * centered.
 */
package us.zoom.prism.compose.widgets.tabs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import us.zoom.proguard.PrismTheme

object ComposableSingletonsZMPrismTabsKt {

    /**
     * Built once when the object is created, so every call to getThreeTabsContent returns this
     * same lambda instance.
     */
    private val threeTabsContent: @androidx.compose.runtime.Composable () -> Unit =
        @Composable
        {
            // The label list is rebuilt on each recomposition rather than remembered; for 1..3 it
            // holds "Tab 1", "Tab 2" and "Tab 3".
            val tabs = mutableListOf<String>()
            for (num in 1..3) {
                tabs.add("Tab $num")
            }
            // remember keeps the index across recompositions, starting at 0, the first tab; a new
            // value written to it recomposes this lambda with that index.
            var selectedIndex by remember { mutableStateOf(0) }

            Column(
                modifier = Modifier.background(
                    color = PrismTheme.colors.background,
                    shape = RectangleShape
                ),
                verticalArrangement = Arrangement.Top
            ) {
                FixedTabs(
                    modifier = Modifier.fillMaxSize(),
                    tabColors = TabColors.DefaultTabColors,
                    selectedIndex = selectedIndex,
                    tabs = tabs
                ) {
                    // The callback's argument is the tab index that FixedTabs reports; this
                    // assignment is the only place selectedIndex changes.
                    selectedIndex = it
                }
            }
        }

    fun getThreeTabsContent(): @androidx.compose.runtime.Composable () -> Unit {
        return threeTabsContent
    }

    private val fiveTabsContent: @androidx.compose.runtime.Composable () -> Unit =
        @Composable
        {
            val tabs = mutableListOf<String>()
            for (num in 1..5) {
                tabs.add("Tab $num")
            }
            var selectedIndex by remember { mutableStateOf(0) }

            Column(
                modifier = Modifier.background(
                    color = PrismTheme.colors.background,
                    shape = RectangleShape
                ),
                verticalArrangement = Arrangement.Top
            ) {
                // ScrollableTabs gets five labels, "Tab 1" through "Tab 5", and the same index
                // state and callback pattern as the three-tab version.
                ScrollableTabs(
                    modifier = Modifier.fillMaxSize(),
                    tabColors = TabColors.DefaultTabColors,
                    selectedIndex = selectedIndex,
                    tabs = tabs
                ) {
                    selectedIndex = it
                }
            }
        }

    fun getFiveTabsContent(): @androidx.compose.runtime.Composable () -> Unit {
        return fiveTabsContent
    }


    private val sixTabsContent: @androidx.compose.runtime.Composable () -> Unit =
        @Composable
        {
            val tabs = mutableListOf<String>()
            for (num in 1..6) {
                tabs.add("Tab $num")
            }
            var selectedIndex by remember { mutableStateOf(0) }

            Column(
                modifier = Modifier.background(
                    color = PrismTheme.colors.background,
                    shape = RectangleShape
                ),
                verticalArrangement = Arrangement.Top
            ) {
                // Six labels with Alignment.Center; how the alignment places the tabs is decided
                // inside AlignedScrollableTabs.
                AlignedScrollableTabs(
                    modifier = Modifier.fillMaxSize(),
                    alignment = Alignment.Center,
                    tabColors = TabColors.DefaultTabColors,
                    selectedIndex = selectedIndex,
                    tabs = tabs
                ) {
                    selectedIndex = it
                }
            }
        }

    fun getSixTabsContent(): @androidx.compose.runtime.Composable () -> Unit {
        return sixTabsContent
    }
}
