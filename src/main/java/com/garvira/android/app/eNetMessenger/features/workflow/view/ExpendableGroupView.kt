/*
 * Builds a collapsible card for one Group. It inflates a fixed layout, writes the group title and
 * asks CaseControlHelper to add each of the group's controls into a holder view. An image toggles
 * that holder between shown and hidden. The state lives in group.collapsed, so it is the group
 * object, not the view, that remembers it. Only the four-argument constructor sets group and
 * helper before initView runs, so only that path fills the card; the XML-style constructors
 * inflate the bare layout and stop.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.view

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.support.v7.widget.CardView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.garvira.android.app.eNetMessenger.R
import com.garvira.android.app.eNetMessenger.features.workflow.models.Group

class ExpendableGroupView : LinearLayout{
    /**
     * Filled from the card when the collapse logic is set up, so expanding can restore the
     * elevation that collapsing sets to zero.
     */
    private var defaultCardElevation: Float = 0.toFloat()

    private lateinit var group: Group
    private var caseViewInterface: ICaseView? = null
    private lateinit var caseControlHelper : CaseControlHelper

    /**
     * The fields must be assigned before initView, because initView returns early unless group and
     * caseControlHelper are initialized.
     */
    constructor(context: Context, group: Group, caseView: ICaseView, caseControlHelper : CaseControlHelper):super(context){
        this.group = group
        this.caseViewInterface = caseView
        this.caseControlHelper = caseControlHelper
        initView(context)
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {
        initView(context)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView(context)
    }

    /**
     * Static layout elements are inflated into this method.
     * @param context
     */
    private fun initView(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With attachToRoot true, the layout's children are added under this LinearLayout, and the
        // returned view is this layout itself.
        val view = inflater.inflate(R.layout.view_case_group, this, true)
        // Without these checks, reading the lateinit fields would throw
        // UninitializedPropertyAccessException.
        if (!this::group.isInitialized || !this::caseControlHelper.isInitialized) return
        addControls(view)
        val collapseImageView = view.findViewById<ImageView>(R.id.imageViewExpand)
        val collapsibleView = view.findViewById<View>(R.id.controlHolder)
        val cardView = view.findViewById<View>(R.id.card_view) as CardView
        handleGroupCollapse(collapseImageView, collapsibleView, cardView)
    }

    /**
     * Handle group expand and collapse
     */
    private fun handleGroupCollapse(collapseImageView: ImageView, collapsibleView: View, cardView: CardView) {
        // Read before any collapse runs, so it holds the card's elevation as declared in the
        // layout rather than zero.
        defaultCardElevation = cardView.cardElevation
        // collapsed is compared with true, so a null value is treated as expanded.
        if (group.collapsed==true) {
            collapseGroup(collapsibleView, collapseImageView, cardView)
        }
        // Each click reads group.collapsed afresh and flips it, keeping the icon, the visibility
        // and the stored state in step.
        collapseImageView.setOnClickListener {
            if (group.collapsed==true) {
                expandGroup(collapsibleView, collapseImageView, cardView)
            } else
                collapseGroup(collapsibleView, collapseImageView, cardView)
        }
    }
    private fun collapseGroup(collapsibleView: View, collapseImageView: ImageView, cardView: CardView) {
        collapsibleView.visibility = View.GONE
        collapseImageView.setImageResource(R.drawable.vector_ic_expand_more)
        group.collapsed =true
        // A collapsed card lies flat. expandGroup puts back defaultCardElevation.
        cardView.cardElevation = 0f
    }

    private fun expandGroup(collapsibleView: View, collapseImageView: ImageView, cardView: CardView) {
        collapsibleView.visibility = View.VISIBLE
        collapseImageView.setImageResource(R.drawable.vector_ic_expand_less)
        group.collapsed = false
        cardView.cardElevation = defaultCardElevation
    }

    private fun addControls(view: View) {
        val layout = view.findViewById<LinearLayout>(R.id.controlHolder)
        val titleView = view.findViewById<TextView>(R.id.groupTitle)
        // The title is set only when the view exists, but titleView is still passed to addControl
        // either way.
        if (titleView != null) {
            titleView.text = group.title
        }
        // Controls are added in list order, so their order on screen follows group.controls.
        for (control in group.controls) {
            caseControlHelper.addControl(context, control, layout, titleView, group)
        }
    }


}
