/*
 * A checkable AppCompatButton that draws one icon, optionally stacked on a decoration drawable, as
 * a relative compound drawable, and moves that icon so it sits next to the text rather than at the
 * view edge. The constructor reads the attributes and calls updateIcon, which tints the drawables,
 * sets their bounds through updateIconBounds and puts the result into a compound slot. onLayout,
 * onTextChanged and setTextAlignment then call updateIconPosition, which turns the text layout
 * size into iconOffsetX/iconOffsetY and runs updateIcon again so the bounds take the new offset.
 * The checked flag feeds the drawable state, the accessibility info, the state description on API
 * 30 and up, and the SavedState round trip.
 */
package us.zoom.prism.button

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.text.Layout
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Checkable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.IntDef
import androidx.annotation.Px
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatButton
import androidx.core.graphics.drawable.DrawableCompat
import androidx.customview.view.AbsSavedState
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import us.zoom.prism.R
import us.zoom.prism.text.ZMPrismText
import us.zoom.proguard.DpConverter
import us.zoom.proguard.FontWeightHelper
import us.zoom.proguard.ColorResolver
import us.zoom.proguard.RtlHelper
import us.zoom.proguard.OnCheckedChangeListener
import us.zoom.proguard.TextAppearanceHelper
import us.zoom.proguard.CornerShapeHelper
import us.zoom.proguard.StateDescriptionHelper
import us.zoom.proguard.PrismDrawableStates

/**
 * The background is the corner-shape helper set in init, and the color, corner and font-weight
 * setters act on their helpers instead of the view background.
 */
class ZMPrismButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ZMPrismButtonStyle,
) : AppCompatButton(context, attrs, defStyleAttr), Checkable, ZMPrismText {

    /**
     * Values for iconGravity. The is-gravity predicates below decide which compound slot and which
     * offset rule each value uses.
     */
    companion object {
        const val ICON_GRAVITY_TEXT_START = 0
        const val ICON_GRAVITY_TEXT_END = 1
        const val ICON_GRAVITY_START = 2
        const val ICON_GRAVITY_END = 3
        const val ICON_GRAVITY_TOP = 4
        const val ICON_GRAVITY_BOTTOM = 5
        const val ICON_GRAVITY_TEXT_BOTTOM = 6
    }

    /**
     * Lets lint check that only the listed gravity constants are passed to the annotated getter
     * and setter.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(
        ICON_GRAVITY_TEXT_START, ICON_GRAVITY_TEXT_END,
        ICON_GRAVITY_START,
        ICON_GRAVITY_END,
        ICON_GRAVITY_TOP,
        ICON_GRAVITY_BOTTOM,
        ICON_GRAVITY_TEXT_BOTTOM
    )
    annotation class IconGravity


    private val textHelper: TextAppearanceHelper = TextAppearanceHelper(this)
    private val shapeDrawable: CornerShapeHelper

    /** Helper for changing the button's state description. */
    private val stateDescriptionHelper: StateDescriptionHelper

    @Px
    private var iconSize: Int
    private var iconTint: ColorStateList?
    private var iconTintMode: PorterDuff.Mode? = null
    /**
     * icon and iconDecoration hold the drawables set by the caller. iconDrawable holds what is
     * actually installed: the icon alone, the decoration alone, or a LayerDrawable built from both
     * by updateIconBounds.
     */
    private var icon: Drawable?
    private var iconDecoration: Drawable?
    private var iconDrawable: Drawable? = null

    @Px
    private var iconDecorationSize: Int
    private var iconDecorationTint: ColorStateList?
    private var iconDecorationTintMode: PorterDuff.Mode? = null

    /**
     * Pixel shifts applied to the left and top of iconDrawable's bounds inside its compound slot.
     * They are computed in updateIconPosition and read in updateIconBounds.
     */
    @Px
    private var iconOffsetX = 0

    @Px
    private var iconOffsetY = 0

    @IconGravity
    private var iconGravity: Int = ICON_GRAVITY_TEXT_START

    @Px
    private var iconPadding: Int = 0
    private var checkable: Boolean = false
    private var onCheckedChangeListener: OnCheckedChangeListener? = null
    private var checked = false

    /**
     * The text helper reads its attributes first, and the shape helper is installed as the
     * background before the button's own styleable array is read.
     */
    init {
        textHelper.loadFromAttributes(attrs, defStyleAttr)
        shapeDrawable = CornerShapeHelper(context, attrs, defStyleAttr, 0)
        stateDescriptionHelper = StateDescriptionHelper(context, attrs, defStyleAttr, 0)
        RtlHelper.applyBackground(this, shapeDrawable)

        val ta = context.obtainStyledAttributes(
            attrs, R.styleable.ZMPrismButton, defStyleAttr, 0
        )

        // isCheckable is assigned before setChecked because setChecked does nothing on a button
        // that is not checkable, so reversing these lines would drop the android:checked
        // attribute.
        isCheckable = ta.getBoolean(R.styleable.ZMPrismButton_android_checkable, false)
        setChecked(ta.getBoolean(R.styleable.ZMPrismButton_android_checked, false))
        icon = ta.getDrawable(R.styleable.ZMPrismButton_prismIcon)
        iconSize = ta.getDimensionPixelSize(R.styleable.ZMPrismButton_prismIconSize, 0)
        iconTint = ta.getColorStateList(R.styleable.ZMPrismButton_prismIconTint)
        // The tint mode stays null unless the attribute is present, so without it the drawable
        // keeps its own default mode when DrawableCompat.setTintMode gets null.
        if (ta.hasValue(R.styleable.ZMPrismButton_prismIconTintMode)) {
            iconTintMode = DpConverter.parseTintMode(
                ta.getInt(R.styleable.ZMPrismButton_prismIconTintMode, -1),
                PorterDuff.Mode.SRC_IN
            )
        }
        iconDecoration = ta.getDrawable(R.styleable.ZMPrismButton_prismIconDecoration)
        iconDecorationSize =
            ta.getDimensionPixelSize(R.styleable.ZMPrismButton_prismIconDecorationSize, 0)
        iconDecorationTint =
            ta.getColorStateList(R.styleable.ZMPrismButton_prismIconDecorationTint)
        if (ta.hasValue(R.styleable.ZMPrismButton_prismIconDecorationTintMode)) {
            iconDecorationTintMode = DpConverter.parseTintMode(
                ta.getInt(R.styleable.ZMPrismButton_prismIconDecorationTintMode, -1),
                PorterDuff.Mode.SRC_IN
            )
        }
        iconGravity = ta.getInt(R.styleable.ZMPrismButton_prismIconGravity, ICON_GRAVITY_TEXT_START)
        iconPadding = ta.getDimensionPixelSize(R.styleable.ZMPrismButton_prismIconPadding, 0)
        ta.recycle()

        // iconPadding doubles as the TextView compound-drawable padding, so the gap between icon
        // and text is drawn by the framework.
        compoundDrawablePadding = iconPadding
        // Passes true only when there is something to show, so a button with no icon and no
        // decoration leaves its compound drawables untouched.
        updateIcon(icon != null || iconDecoration != null)
    }

    /**
     * Picks the drawable to install and sets its bounds at the current offsets. A size of zero or
     * less means the intrinsic size, e.g. iconSize 0 on a 24x24 vector at offset (10, 0) gives
     * bounds (10, 0, 34, 24).
     */
    private fun updateIconBounds() {
        val icon = icon
        val iconDecoration = iconDecoration
        if (iconDecoration == null) {
            this.iconDrawable = icon?.apply {
                val actualIconWidth = if (iconSize <= 0) intrinsicWidth else iconSize
                val actualIconHeight = if (iconSize <= 0) intrinsicHeight else iconSize
                setBounds(
                    iconOffsetX, iconOffsetY,
                    iconOffsetX + actualIconWidth,
                    iconOffsetY + actualIconHeight
                )
            }
            return
        }
        // Only the decoration is present, so it is installed alone, sized the same way as the
        // icon.
        if (icon == null) {
            val actualWidth = if (iconDecorationSize <= 0) {
                iconDecoration.intrinsicWidth
            } else iconDecorationSize
            val actualHeight = if (iconDecorationSize <= 0) {
                iconDecoration.intrinsicHeight
            } else iconDecorationSize
            iconDecoration.setBounds(
                iconOffsetX, iconOffsetY,
                iconOffsetX + actualWidth,
                iconOffsetY + actualHeight
            )
            this.iconDrawable = iconDecoration
            return
        }
        // The existing layer stack is kept when it already holds the same decoration and icon at
        // the same layer sizes, so repeated calls do not allocate a new LayerDrawable.
        val drawable = iconDrawable
        // An unset LayerDrawable layer reports -1 as its width, which is why a size of zero is
        // compared against -1 here.
        if (drawable is LayerDrawable &&
            drawable.numberOfLayers == 2 &&
            drawable.getDrawable(0) == this.iconDecoration &&
            drawable.getDrawable(1) == this.icon &&
            drawable.getLayerWidth(0) == (if (iconDecorationSize != 0) iconDecorationSize else -1) &&
            drawable.getLayerWidth(1) == (if (iconSize != 0) iconSize else -1)
        ) {
            drawable.setBounds(
                iconOffsetX,
                iconOffsetY,
                iconOffsetX + drawable.intrinsicWidth,
                iconOffsetY + drawable.intrinsicHeight
            )
            return
        }

        // Layer 0 is the decoration behind and layer 1 is the icon on top.
        val newLayerDrawable = LayerDrawable(arrayOf(this.iconDecoration, this.icon))
        if (iconDecorationSize != 0) {
            newLayerDrawable.setLayerSize(0, iconDecorationSize, iconDecorationSize)
        }
        if (iconSize != 0) {
            newLayerDrawable.setLayerSize(1, iconSize, iconSize)
        }
        // Both layers are centered, so the stack's intrinsic size is that of the larger layer. For
        // example, a 40 px decoration under a 24 px icon gives 40x40 bounds with the icon centered
        // inside.
        newLayerDrawable.setLayerGravity(0, Gravity.CENTER)
        newLayerDrawable.setLayerGravity(1, Gravity.CENTER)
        newLayerDrawable.setBounds(
            iconOffsetX,
            iconOffsetY,
            iconOffsetX + newLayerDrawable.intrinsicWidth,
            iconOffsetY + newLayerDrawable.intrinsicHeight
        )
        this.iconDrawable = newLayerDrawable
    }

    /**
     * Maps gravity groups to slots: TEXT_START, TEXT_END and TEXT_BOTTOM use the start slot, START
     * and END use the end slot, and TOP and BOTTOM use the top slot. Other slots are passed as
     * null, which clears any drawable held there.
     */
    private fun updateCompoundDrawables() {
        if (isIconGravityStart() || isIconGravityBottom()) {
            setCompoundDrawablesRelative(iconDrawable, null, null, null)
        } else if (isIconGravityEnd()) {
            setCompoundDrawablesRelative(null, null, iconDrawable, null)
        } else if (isIconGravityTop()) {
            setCompoundDrawablesRelative(null, iconDrawable, null, null)
        }
    }


    /**
     * Tints the shape helper's fill without calling super, so the shaped background set in init
     * stays in place.
     */
    override fun setBackgroundColor(@ColorInt color: Int) {
        shapeDrawable.setFillColor(ColorStateList.valueOf(color))
    }

    fun setCornerRadii(
        topLeft: Float, topRight: Float,
        bottomRight: Float, bottomLeft: Float
    ) {
        shapeDrawable.setCornerRadii(topLeft, topRight, bottomRight, bottomLeft)
    }

    fun setBackgroundColor(color: ColorStateList?) {
        shapeDrawable.setFillColor(color)
    }

    /**
     * Computes the icon offset from the laid-out text and the view size in pixels, then reapplies
     * bounds. Each caller passes the measured size, so before the first layout the method returns
     * at the null-layout check.
     */
    private fun updateIconPosition(parentWidth: Int, parentHeight: Int) {
        // No measuring is needed if the layout is empty.
        if (layout == null)
            return

        // Takes the size that updateIconBounds used for the installed drawable. A stacked
        // LayerDrawable reports its combined intrinsic size, and any other drawable counts as
        // zero.
        val icon = this.iconDrawable ?: return
        val iconWidth: Int
        val iconHeight: Int
        when {
            icon is LayerDrawable -> {
                iconWidth = icon.intrinsicWidth
                iconHeight = icon.intrinsicHeight
            }
            icon == this.icon -> {
                iconWidth = if (iconSize <= 0) icon.intrinsicWidth else iconSize
                iconHeight = if (iconSize <= 0) icon.intrinsicHeight else iconSize
            }
            icon == iconDecoration -> {
                iconWidth = if (iconDecorationSize <= 0) {
                    icon.intrinsicWidth
                } else iconDecorationSize
                iconHeight = if (iconDecorationSize <= 0) {
                    icon.intrinsicHeight
                } else iconDecorationSize
            }
            else -> {
                iconWidth = 0
                iconHeight = 0
            }
        }

        // Horizontal case for the four gravities that use the start or end slot, where the
        // vertical offset is always reset.
        if (isIconGravityStart() || isIconGravityEnd()) {
            iconOffsetY = 0
            val actualTextAlignment: Layout.Alignment = getActualTextAlignment()

            // These gravities leave the icon at the slot edge with no horizontal shift.
            if (iconGravity == ICON_GRAVITY_TEXT_START ||
                iconGravity == ICON_GRAVITY_START
            ) {
                iconOffsetX = 0
                updateIcon(false)
                return
            }

            // Also no shift when the text already hugs the side where the icon sits: TEXT_END with
            // normal alignment, or END with opposite alignment.
            if (iconGravity == ICON_GRAVITY_TEXT_END &&
                actualTextAlignment == Layout.Alignment.ALIGN_NORMAL ||
                iconGravity == ICON_GRAVITY_END &&
                actualTextAlignment == Layout.Alignment.ALIGN_OPPOSITE
            ) {
                iconOffsetX = 0
                updateIcon(false)
                return
            }

            // Free width once text, icon, gap and padding are removed. Example: 300 wide, text
            // 100, icon 24, padding 8, side paddings 16 each gives 168 - 32 = 136, halved to 68
            // when the text is centered.
            val spaceLeftOver =
                parentWidth - getTextLayoutWidth() - iconWidth - iconPadding
            val remainingWidth = spaceLeftOver - paddingStart - paddingEnd

            val offsetX = if (actualTextAlignment == Layout.Alignment.ALIGN_CENTER) {
                remainingWidth / 2
            } else {
                remainingWidth
            }

            // The sign moves the icon toward the text. In LTR, TEXT_END gets +offset and END gets
            // -offset, and RTL flips both.
            val newOffsetX =
                if (RtlHelper.isLayoutRtl(this) == (iconGravity == ICON_GRAVITY_END)) {
                    offsetX
                } else {
                    -offsetX
                }
            // An unchanged offset skips updateIcon, so repeated layouts do not rebuild bounds or
            // compound drawables.
            if (iconOffsetX == newOffsetX) {
                return
            }
            this.iconOffsetX = newOffsetX
        } else if (isIconGravityTop()) {
            // Vertical case. TOP stays pinned at the top of the slot, while BOTTOM is pushed down
            // toward the text.
            iconOffsetX = 0
            if (iconGravity == ICON_GRAVITY_TOP) {
                iconOffsetY = 0
                updateIcon(false)
                return
            }
            // Half the free height, clamped at zero. Example: 120 tall, text 20, icon 24, gap 8,
            // top and bottom padding 12 gives 44 / 2 = 22.
            var newOffsetY = (parentHeight - getTextHeight() - iconHeight - iconPadding -
                paddingTop - paddingBottom) / 2
            if (newOffsetY <= 0) {
                newOffsetY = 0
            }
            if (iconOffsetY == newOffsetY) {
                return
            }
            iconOffsetY = newOffsetY
        } else if (isIconGravityBottom()) {
            // Centers the icon horizontally within the button.
            this.iconOffsetX = (parentWidth - iconWidth) / 2 - paddingStart
        } else {
            return
        }
        updateIcon(false)
    }

    /**
     * Applies tint to fresh mutable copies, so tinting does not leak into other users of the same
     * drawable state. The fields are replaced by the mutated instances, and getIcon returns those.
     */
    private fun updateIcon(applyCompoundDrawable: Boolean) {
        icon = icon?.mutate()?.apply {
            DrawableCompat.setTintList(this, iconTint)
            DrawableCompat.setTintMode(this, iconTintMode)
        }
        iconDecoration = iconDecoration?.mutate()?.apply {
            DrawableCompat.setTintList(this, iconDecorationTint)
            DrawableCompat.setTintMode(this, iconDecorationTintMode)
        }
        updateIconBounds()
        if (applyCompoundDrawable) {
            updateCompoundDrawables()
        } else {
            // When no forced apply is requested, the drawable is only set if the slot for the
            // current gravity holds something other than iconDrawable, for example after a new
            // LayerDrawable was built. The bottom slot is not inspected.
            val (currentStartIcon, currentTopIcon, currentEndIcon) =
                compoundDrawablesRelative
                    .sliceArray(0..2)
            when {
                (isIconGravityStart() && currentStartIcon != this.iconDrawable) ||
                        (isIconGravityEnd() && currentEndIcon != this.iconDrawable) ||
                        (isIconGravityTop() && currentTopIcon != this.iconDrawable) ||
                        (isIconGravityBottom() && currentStartIcon != this.iconDrawable) ->
                    updateCompoundDrawables()
            }
        }
    }

    /**
     * TEXT_BOTTOM is the only gravity that uses the bottom-centering rule in updateIconPosition,
     * while its drawable goes to the start slot.
     */
    private fun isIconGravityBottom(): Boolean = iconGravity == ICON_GRAVITY_TEXT_BOTTOM

    private fun isIconGravityEnd(): Boolean = iconGravity in arrayOf(
        ICON_GRAVITY_START, ICON_GRAVITY_END
    )

    private fun isIconGravityStart(): Boolean = iconGravity in arrayOf(
        ICON_GRAVITY_TEXT_START, ICON_GRAVITY_TEXT_END
    )

    private fun isIconGravityTop(): Boolean = iconGravity in arrayOf(
        ICON_GRAVITY_TOP, ICON_GRAVITY_BOTTOM
    )

    /**
     * Turns the view's text alignment into a Layout.Alignment, so the offset rules only need to
     * handle normal, center and opposite.
     */
    private fun getActualTextAlignment(): Layout.Alignment {
        return when (textAlignment) {
            TEXT_ALIGNMENT_GRAVITY -> getGravityTextAlignment()
            TEXT_ALIGNMENT_CENTER -> Layout.Alignment.ALIGN_CENTER
            TEXT_ALIGNMENT_TEXT_END, TEXT_ALIGNMENT_VIEW_END -> Layout.Alignment.ALIGN_OPPOSITE

            else /*TEXT_ALIGNMENT_TEXT_START, TEXT_ALIGNMENT_VIEW_START*/ -> Layout.Alignment.ALIGN_NORMAL
        }
    }

    /**
     * Used when text alignment follows gravity. Only the horizontal relative bits are examined,
     * and an unset value counts as normal.
     */
    private fun getGravityTextAlignment(): Layout.Alignment {
        return when (gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) {
            Gravity.CENTER_HORIZONTAL -> Layout.Alignment.ALIGN_CENTER
            Gravity.END, Gravity.RIGHT -> Layout.Alignment.ALIGN_OPPOSITE
            Gravity.START, Gravity.LEFT -> Layout.Alignment.ALIGN_NORMAL
            else -> Layout.Alignment.ALIGN_NORMAL
        }
    }

    /**
     * Height used for vertical centering. Multi-line text uses the full layout height.
     */
    private fun getTextHeight(): Int {
        return if (lineCount > 1) {
            layout.height
        } else {
            val paint: Paint = paint
            // A single line measures the glyph bounds of the text as displayed, after any
            // transformation method, which are tighter than the line height. The result is capped
            // at the layout height.
            var text = this.text.toString()

            transformationMethod?.apply {
                text = getTransformation(text, this@ZMPrismButton).toString()
            }

            val textBounds = Rect().apply {
                paint.getTextBounds(text, 0, text.length, this)
            }

            return min(textBounds.height(), layout.height)
        }
    }

    /**
     * Width of the widest line, rounded up. For example, lines of 99.2 and 120.4 px give 121.
     */
    private fun getTextLayoutWidth(): Int {
        var width = 0F
        repeat(lineCount) {
            width = max(width, layout.getLineWidth(it))
        }
        return ceil(width.toDouble()).toInt()
    }

    @RequiresApi(Build.VERSION_CODES.R)
    private fun applyCheckedStateDescription() {
        super.setStateDescription(stateDescriptionHelper.stateDescriptionFor(isChecked()))
    }

    override fun isChecked(): Boolean {
        return checked
    }

    /**
     * Reserves two extra slots for the checkable and checked states merged below.
     */
    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        val drawableState = super.onCreateDrawableState(extraSpace + 2)
        if (isCheckable) {
            View.mergeDrawableStates(drawableState, PrismDrawableStates.checkableStateSet())
        }
        if (isChecked()) {
            View.mergeDrawableStates(drawableState, PrismDrawableStates.checkedStateSet())
        }
        return drawableState
    }

    override fun onInitializeAccessibilityEvent(event: AccessibilityEvent) {
        super.onInitializeAccessibilityEvent(event)
        event.isChecked = isChecked()
    }

    /**
     * Reports the checkable and checked flags, so accessibility services announce the button as a
     * toggle.
     */
    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)
        info.isCheckable = checkable
        info.isChecked = isChecked()
        info.isClickable = isClickable
    }

    /**
     * Text positions are only known after super lays out the text, so the icon offset is computed
     * afterwards.
     */
    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        super.onLayout(changed, left, top, right, bottom)
        updateIconPosition(measuredWidth, measuredHeight)
    }

    /**
     * Foreign state goes straight to super. Our own state restores super first, then the checked
     * flag, which setChecked ignores if the button is no longer checkable.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        super.onRestoreInstanceState(state.superState)
        setChecked(state.checked)
    }

    /**
     * When super has nothing to save, the checked flag is not saved either.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState() ?: return null
        val state = SavedState(superState)
        state.checked = isChecked()
        return state
    }

    /**
     * New text changes the line widths and height, so the offset is recomputed. Before the first
     * layout this returns at the null-layout check.
     */
    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        updateIconPosition(measuredWidth, measuredHeight)
    }

    /**
     * The drawable state is only refreshed on a real change, while the state description is
     * refreshed on every assignment.
     */
    var isCheckable: Boolean
        get() = checkable
        set(value) {
            if (checkable != value) {
                checkable = value
                refreshDrawableState()
            }

            refreshStateDescription()
        }

    /**
     * Ignored entirely unless the button is checkable. The listener fires only on a real change,
     * before the drawable state refreshes.
     */
    override fun setChecked(value: Boolean) {
        if (isCheckable) {
            if (checked != value) {
                checked = value
                onCheckedChangeListener?.onCheckedChanged(value)

                refreshDrawableState()
            }

            // The state description is reapplied even when the value is unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                applyCheckedStateDescription()
            }
        }
    }

    fun setCornerRadius(radius: Float) {
        shapeDrawable.setCornerRadius(radius)
    }

    override fun setFontWeight(weight: Int) {
        FontWeightHelper.applyFontWeight(this, weight)
    }

    fun getIcon(): Drawable? {
        return icon
    }

    fun setIcon(value: Drawable?) {
        if (icon != value) {
            icon = value
            updateIcon(true)
            updateIconPosition(measuredWidth, measuredHeight)
        }
    }

    fun getIconDecoration(): Drawable? {
        return iconDecoration
    }

    fun setIconDecoration(value: Drawable?) {
        if (iconDecoration != value) {
            iconDecoration = value
            updateIcon(true)
            updateIconPosition(measuredWidth, measuredHeight)
        }
    }

    fun getIconDecorationSize(): Int {
        return iconDecorationSize
    }

    fun setIconDecorationSize(@Px size: Int) {
        if (iconDecorationSize != size) {
            iconDecorationSize = size
            updateIcon(true)
        }
    }

    fun getIconDecorationTint(): ColorStateList? {
        return iconDecorationTint
    }

    fun setIconDecorationTint(tint: ColorStateList?) {
        if (iconDecorationTint != tint) {
            iconDecorationTint = tint
            updateIcon(false)
        }
    }

    fun getIconDecorationTintMode(): PorterDuff.Mode? {
        return iconDecorationTintMode
    }

    fun setIconDecorationTintMode(tintMode: PorterDuff.Mode?) {
        if (iconDecorationTintMode != tintMode) {
            iconDecorationTintMode = tintMode
            updateIcon(false)
        }
    }

    @IconGravity
    fun getIconGravity(): Int {
        return iconGravity
    }

    fun setIconGravity(@IconGravity gravity: Int) {
        if (iconGravity != gravity) {
            iconGravity = gravity
            updateIconPosition(measuredWidth, measuredHeight)
        }
    }


    @Px
    fun getIconPadding(): Int {
        return iconPadding
    }

    fun setIconPadding(@Px padding: Int) {
        if (iconPadding != padding) {
            iconPadding = padding
            compoundDrawablePadding = padding
        }
    }

    fun setIconResource(@DrawableRes iconResId: Int) {
        setIcon(ColorResolver.from(this).getDrawable(iconResId))
    }


    @Px
    fun getIconSize(): Int {
        return iconSize
    }

    fun setIconSize(@Px size: Int) {
        if (iconSize != size) {
            iconSize = size
            updateIcon(true)
        }
    }

    fun getIconTint(): ColorStateList? {
        return iconTint
    }

    fun setIconTint(tint: ColorStateList?) {
        if (iconTint != tint) {
            iconTint = tint
            updateIcon(false)
        }
    }

    fun getIconTintMode(): PorterDuff.Mode? {
        return iconTintMode
    }

    fun setIconTintMode(tintMode: PorterDuff.Mode?) {
        if (iconTintMode != tintMode) {
            iconTintMode = tintMode
            updateIcon(false)
        }
    }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        onCheckedChangeListener = listener
    }

    /**
     * Passing null restores the checked or unchecked description from the helper, and any other
     * value is shown as given.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    override fun setStateDescription(stateDescription: CharSequence?) {
        if (stateDescription == null) {
            applyCheckedStateDescription()
        } else {
            super.setStateDescription(stateDescription)
        }
    }

    /**
     * A checkable button gets the helper's text. Otherwise a non-null value is assigned, which
     * goes through the override above straight to super.
     */
    private fun refreshStateDescription() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            when (isCheckable) {
                true -> applyCheckedStateDescription()
                false -> stateDescription = ""
            }
        }
    }

    /**
     * Changing the type reapplies the description at once, so the new wording shows without a
     * checked-state change.
     */
    var stateDescriptionType: Int
        get() = stateDescriptionHelper.descriptionType()
        set(type) {
            stateDescriptionHelper.updateDescriptionType(type)
            refreshStateDescription()
        }

    override fun setTextAlignment(textAlignment: Int) {
        super.setTextAlignment(textAlignment)
        updateIconPosition(measuredWidth, measuredHeight)
    }

    /**
     * Framework styling is applied first, then the helper applies its own handling of the same
     * resource.
     */
    override fun setTextAppearance(resId: Int) {
        super.setTextAppearance(resId)
        this.textHelper.applyTextAppearance(resId)
    }

    /**
     * Goes through setChecked, so toggling a non-checkable button has no effect.
     */
    override fun toggle() {
        setChecked(!this.checked)
    }

    /**
     * Carries the checked flag across save and restore, written as an int 1 or 0 after the parent
     * state.
     */
    class SavedState : AbsSavedState {
        var checked: Boolean = false

        constructor(superState: Parcelable) : super(superState)

        constructor(`in`: Parcel) : this(`in`, null)

        constructor(`in`: Parcel, loader: ClassLoader?)
                : super(`in`, loader) {
            // Reads the flag in the same position writeToParcel wrote it, directly after the
            // parent state.
            checked = `in`.readInt() == 1
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(if (checked) 1 else 0)
        }

        /**
         * The ClassLoaderCreator form lets AbsSavedState restore the nested super state with the
         * caller's class loader.
         */
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> =
                object : Parcelable.ClassLoaderCreator<SavedState> {
                    override fun createFromParcel(`in`: Parcel): SavedState {
                        return SavedState(`in`)
                    }

                    override fun createFromParcel(`in`: Parcel, loader: ClassLoader?): SavedState {
                        return SavedState(`in`, loader)
                    }

                    override fun newArray(size: Int): Array<SavedState?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

}
