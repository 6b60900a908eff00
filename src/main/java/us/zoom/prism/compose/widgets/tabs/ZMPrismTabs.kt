/*
 * Provides three tab rows built on Material 3 tab rows: one with fixed-width tabs, one that
 * scrolls, and one that scrolls but is sized to its labels and aligned inside a box. All three
 * share the same indicator, divider and label helpers, and take their colors from a TabColors
 * value. The caller owns the selection state. Each row only reports the tapped index through
 * onClickTab, and it redraws when the caller passes a new selectedTabIndex.
 */
package us.zoom.prism.compose.widgets.tabs

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import us.zoom.prism.compose.theme.ThemeFlavor
import us.zoom.prism.compose.theme.ZMPrismTheme

@Composable
fun ZMFixedTabs(
    modifier: Modifier = Modifier,
    variation: TabColors = TabColors.DefaultTabColors,
    selectedTabIndex: Int,
    tabs: List<String>,
    onClickTab: (Int) -> Unit,
) {
    // Transparent container and content colors let the parent's background show through; the tabs
    // take their colors from variation instead.
    TabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = modifier,
        containerColor = Color.Transparent,
        contentColor = Color.Transparent,
        indicator = { tabPositions -> ZMTabIndicator(selectedTabIndex, tabPositions, variation) },
        divider = { ZMTabDivider(variation) },
    ) {
        // A tab's position in the list is the index handed to onClickTab, so it matches what
        // selectedTabIndex means.
        tabs.forEachIndexed { index, tab ->
            Tab(
                selected = index == selectedTabIndex,
                onClick = { onClickTab(index) },
                selectedContentColor = variation.selectedColor(),
                unselectedContentColor = variation.unselectedColor(),
            ) {
                Text(
                    modifier = Modifier.padding(vertical = 14.dp),
                    color = Color.Unspecified,
                    text = tab,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 20.sp,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

@Composable
fun ZMScrollableTabs(
    modifier: Modifier = Modifier,
    variation: TabColors = TabColors.DefaultTabColors,
    selectedTabIndex: Int,
    tabs: List<String>,
    onClickTab: (Int) -> Unit,
) {
    // A fixed 52dp start padding is added to the caller's modifier, and edgePadding is zero, so
    // the first tab begins exactly at that offset.
    ScrollableTabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = modifier.padding(start = 52.dp),
        containerColor = Color.Transparent,
        contentColor = Color.Transparent,
        edgePadding = 0.dp,
        indicator = { tabPositions -> ZMTabIndicator(selectedTabIndex, tabPositions, variation) },
        divider = { ZMTabDivider(variation) },
    ) {
        tabs.forEachIndexed { index, tab ->
            Tab(
                selected = index == selectedTabIndex,
                onClick = { onClickTab(index) },
                selectedContentColor = variation.selectedColor(),
                unselectedContentColor = variation.unselectedColor(),
            ) {
                // Uses the same label composable that ZMAlignedScrollableTabs measures, so both
                // variants size their tabs alike.
                ZMScrollableTabText(tab)
            }
        }
    }
}

@Composable
fun ZMAlignedScrollableTabs(
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.Center,
    variation: TabColors = TabColors.DefaultTabColors,
    selectedTabIndex: Int,
    tabs: List<String>,
    onClickTab: (Int) -> Unit,
) {
    // The Box positions the row according to contentAlignment when the row is narrower than the
    // box, for example centering four short tabs.
    Box(
        modifier = modifier,
        contentAlignment = contentAlignment,
    ) {
        // The content emits one label per tab followed by the tab row. The measure block depends
        // on this order: it treats every measurable but the last as a label and the last one as
        // the row.
        Layout(
            modifier = Modifier,
            content = {
                // Tab labels, measured only to compute the width of the tab row
                tabs.forEach { ZMScrollableTabText(it) }

                ScrollableTabRow(
                    selectedTabIndex = selectedTabIndex,
                    modifier = Modifier.fillMaxSize(),
                    containerColor = Color.Transparent,
                    contentColor = Color.Transparent,
                    edgePadding = 0.dp,
                    indicator = { tabPositions -> ZMTabIndicator(selectedTabIndex, tabPositions, variation) },
                    divider = { ZMTabDivider(variation) },
                ) {
                    tabs.forEachIndexed { index, tab ->
                        Tab(
                            selected = index == selectedTabIndex,
                            onClick = { onClickTab(index) },
                            selectedContentColor = variation.selectedColor(),
                            unselectedContentColor = variation.unselectedColor(),
                        ) {
                            ZMScrollableTabText(tab)
                        }
                    }
                }
            },
        ) { measurables, constraints ->
            // Measure each tab label composable
            val minProminentContentTabWidthPx = 90.dp.roundToPx()
            // At density 3 the minimum is 270px. Labels of 200, 150 and 300px become 270, 270 and
            // 300, a sum of 840px, which is kept when maxWidth is 1000px but capped at 600px if
            // maxWidth is 600px. An empty tab list gives a width of 0.
            val requiredWidth =
                measurables.subList(0, measurables.size - 1)
                    .map { it.measure(constraints).width.coerceAtLeast(minProminentContentTabWidthPx) }
                    .sum()
                    .coerceAtMost(constraints.maxWidth)

            // Measure the tab row composable
            val tabRow = measurables.last().measure(constraints.copy(maxWidth = requiredWidth))

            // Place tab row
            layout(requiredWidth, tabRow.height) {
                tabRow.placeRelative(
                    x = 0,
                    y = 0,
                )
            }
        }
    }
}

@Composable
@Preview
fun PreviewAlignedScrollableTabs() {
    ZMPrismTheme(themeFlavor = ThemeFlavor.System) {
        // The empty trailing lambda is onClickTab, so taps do not change the selection in the
        // preview.
        ZMAlignedScrollableTabs(
            selectedTabIndex = 0,
            tabs = listOf("First", "Second", "Third", "Fourth")
        ){}
    }
}

@Composable
private fun ZMScrollableTabText(text: String) {
    // 16dp horizontal and 14dp vertical padding set each tab's width and height.
    Text(
        modifier = Modifier.padding(16.dp, 14.dp),
        color = Color.Unspecified,
        text = text,
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 20.sp,
        textAlign = TextAlign.Center,
    )
}

@Composable
private fun ZMTabIndicator(
    selectedTabIndex: Int,
    tabPositions: List<TabPosition>,
    variation: TabColors
) {
    // The indicator is drawn only when selectedTabIndex is less than tabPositions.size. An index
    // past the last tab, or any index with an empty tab list, draws no indicator instead of
    // indexing out of range.
    if (selectedTabIndex < tabPositions.size) TabRowDefaults.SecondaryIndicator(
        modifier = with(TabRowDefaults) { Modifier.tabIndicatorOffset(tabPositions[selectedTabIndex]) },
        color = variation.activeColor()
    )
}

@Composable
private fun ZMTabDivider(variation: TabColors) {
    // A 1dp line in the divider color, drawn in the row's divider slot.
    HorizontalDivider(
        thickness = 1.dp,
        color = variation.dividerColor()
    )
}

@Composable
@Preview
fun PreviewScrollableTabs() {
    ZMPrismTheme(themeFlavor = ThemeFlavor.System) {
        // Renders the scrollable variant with four tabs and the first one selected.
        ZMScrollableTabs(
            selectedTabIndex = 0,
            tabs = listOf("First", "Second", "Third", "Fourth")
        ){}
    }
}

@Composable
@Preview
fun PreviewFixedTabs() {
    ZMPrismTheme(themeFlavor = ThemeFlavor.System) {
        // Renders the fixed variant, where the four tabs share the row width equally.
        ZMFixedTabs(
            selectedTabIndex = 0,
            tabs = listOf("First", "Second", "Third", "Fourth")
        ){}
    }
}
