/*
 * Builds the card for one workflow Group. It inflates view_case_group into itself, sets the group
 * title, asks CaseControlHelper to add each of the group's controls into controlHolder, and wires
 * the expand image to show or hide that holder. Only the four-argument constructor sets the group
 * and helper before initView runs, so the XML constructors just inflate the empty layout. The
 * collapsed flag is kept on the Group: it is read when the card is built and rewritten on every
 * toggle.
 */
package com.garvira.android.app.ebridge.features.workflow.view

import android.annotation.TargetApi
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.garvira.android.app.ebridge.R
import com.garvira.android.app.ebridge.features.workflow.models.Group

@Suppress("MemberVisibilityCanPrivate")
class ExpendableGroupView : LinearLayout {
    private lateinit var caseControlHelper: CaseControlHelper

    private var caseViewInterface: ICaseView? = null
    /**
     * Elevation the card had in the layout, restored on expand. It stays 0 until
     * handleGroupCollapse reads it.
     */
    private var defaultCardElevation = 0f
    private lateinit var group: Group

    /**
     * The fields are set before initView because initView returns early unless group is
     * initialized, and after that check it uses the helper.
     */
    constructor(context: Context, group: Group, caseView: ICaseView, caseControlHelper: CaseControlHelper) : super(context) {
        this.group = group
        this.caseViewInterface = caseView
        this.caseControlHelper = caseControlHelper

        initView(context)
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    @TargetApi(21)
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView(context)
    }

    private fun initView(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val rootView = inflater.inflate(R.layout.view_case_group, this, true)
        // An XML-inflated instance has no Group, so it stops here with no title, no controls and
        // no toggle.
        if (!::group.isInitialized) return

        addControls(rootView)

        val controlBody = rootView.findViewById<View>(R.id.controlHolder)
        val collapseImageView = rootView.findViewById<ImageView>(R.id.imageViewExpand)
        val groupCardView = rootView.findViewById<CardView>(R.id.card_view)

        handleGroupCollapse(collapseImageView, controlBody, groupCardView)
    }

    private fun handleGroupCollapse(collapseImageView: ImageView, collapsibleView: View, cardView: CardView) {
        // Read before any collapse, since collapseGroup sets the elevation to 0 and the layout
        // value would be lost.
        defaultCardElevation = cardView.cardElevation
        // A null collapsed flag counts as expanded.
        if (group.collapsed == true) {
            collapseGroup(collapsibleView, collapseImageView, cardView)
        }
        collapseImageView.setOnClickListener {
            if (group.collapsed == true) {
                expandGroup(collapsibleView, collapseImageView, cardView)
            } else {
                collapseGroup(collapsibleView, collapseImageView, cardView)
            }
        }
    }

    private fun collapseGroup(collapsibleView: View, collapseImageView: ImageView, cardView: CardView) {
        collapsibleView.visibility = View.GONE
        collapseImageView.setImageResource(R.drawable.vector_ic_expand_more)
        group.collapsed = true
        // Collapsed cards lie flat: a layout elevation of 4 becomes 0 here and goes back to 4 in
        // expandGroup.
        cardView.cardElevation = 0.0f
    }

    private fun expandGroup(collapsibleView: View, collapseImageView: ImageView, cardView: CardView) {
        collapsibleView.visibility = View.VISIBLE
        collapseImageView.setImageResource(R.drawable.vector_ic_expand_less)
        group.collapsed = false
        cardView.cardElevation = defaultCardElevation
    }

    private fun addControls(rootView: View) {
        val controlHolder = rootView.findViewById<LinearLayout>(R.id.controlHolder)
        val groupTitleView = rootView.findViewById<TextView>(R.id.groupTitle)

        groupTitleView?.text = group.title

        for (control in group.controls) {
            // Each control also receives the title view and the group, and controls are added in
            // the group's list order.
            caseControlHelper.addControl(context, control, controlHolder, groupTitleView, group)
        }
    }
}
