package us.zoom.prism.text.textfield

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import androidx.annotation.DrawableRes
import androidx.annotation.IntDef
import androidx.core.content.ContextCompat
import androidx.core.view.children

import us.zoom.prism.R
import us.zoom.prism.image.ZMPrismImageView
import us.zoom.prism.text.ZMPrismEditText
import us.zoom.proguard.ColorResolver
import us.zoom.proguard.CornerShapeHelper

/**
 * Text input box with a leading icon and an end icon.
 *
 *        The box UI look like below:
 *
 *           horizontal margin                horizontal margin
 *           |                 |              |                 |
 *           .                 |              .                 .
 *           leadingIcon       |   editText   |                 endIcon
 *           .                 |              .                 .
 *           vertical margin       |              vertical margin
 *                             |              |
 *
 */
class ZMPrismInputBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : LinearLayout(
    context,
    null, // attrs are not passed to the layout itself
    0,
    defStyleRes
) {

    /**
     * Input box status define.
     * [FieldState.INACTIVE], [FieldState.SUCCESS], [FieldState.ERROR]
     */
    @IntDef(FieldState.INACTIVE, FieldState.SUCCESS, FieldState.ERROR)
    annotation class FieldState {
        companion object {
            const val INACTIVE = 0 // (default) Input box is enabled, only clean text button in the endIcon.
            /**
             * In this state the end icon does not clear the text.
             */
            const val SUCCESS =
                1 //  Input box is enabled, show success icon to end the endIcon, disable the clean text button.
            const val ERROR = 2 //  Input box is enabled, show error exclamation icon to end the endIcon.
        }
    }

    /**
     * Set box style, default is [BoxStyle.OUTLINE]
     *
     * See {@link BoxStyle#GHOST}
     * {@link BoxStyle#OUTLINE}
     * {@link BoxStyle#FILLED_OPAQUE}
     */
    @IntDef(BoxStyle.GHOST, BoxStyle.OUTLINE, BoxStyle.FILLED_OPAQUE)
    annotation class BoxStyle {
        companion object {
            const val GHOST = 1
            const val OUTLINE = 0 // default
            const val FILLED_OPAQUE = 2
        }
    }

    private val editText = ZMPrismEditText(context)
    private val leadingIconView = ZMPrismImageView(context)

    private val endIconView = ZMPrismImageView(context)

    /**
     * Set ZMPrismInputBox's FieldState. Default is [FieldState.INACTIVE].
     */
    @FieldState
    var fieldState: Int = FieldState.INACTIVE
        set(value) {
            field = value
            updateIconState()
        }

    private val background: CornerShapeHelper

    /**
     * set box style
     * see [BoxStyle.GHOST], [BoxStyle.FILLED_OPAQUE], [BoxStyle.OUTLINE]
     */
    @BoxStyle
    var boxStyle: Int = BoxStyle.OUTLINE
        set(value) {
            // Assigning the current style is a no-op. Call updateColors to reapply it.
            if (field == value) {
                return
            }
            field = value
            updateColors()
        }

    /**
     * Both colors stay null until updateColors runs. The init block never calls it, and boxStyle
     * starts at OUTLINE, so assigning OUTLINE does not trigger it either.
     */
    private var fillColor: ColorStateList? = null
    private var strokeColor: ColorStateList? = null

    internal var showClearIcon: Boolean = true
        set(value) {
            // Changes take visible effect only while fieldState is INACTIVE. In other states the
            // stored value is used when the state returns to INACTIVE.
            if (field != value) {
                field = value
                updateClearIcon()
            }
        }

    fun getEditText(): ZMPrismEditText {
        return editText
    }

    /**
     * Applied to a side of the edit text only while the icon on that side is gone. A visible icon
     * supplies its own margins instead.
     */
    private val textMarginHorizontal: Int

    init {
        // The XML attrs, the style attribute and defStyleRes are read here. A margin set in none
        // of them is 0.
        val a: TypedArray = context.obtainStyledAttributes(
            attrs, R.styleable
                .ZMPrismInputBox, defStyleAttr, defStyleRes
        )

        // read style text margin
        textMarginHorizontal =
            a.getDimensionPixelSize(
                R.styleable.ZMPrismInputBox_prismTextMarginHorizontal, 0
            )
        val textMarginVertical =
            a.getDimensionPixelSize(
                R.styleable.ZMPrismInputBox_prismTextMarginVertical, 0
            )

        // read style icon margin
        val iconMarginHorizontal =
            a.getDimensionPixelSize(
                R.styleable.ZMPrismInputBox_prismIconMarginHorizontal, 0
            )
        val iconMarginVertical =
            a.getDimensionPixelSize(
                R.styleable.ZMPrismInputBox_prismIconMarginVertical, 0
            )
        a.recycle()

        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // The XML attrs and style attribute also reach the background shape. The LinearLayout
        // itself is built without them.
        background = CornerShapeHelper(context, attrs, defStyleAttr, defStyleRes)
        setBackground(background)

        // setup leading icon view
        var params =
            LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
        params.setMargins(
            iconMarginHorizontal,
            iconMarginVertical,
            iconMarginHorizontal,
            iconMarginVertical
        )
        isDuplicateParentStateEnabled = true
        addView(leadingIconView, params)

        // setup editText view
        params = LayoutParams(0, LayoutParams.WRAP_CONTENT)
        // Zero width plus weight 1 makes the edit text take all space left after the two icons.
        params.weight = 1f
        params.topMargin = textMarginVertical
        params.bottomMargin = textMarginVertical
        isDuplicateParentStateEnabled = true
        addView(editText, params)

        // setup end icon
        params =
            LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
        params.setMargins(
            iconMarginHorizontal,
            iconMarginVertical,
            iconMarginHorizontal,
            iconMarginVertical
        )
        isDuplicateParentStateEnabled = true
        addView(endIconView, params)

        // Must run before any text is set, or the clear icon would not track the first change.
        addTextWatcher()

        // With the default INACTIVE state and empty text, the end icon is hidden. That gives the
        // edit text an end margin of textMarginHorizontal, for example 12px instead of 0.
        updateIconState()

        // This hides the leading icon and sets the edit text's start margin to
        // textMarginHorizontal, so both sides start padded.
        setLeadingIconVisible(false)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Children follow the box, so a disabled box also disables its edit text and icons.
        children.forEach { view ->
            view.setEnabled(enabled)
        }
        // A disabled box hides the end icon in every state. Re-enabling restores the icon for the
        // current fieldState.
        updateIconState()
    }

    /**
     * Set leading icon
     * @param drawableRes icon resource. if icon resource is 0, leading icon is gone
     */
    fun setLeadingIcon(@DrawableRes drawableRes: Int) {
        setLeadingIconWithDescription(drawableRes)
    }

    /**
     * Set leading icon with drawable
     * @param drawable icon drawable. if drawable is null, leading icon is gone
     */
    fun setLeadingIcon(drawable: Drawable?) {
        setLeadingIconDrawableWithDescription(drawable)
    }

    /**
     * Set leading icon with resource and text description
     * @param drawableRes icon resource. if icon resource is 0, leading icon is gone
     * @param description text description of the icon
     */
    @JvmOverloads
    fun setLeadingIconWithDescription(
        @DrawableRes drawableRes: Int,
        description: String? = null
    ) {
        // A resource of 0 hides the icon. The description is still stored while the icon is
        // hidden.
        setLeadingIconVisible(drawableRes != 0)
        leadingIconView.setImageResource(drawableRes)
        leadingIconView.contentDescription = description
    }

    /**
     * Set leading icon with drawable and text description
     * @param drawable icon drawable. if drawable is null, leading icon is gone
     * @param description text description of the icon
     */
    @JvmOverloads
    fun setLeadingIconDrawableWithDescription(drawable: Drawable?, description: String? = null) {
        // A null drawable hides the icon and also clears the image.
        setLeadingIconVisible(drawable != null)
        leadingIconView.setImageDrawable(drawable)
        leadingIconView.contentDescription = description
    }

    private fun addTextWatcher() {
        editText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    // show the clear icon only while there is text
                    if (showClearIcon &&
                        fieldState == FieldState.INACTIVE
                    ) {
                        // A null Editable counts as empty, since the elvis is evaluated before the
                        // comparison. The icon shows for any length above 0.
                        applyEndIconVisible(
                            this@ZMPrismInputBox,
                            s?.length ?: 0 != 0
                        )
                    }
                }
            }
        )
    }

    private fun applyColors() {
        background.setFillColor(fillColor)
        background.setStrokeColor(strokeColor)
    }

    private fun setLeadingIconVisible(visible: Boolean) {
        leadingIconView.visibility = if (visible) View.VISIBLE else View.GONE
        // Margins are recomputed on every visibility change so spacing never doubles next to a
        // visible icon.
        updateIconMargins()
    }

    private fun setEndIconVisible(visible: Boolean) {
        endIconView.visibility = if (visible) View.VISIBLE else View.GONE
        updateIconMargins()
    }

    private fun updateClearIcon() {
        // Only INACTIVE uses the end icon for clearing, so the other states' icons are left
        // untouched.
        if (fieldState != FieldState.INACTIVE) {
            return
        }

        if (showClearIcon) {
            endIconView.setImageResource(R.drawable.zm_prism_text_field_clear_icon)
            // Clicking clears the text, and the text watcher then hides the icon.
            endIconView.setOnClickListener { onEndIconClicked(this, it) }
            val isVisible: Boolean = editText.text.isNullOrEmpty().not()
            setEndIconVisible(isVisible)
        } else {
            setEndIconVisible(false)
        }
    }

    private fun updateIconState() {
        // Checked before fieldState so a disabled box never shows any end icon.
        if (isEnabled.not()) {
            setEndIconVisible(false)
            return
        }

        when (fieldState) {
            FieldState.SUCCESS -> {
                endIconView.setImageResource(R.drawable.zm_prism_text_field_success_icon)
                setEndIconVisible(true)
                // The listener is removed so a status icon cannot clear the text.
                endIconView.setOnClickListener(null)
            }

            FieldState.ERROR -> {
                endIconView.setImageResource(R.drawable.zm_prism_text_field_error_icon)
                setEndIconVisible(true)
                endIconView.setOnClickListener(null)
            }

            // FieldState values other than the three constants match no branch and leave the end
            // icon as it was.
            FieldState.INACTIVE -> {
                updateClearIcon()
            }
        }
    }

    private fun updateIconMargins() {
        val params = editText.layoutParams
        if (params is MarginLayoutParams) {
            params.marginStart = if (leadingIconView.visibility == View.VISIBLE) {
                0
            } else {
                textMarginHorizontal
            }
            params.marginEnd = if (endIconView.visibility == View.VISIBLE) {
                0
            } else {
                textMarginHorizontal
            }
            // Reassigning the layout params makes the new margins take effect in the next layout
            // pass.
            editText.layoutParams = params
        }
    }

    /**
     * A boxStyle outside the three constants leaves the previous colors in place, which are then
     * applied again.
     */
    fun updateColors() {
        when (boxStyle) {
            BoxStyle.OUTLINE -> {
                // OUTLINE draws only a stroke over a transparent fill.
                fillColor = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        android.R.color.transparent
                    )
                )
                strokeColor = context.getColorStateList(
                    R.color.zm_prism_text_field_outline_outline_color
                )
            }

            BoxStyle.GHOST -> {
                fillColor = ColorResolver.a(context)
                    .b(R.color.zm_prism_text_field_ghost_fill_color)
                strokeColor = ColorResolver.a(context)
                    .b(R.color.zm_prism_text_field_ghost_outline_color)
            }

            BoxStyle.FILLED_OPAQUE -> {
                fillColor = ColorResolver.a(context)
                    .b(R.color.zm_prism_text_field_filled_opaque_fill_color)
                strokeColor = ColorResolver.a(context)
                    .b(R.color.zm_prism_text_field_filled_opaque_outline_color)
            }
        }
        applyColors()
    }

    companion object {
        private fun onEndIconClicked(box: ZMPrismInputBox, view: View) {
            box.clearText(view)
        }

        private fun applyEndIconVisible(box: ZMPrismInputBox, visible: Boolean) {
            box.setEndIconVisible(visible)
        }
    }

    /**
     * Setting null leaves the edit text empty. The view argument is not used.
     */
    private fun clearText(view: View) {
        editText.setText(null)
    }
}
