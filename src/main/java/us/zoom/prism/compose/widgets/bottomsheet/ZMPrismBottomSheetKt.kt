package us.zoom.prism.compose.widgets.bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch
import us.zoom.prism.compose.theme.LocalZMPrismColors
import us.zoom.prism.compose.theme.ThemeFlavor
import us.zoom.prism.compose.theme.ZMPrismTheme

/**
 * A composable that displays a standard bottom sheet scaffold.
 *
 * @param modifier The [Modifier] to be applied to the bottom sheet.
 * @param sheetContent The content to be displayed in the bottom sheet.
 * @param scaffoldState The state object representing the standard bottom sheet scaffold.
 * @param variations The customizable properties of the standard bottom sheet component.
 * @param sheetPeekHeight The height of the bottom sheet when it is collapsed.
 * @param customSheetContainerColor The optional container color of the sheet.
 * @param customContainerColor The optional container color of the scaffold.
 * @param fullScreenTitle The title to be displayed in the full screen top bar.
 * @param fullScreenCloseIconAcc The content description for the close icon in the full screen top bar.
 * @param fullScreenActions The actions to be displayed in the full screen top bar.
 * @param content The content to be displayed in the bottom sheet scaffold.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ZMStandardBottomSheet(
    modifier: Modifier = Modifier,
    scaffoldState: BottomSheetScaffoldState = rememberZMBottomSheetScaffoldState(),
    sheetContent: @Composable ColumnScope.() -> Unit,
    variations: BottomSheetColors = BottomSheetColors.Default,
    sheetPeekHeight: Float = BottomSheetDefaults.SheetPeekHeight.value,
    customSheetContainerColor: Color? = null,
    customContainerColor: Color? = null,
    fullScreenTitle: String = "",
    fullScreenCloseIconAcc: String,
    fullScreenActions: @Composable RowScope.() -> Unit = {},
    content: @Composable (PaddingValues) -> Unit
) {
    val scope = rememberCoroutineScope()
    var showTopBar by remember { mutableStateOf(false) }
    // Keyed on scaffoldState, so collection restarts if a different state object is passed.
    // snapshotFlow emits the current sheet value first and then only on changes, so showTopBar
    // tracks the settled value rather than drag progress.
    LaunchedEffect(scaffoldState) {
        snapshotFlow {
            scaffoldState.bottomSheetState.currentValue
        }.collect {
            // Only Expanded counts as full screen. PartiallyExpanded and Hidden both fall back to
            // the rounded sheet with a drag handle.
            showTopBar = it == SheetValue.Expanded
        }
    }

    // sheetPeekHeight is taken as a plain Float and turned into dp here; the default is the
    // Material peek height's value in dp.
    BottomSheetScaffold(
        sheetContent = sheetContent,
        modifier = modifier,
        scaffoldState = scaffoldState,
        sheetPeekHeight = sheetPeekHeight.dp,
        sheetShape = if (showTopBar) {
            // Square corners while full screen, so the sheet meets the screen edges with the top
            // bar flush against them.
            RectangleShape
        } else {
            // Only the two top corners are rounded, 16 dp each, because the bottom edge sits on
            // the screen bottom.
            RoundedCornerShape(cornerRadius.dp, cornerRadius.dp, 0.dp, 0.dp)
        },
        sheetContainerColor = customSheetContainerColor ?: variations.getSheetContainerColor(),
        sheetContentColor = Color.Unspecified,
        sheetDragHandle = {
            if (showTopBar) {
                // The top bar replaces the drag handle in the same slot, so the expanded sheet
                // shows a title and close button instead of a grip.
                ZMBottomSheetTopBar(
                    variations = variations,
                    title = fullScreenTitle,
                    closeIconAcc = fullScreenCloseIconAcc,
                    onCloseClicked = {
                        scope.launch {
                            // Cleared directly instead of waiting for the collector, so the top
                            // bar goes away before the collapse animation settles.
                            showTopBar = false
                            scaffoldState.bottomSheetState.partialExpand()
                        }
                    },
                    actions = fullScreenActions
                )
            } else {
                ZMBottomSheetDragHandle(variations)
            }
        },
        // Swiping is disabled while the sheet is shown full screen
        sheetSwipeEnabled = !showTopBar,
        containerColor = customContainerColor ?: variations.getSurfaceColor(),
        contentColor = Color.Unspecified,
        content = content
    )
}

/**
 * A composable that displays a modal bottom sheet.
 *
 * @param modifier The [Modifier] to be applied to the bottom sheet.
 * @param sheetState The state object representing the modal bottom sheet.
 * @param customContainerColor The optional container color to be applied.
 * @param variations The customizable properties of the modal bottom sheet component.
 * @param dragHandle The optional composable to be displayed as the drag handle for the bottom sheet.
 * @param onDismissRequest The callback to be invoked when the user dismisses the bottom sheet.
 * @param content The content to be displayed in the bottom sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ZMModalBottomSheet(
    modifier: Modifier = Modifier,
    sheetState: SheetState = rememberZMModalBottomSheetState(),
    customContainerColor: Color? = null,
    variations: BottomSheetColors = BottomSheetColors.Default,
    dragHandle: @Composable (() -> Unit)? = {
        ZMBottomSheetDragHandle(
            variations = variations
        )
    },
    onDismissRequest: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    // contentColor is Color.Unspecified, so the sheet sets no content color of its own for its
    // children.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        sheetState = sheetState,
        shape = RoundedCornerShape(cornerRadius.dp, cornerRadius.dp, 0.dp, 0.dp),
        containerColor = customContainerColor ?: variations.getSurfaceColor(),
        contentColor = Color.Unspecified,
        dragHandle = dragHandle,
        content = content
    )
}

/**
 * Composable drag handle for bottom sheet which can be customized with provided theme colors.
 *
 * @param variations The customizable properties of the bottom sheet component.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ZMBottomSheetDragHandle(
    variations: BottomSheetColors
) {
    // A 32 × 4 dp pill. RoundedCornerShape(100) is a percentage, so both ends are fully rounded.
    BottomSheetDefaults.DragHandle(
        width = 32.dp,
        height = 4.dp,
        shape = RoundedCornerShape(100),
        color = variations.getBorderColor()
    )
}

/**
 * Composable top bar for full screen bottom sheet which can be customized with provided
 * theme colors.
 *
 * @param variations The customizable properties of the bottom sheet component.
 * @param title The title to be displayed in the top bar.
 * @param closeIconAcc The content description for the close icon.
 * @param onCloseClicked The callback to be invoked when the close icon is clicked.
 * @param actions The composable to be displayed as actions in the top bar.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ZMBottomSheetTopBar(
    variations: BottomSheetColors,
    title: String,
    closeIconAcc: String,
    onCloseClicked: () -> Unit,
    actions: @Composable RowScope.() -> Unit = {}
) {
    TopAppBar(
        title = {
            Text(
                text = title,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 28.sp,
                textAlign = TextAlign.Start
            )
        },
        navigationIcon = {
            IconButton(onClick = onCloseClicked) {
                // The icon's box is 32 dp: a 24 dp glyph inside 4 dp of padding on each side.
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = closeIconAcc,
                    modifier = Modifier
                        .padding(4.dp)
                        .size(24.dp)
                )
            }
        },
        actions = actions,
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = variations.getSurfaceColor(),
            navigationIconContentColor = variations.getOnSurfaceColor(),
            titleContentColor = variations.getOnSurfaceColor(),
            actionIconContentColor = variations.getOnSurfaceColor()
        ),
    )
}

/**
 * A composable that remembers the state of a [BottomSheetScaffold].
 *
 * @param sheetState The initial state of the bottom sheet.
 * @param snackbarHostState The initial state of the [SnackbarHostState].
 * @return The remembered instance of the [BottomSheetScaffold] state object.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun rememberZMBottomSheetScaffoldState(
    sheetState: SheetState = rememberZMStandardBottomSheetState(),
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() }
): BottomSheetScaffoldState = remember {
    // remember has no keys, so only the sheetState and snackbarHostState from the first
    // composition are used; later arguments are ignored.
    BottomSheetScaffoldState(
        bottomSheetState = sheetState,
        snackbarHostState = snackbarHostState
    )
}

/**
 * A composable that remembers the state of a standard bottom sheet.
 *
 * @return The remembered instance of the standard bottom sheet state object.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun rememberZMStandardBottomSheetState(): SheetState = remember {
    // skipHiddenState = true means this sheet can never be hidden, only collapsed to its peek
    // height or expanded. It starts PartiallyExpanded, and every value change is accepted.
    SheetState(
        skipPartiallyExpanded = false,
        initialValue = SheetValue.PartiallyExpanded,
        confirmValueChange = { true },
        skipHiddenState = true
    )
}

/**
 * A composable that remembers the state of a modal bottom sheet.
 *
 * @return The remembered instance of the modal bottom sheet state object.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun rememberZMModalBottomSheetState(): SheetState = remember {
    // skipPartiallyExpanded = true makes the modal sheet go straight between Hidden and Expanded.
    // It starts Hidden, and every value change is accepted.
    SheetState(
        skipPartiallyExpanded = true,
        initialValue = SheetValue.Hidden,
        confirmValueChange = { true },
        skipHiddenState = false
    )
}

/**
 * Shared by the standard and modal sheets so their top corners match.
 */
private const val cornerRadius: Float = 16.0f

@Preview
@Composable
fun PreviewZMModalBottomSheet() {
    // rememberSaveable keeps the open flag across configuration changes such as rotation.
    var openBottomSheet by rememberSaveable { mutableStateOf(false) }
    ZMPrismTheme(ThemeFlavor.System) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(LocalZMPrismColors.current.getBackgroundColor()),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Button(onClick = {
                openBottomSheet = !openBottomSheet
            }) {
                Text("Show")
            }
        }
        // The modal sheet is only in composition while the flag is true. Dismissing clears the
        // flag, which removes the sheet.
        if (openBottomSheet) {
            ZMModalBottomSheet(
                onDismissRequest = {
                    openBottomSheet = false
                },
                content = {
                    ZMBottomSheetDragHandle(BottomSheetColors.Default)
                }
            )
        }
    }
}

@Preview
@Composable
fun PreviewStandardBottomSheet() {
    ZMPrismTheme(ThemeFlavor.System) {
        // Empty strings are passed for the title and close description, since the preview only
        // shows layout and colors.
        ZMStandardBottomSheet(
            sheetContent = {
                ZMBottomSheetTopBar(BottomSheetColors.Default, "", "", {})
            },
            fullScreenCloseIconAcc = "",
            content = {
                // Do nothing
            }
        )
    }
}
