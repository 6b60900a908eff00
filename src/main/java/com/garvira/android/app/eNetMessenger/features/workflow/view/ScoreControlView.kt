/*
 * Shows a scored assessment of one of two kinds as rows of score buttons numbered 0 to 4, loads
 * saved scores through ICaseView, keeps a running total and sends each change back as a
 * field-value event. A control constructor stores the control and ScoreType, then initView loads
 * saved scores off the UI thread, inflates one row per selected assessment and wraps each row in a
 * ScoreView that handles its clicks. The rows in scoreViews share their indexes with
 * selectedAssessmentList, and updateScore relies on this. Every method that reads scoreType needs
 * one of the two control constructors to have run first.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.view

import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.garvira.android.app.eNetMessenger.R
import com.garvira.android.app.eNetMessenger.features.workflow.helpers.CaseEventSubTypes
import com.garvira.android.app.eNetMessenger.features.workflow.helpers.CaseEventTypes
import com.garvira.android.app.eNetMessenger.features.workflow.models.Control
import com.garvira.android.app.eNetMessenger.features.workflow.models.FastEdScoreControl
import com.garvira.android.app.eNetMessenger.features.workflow.models.NihsScoreControl
import com.garvira.android.app.eNetMessenger.features.workflow.models.ScoreAssessment
import com.garvira.android.app.eNetMessenger.features.workflow.models.event.FieldValueEvent

import kotlinx.coroutines.experimental.CommonPool
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.launch
import kotlinx.coroutines.experimental.withContext

class ScoreControlView : LinearLayout {
    /**
     * Running total of all rows, with a null actualScore counting as 0; viewSelected changes it by
     * difference and updateView recomputes it from scratch.
     */
    private var score: Int = 0
    private var onScoreChangeListener: OnScoreChangeListener? = null
    private val scoreViews = mutableListOf<ScoreView>()


    private lateinit var nihsScoreControl: NihsScoreControl

    private lateinit var fastEdScoreControl: FastEdScoreControl

    private lateinit var scoreType: ScoreType

    private lateinit var caseViewInterface: ICaseView

    /**
     * Constructor used for layout inflation; it never sets scoreType, so initView only sets the
     * orientation and returns.
     */
    @JvmOverloads
    constructor(
            context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context,
            attrs, defStyleAttr) {
        initView()
    }

    enum class ScoreType {
        FastEd, NihStroke
    }

    constructor(
            context: Context,
            control: FastEdScoreControl,
            caseViewInterface: ICaseView
    ) : super(context) {
        fastEdScoreControl = control
        scoreType = ScoreType.FastEd
        this.caseViewInterface = caseViewInterface
        initView()
    }


    constructor(
            context: Context,
            control: NihsScoreControl,
            caseViewInterface: ICaseView
    ) : super(context) {
        this.nihsScoreControl = control
        scoreType = ScoreType.NihStroke
        this.caseViewInterface = caseViewInterface
        initView()
    }

    /**
     * Runs on the UI dispatcher and suspends while the database load runs on CommonPool, so rows
     * are inflated only after the saved scores are known; the read-only lock is applied last,
     * after the listeners exist.
     */
    private fun initView() = launch(UI) {
        orientation = VERTICAL
        if (!this@ScoreControlView::scoreType.isInitialized) return@launch

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        when (scoreType) {
            ScoreType.FastEd -> {
                getFastEdScoreFromDatabase()
                inflateScoreView(inflater, fastEdScoreControl.selectedAssessmentList)
            }
            ScoreType.NihStroke -> {
                getNihsScoreFromDatabase()
                inflateScoreView(inflater, nihsScoreControl.selectedAssessmentList)
            }
        }

        onScoreChangeListener?.onScoreChanged(score)

        makeViewReadOnly()
    }

    /**
     * Loads only when nothing is selected yet, unless forceUpdate is set; the saved values are
     * parsed into scoreAssessmentList and then either adopted whole or copied by index into the
     * selected entries, which needs at least as many selected entries as default ones.
     */
    suspend fun getNihsScoreFromDatabase(forceUpdate: Boolean = false): Unit = withContext(CommonPool) {
        if (nihsScoreControl.selectedAssessmentList.isNotEmpty() && !forceUpdate) {
            return@withContext
        }
        val defaultAssessments = nihsScoreControl.scoreAssessmentList
        getEventFromDatabase(defaultAssessments)

        if (nihsScoreControl.selectedAssessmentList.isEmpty()) {
            // Adopts the same list object, so later edits to selected entries also change
            // scoreAssessmentList.
            nihsScoreControl.selectedAssessmentList = defaultAssessments
        } else {

            defaultAssessments.forEachIndexed { index, scoreAssessment ->
                nihsScoreControl.selectedAssessmentList[index].actualScore = scoreAssessment.actualScore
            }
        }
    }

    /**
     * Same loading rule as the NIHSS variant, applied to the FastEd control.
     */
    suspend fun getFastEdScoreFromDatabase(forceUpdate: Boolean = false): Unit = withContext(CommonPool) {
        if (fastEdScoreControl.selectedAssessmentList.isNotEmpty() && !forceUpdate) {
            return@withContext
        }


        val defaultAssessments = fastEdScoreControl.scoreAssessmentList
        getEventFromDatabase(defaultAssessments)

        if (fastEdScoreControl.selectedAssessmentList.isEmpty()) {
            fastEdScoreControl.selectedAssessmentList = defaultAssessments
        } else {

            defaultAssessments.forEachIndexed { index, scoreAssessment ->
                fastEdScoreControl.selectedAssessmentList[index].actualScore = scoreAssessment.actualScore
            }
        }
    }

    /**
     * Asks ICaseView for the control's stored value with a FieldValue/Set event and reads the
     * answer back from event.fieldValues after the await. The first value is split on "|" and
     * parsed in order; for example "1|2||0" on four rows gives scores 1, 2, null and 0 and adds 3
     * to the total.
     */
    suspend fun getEventFromDatabase(score: MutableList<ScoreAssessment>): Unit = withContext(CommonPool) {
        val event = FieldValueEvent()
        event.type = CaseEventTypes.FieldValue.name
        event.subType = CaseEventSubTypes.Set.name

        when (scoreType) {
            ScoreType.FastEd -> event.controlNames.add(fastEdScoreControl.name.toString())
            ScoreType.NihStroke -> event.controlNames.add(nihsScoreControl.name.toString())
        }

        val eventData = caseViewInterface.getEventData(event)
        eventData.await()

        // Nothing stored yet, so the default scores stay as they are.
        if (event.fieldValues.isEmpty()) return@withContext
        val scoreString = event.fieldValues[0].split("|").toTypedArray()
        // A stored value whose piece count differs from the row count is ignored as a whole, so no
        // row is updated partly.
        if (scoreString.size != score.size) return@withContext
        scoreString.forEachIndexed { index, scoreNo ->
            score[index].actualScore = scoreNo.toIntOrNull()
            // Adds to the total without resetting it; updateView sets the total to 0 before
            // loading and then recomputes it.
            this@ScoreControlView.score += score[index].actualScore ?: 0
        }
    }

    /**
     * Rows are added in list order, which keeps scoreViews aligned with the assessment indexes.
     */
    private fun inflateScoreView(
            inflater: LayoutInflater,
            assessmentList: MutableList<ScoreAssessment>
    ) {
        assessmentList.forEach { assessment ->

            val rowView = inflater.inflate(R.layout.view_case_score, this, false)

            addView(rowView)
            addClickListeners(rowView, assessment)
        }
    }

    private fun addClickListeners(
            view: View?,
            assessment: ScoreAssessment
    ) {
        // Sets the row label and builds its ScoreView, whose init block attaches the button
        // listeners.
        view?.findViewById<TextView>(R.id.textView)?.text = assessment.label
        scoreViews += ScoreView(view, assessment)
    }

    fun setOnScoreChangeListener(onScoreChangeListener: OnScoreChangeListener) {
        this.onScoreChangeListener = onScoreChangeListener
    }

    /**
     * Wraps one row; views holds the buttons in score order, so views[n] is the button for score
     * n.
     */
    inner class ScoreView(view: View?, private var scoreAssessment: ScoreAssessment) {
        val views = mutableListOf<View?>()
        var scoreZero: View? = view?.findViewById<Button>(R.id.scoreZero)
        var scoreOne: View? = view?.findViewById<Button>(R.id.scoreOne)
        var scoreTwo: View? = view?.findViewById<Button>(R.id.scoreTwo)
        var scoreThree: View? = view?.findViewById<Button>(R.id.scoreThree)
        var scoreFour: View? = view?.findViewById<Button>(R.id.scoreFour)

        init {
            views += scoreZero
            views += scoreOne
            views += scoreTwo
            views += scoreThree
            views += scoreFour

            // Shows the buttons for scores up to maxScore; for example, maxScore 2 makes 0, 1 and
            // 2 visible.
            if (scoreAssessment.maxScore >= 0) scoreZero?.visibility = View.VISIBLE
            if (scoreAssessment.maxScore >= 1) scoreOne?.visibility = View.VISIBLE
            if (scoreAssessment.maxScore >= 2) scoreTwo?.visibility = View.VISIBLE
            if (scoreAssessment.maxScore >= 3) scoreThree?.visibility = View.VISIBLE
            if (scoreAssessment.maxScore >= 4) scoreFour?.visibility = View.VISIBLE


            // FastEd rows hide scores 3 and 4 whatever maxScore says.
            if (scoreType == ScoreType.FastEd) {
                scoreThree?.visibility = View.GONE
                scoreFour?.visibility = View.GONE
            }

            // Listeners go on all five buttons, hidden ones included.
            setupOnClickListener(scoreZero, 0)
            setupOnClickListener(scoreOne, 1)
            setupOnClickListener(scoreTwo, 2)
            setupOnClickListener(scoreThree, 3)
            setupOnClickListener(scoreFour, 4)
        }

        fun unSelectAllButtons() {
            val color = ContextCompat.getColor(context, R.color.GdPrimaryLightBlue)
            scoreZero?.setBackgroundColor(color)
            scoreOne?.setBackgroundColor(color)
            scoreTwo?.setBackgroundColor(color)
            scoreThree?.setBackgroundColor(color)
            scoreFour?.setBackgroundColor(color)
        }

        fun selectScoreView(view: View?) {
            view?.setBackgroundColor(ContextCompat.getColor(context, R.color.green_500))
        }

        private fun setupOnClickListener(view: View?, score: Int) {
            // Highlights the button that matches the score already stored for this row.
            if (scoreAssessment.actualScore != null && scoreAssessment.actualScore!! == score) {
                selectScoreView(view)
            }

            view?.setOnClickListener {
                viewSelected(view, score)
            }
        }

        /**
         * Updates the total by difference; for example, a total of 5 with this row at 2 and a
         * click on 3 gives 5 − 2 + 3 = 6. The whole list, not only this row, is then sent.
         */
        fun viewSelected(
                view: View?,
                score: Int
        ) {
            unSelectAllButtons()
            selectScoreView(view)
            this@ScoreControlView.score -= scoreAssessment.actualScore ?: 0
            this.scoreAssessment.actualScore = score
            this@ScoreControlView.score += this.scoreAssessment.actualScore ?: 0
            onScoreChangeListener?.onScoreChanged(this@ScoreControlView.score)
            when (scoreType) {
                ScoreType.NihStroke -> createScoreChangeEvent(
                        nihsScoreControl, nihsScoreControl.selectedAssessmentList)
                ScoreType.FastEd -> createScoreChangeEvent(
                        fastEdScoreControl, fastEdScoreControl.selectedAssessmentList)
            }
        }
    }

    /**
     * Runs on launch's default dispatcher and sends nothing for read-only controls. Null scores
     * become empty pieces, so [1, null, 2] is sent as "1||2", the format getEventFromDatabase
     * parses.
     */
    private fun createScoreChangeEvent(control: Control, list: MutableList<ScoreAssessment>) = launch {
        if (control.isReadOnly) return@launch
        val event = FieldValueEvent()
        event.type = CaseEventTypes.FieldValue.name
        event.subType = CaseEventSubTypes.Set.name
        event.fieldName = control.name
        val scoreString = list.joinToString("|") { if (it.actualScore == null) "" else it.actualScore.toString() }
        event.fieldValues.add(scoreString)

        caseViewInterface.sendEventData(event)
    }

    interface OnScoreChangeListener {
        fun onScoreChanged(score: Int)
    }

    /**
     * Applies the case read-only flag, reloads the scores (forced if asked), recomputes the total
     * as the sum of the selected scores and re-highlights each row before locking and notifying.
     */
    fun updateView(forceUpdate: Boolean = false, caseReadOnly: Boolean = false) = launch(UI) {
        when (scoreType) {
            ScoreType.FastEd -> {
                fastEdScoreControl.isReadOnly = caseReadOnly
                score = 0
                getFastEdScoreFromDatabase(forceUpdate)
                score = fastEdScoreControl.selectedAssessmentList.sumBy { it.actualScore ?: 0 }

                fastEdScoreControl.selectedAssessmentList.forEachIndexed { id, assessment ->
                    updateScore(assessment, id)
                }
            }
            ScoreType.NihStroke -> {
                nihsScoreControl.isReadOnly = caseReadOnly
                score = 0
                getNihsScoreFromDatabase(forceUpdate)
                score = nihsScoreControl.selectedAssessmentList.sumBy { it.actualScore ?: 0 }

                nihsScoreControl.selectedAssessmentList.forEachIndexed { id, assessment ->
                    updateScore(assessment, id)
                }
            }
        }
        makeViewReadOnly()
        onScoreChangeListener?.onScoreChanged(score)
    }

    /**
     * Only disables buttons by removing their listeners; nothing here adds them back if the
     * control later stops being read-only.
     */
    private fun makeViewReadOnly() {
        var readOnly = false
        when (scoreType) {
            ScoreType.FastEd -> readOnly = fastEdScoreControl.isReadOnly
            ScoreType.NihStroke -> readOnly = nihsScoreControl.isReadOnly
        }
        if (!readOnly) return

        scoreViews.forEach {
            for (view in it.views) {
                view?.isClickable = false
                view?.isFocusable = false
                view?.isFocusableInTouchMode = false
                view?.setOnClickListener(null)
            }
        }
    }

    private fun updateScore(assessment: ScoreAssessment, id: Int) {
        // Rows without a score keep their current highlight; a score is used as the index into
        // views, so it must be between 0 and 4.
        val scoreInt = assessment.actualScore ?: return
        scoreViews[id].unSelectAllButtons()
        scoreViews[id].selectScoreView(scoreViews[id].views.get(scoreInt))
    }

    /**
     * Returns the name of whichever control the constructor stored.
     */
    fun getControlName(): String? {
        return when (scoreType) {
            ScoreType.FastEd -> fastEdScoreControl.name
            ScoreType.NihStroke -> nihsScoreControl.name
        }
    }
}
