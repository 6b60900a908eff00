/*
 * Shows a score entry form for one FastEdScoreControl or NihsScoreControl: one row of score
 * buttons for each assessment in the control's selected list, stacked vertically. The typed
 * constructors store the control and scoreType, and initView then builds the rows, wraps each in a
 * ScoreView and adds up the starting total in score. Tapping a button changes that assessment's
 * actualScore, adjusts the total, notifies the listener and sends a FieldValue Set event that
 * carries every row's value joined by "|". updateValue reads that same piped format back from
 * incoming events, rebuilds the total and re-highlights the buttons. Rows in scoreViews and
 * entries in the selected list share the same index.
 */
package com.garvira.android.app.ebridge.features.workflow.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat

import com.garvira.android.app.ebridge.R
import com.garvira.android.app.ebridge.features.workflow.helpers.CaseEventSubTypes
import com.garvira.android.app.ebridge.features.workflow.helpers.CaseEventTypes
import com.garvira.android.app.ebridge.features.workflow.models.Control
import com.garvira.android.app.ebridge.features.workflow.models.FastEdScoreControl
import com.garvira.android.app.ebridge.features.workflow.models.NihsScoreControl
import com.garvira.android.app.ebridge.features.workflow.models.ScoreAssessment
import com.garvira.android.app.ebridge.features.workflow.models.event.FieldValueEvent
import com.garvira.android.app.ebridge.helpers.Utils
import com.garvira.android.app.ebridge.utils.Ktx

/**
 * Only the two typed constructors set scoreType and the control fields. On a view built from the
 * XML constructors, any member that reads scoreType fails with
 * UninitializedPropertyAccessException, except setOnScoreChangeListener.
 */
class ScoreControlView : LinearLayout {

    /**
     * Running total of every row's actualScore, with null counted as 0. It is shared by initial
     * inflation, button taps and updateValue.
     */
    private var score = 0
    private var onScoreChangeListener: OnScoreChangeListener? = null
    /**
     * Filled in the same order as the selected assessment list, so updateScore can look up a row
     * by the assessment's index.
     */
    private val scoreViews = mutableListOf<ScoreView>()

    enum class ScoreType {
        FastEd, NihStroke
    }

    private lateinit var scoreType: ScoreType
    private lateinit var fastEdScoreControl: FastEdScoreControl
    private lateinit var nihsScoreControl: NihsScoreControl
    private lateinit var caseViewInterface: ICaseView

    /**
     * An inner class, so it reads and writes the outer score, scoreType, listener and control
     * fields directly.
     */
    inner class ScoreView(view: View?, private var scoreAssessment: ScoreAssessment) {
        // Indexed by score value, so missing buttons are kept as null entries
        val views = mutableListOf<View?>()

        var scoreZero: View? = view?.findViewById<Button>(R.id.scoreZero)
        var scoreOne: View? = view?.findViewById<Button>(R.id.scoreOne)
        var scoreTwo: View? = view?.findViewById<Button>(R.id.scoreTwo)
        var scoreThree: View? = view?.findViewById<Button>(R.id.scoreThree)
        var scoreFour: View? = view?.findViewById<Button>(R.id.scoreFour)

        init {
            views.addAll(listOf(scoreZero, scoreOne, scoreTwo, scoreThree, scoreFour))

            // Each button at or below maxScore is made visible. For example, maxScore 2 shows
            // buttons 0, 1 and 2, while buttons 3 and 4 keep the visibility set in the layout.
            if (scoreAssessment.maxScore >= 0) {
                scoreZero?.visibility = View.VISIBLE
            }

            if (scoreAssessment.maxScore > 0) {
                scoreOne?.visibility = View.VISIBLE
            }

            if (scoreAssessment.maxScore >= 2) {
                scoreTwo?.visibility = View.VISIBLE
            }

            if (scoreAssessment.maxScore >= 3) {
                scoreThree?.visibility = View.VISIBLE
            }

            if (scoreAssessment.maxScore >= 4) {
                scoreFour?.visibility = View.VISIBLE
            }

            // For FastEd, buttons 3 and 4 are hidden whatever maxScore says.
            if (scoreType == ScoreType.FastEd) {
                scoreThree?.visibility = GONE
                scoreFour?.visibility = GONE
            }

            // Besides wiring clicks, each call highlights the button that matches a score already
            // stored, so existing values show when the row is built.
            setupOnClickListener(scoreZero, 0)
            setupOnClickListener(scoreOne, 1)
            setupOnClickListener(scoreTwo, 2)
            setupOnClickListener(scoreThree, 3)
            setupOnClickListener(scoreFour, 4)
        }

        /**
         * Resets all five buttons, hidden ones included, to the unselected color.
         */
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

        private fun setupOnClickListener(view: View?, buttonScore: Int) {
            val actualScore = scoreAssessment.actualScore
            if (actualScore != null && actualScore == buttonScore) {
                selectScoreView(view)
            }

            view?.setOnClickListener {
                viewSelected(view, buttonScore)
            }
        }

        /**
         * The total changes by the difference between the old and new value. For example, a total
         * of 5 with this row at 2 becomes 5 - 2 + 3 = 6 when button 3 is tapped; a null old value
         * counts as 0.
         */
        private fun viewSelected(view: View?, buttonScore: Int) {
            unSelectAllButtons()
            selectScoreView(view)
            score -= scoreAssessment.actualScore ?: 0
            scoreAssessment.actualScore = buttonScore
            score += scoreAssessment.actualScore ?: 0

            onScoreChangeListener?.onScoreChanged(score)

            // The event covers the whole selected list, not only this row, because the field value
            // encodes every assessment.
            when (scoreType) {
                ScoreType.FastEd -> createScoreChangeEvent(
                    fastEdScoreControl,
                    fastEdScoreControl.selectedAssessmentList
                )
                ScoreType.NihStroke -> createScoreChangeEvent(
                    nihsScoreControl,
                    nihsScoreControl.selectedAssessmentList
                )
            }
        }
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * initView still runs here, but it returns early because scoreType has not been set.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    constructor(
        context: Context,
        fastEdScoreControl: FastEdScoreControl,
        caseViewInterface: ICaseView
    ) : super(context) {
        this.fastEdScoreControl = fastEdScoreControl
        scoreType = ScoreType.FastEd
        this.caseViewInterface = caseViewInterface
        initView()
    }

    constructor(
        context: Context,
        nihsScoreControl: NihsScoreControl,
        caseViewInterface: ICaseView
    ) : super(context) {
        this.nihsScoreControl = nihsScoreControl
        scoreType = ScoreType.NihStroke
        this.caseViewInterface = caseViewInterface
        initView()
    }

    /**
     * The setup runs through Ktx.launch on Ktx.mainDispatcher, so when rows appear relative to the
     * end of the constructor depends on that dispatcher.
     */
    private fun initView() = Ktx.launch(Ktx.mainDispatcher) {
        orientation = VERTICAL
        // Views built without a score control have nothing to show yet.
        if (!::scoreType.isInitialized) return@launch
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        when (scoreType) {
            ScoreType.FastEd -> {
                // An empty selection is replaced by the full assessment list, so a row is built
                // for every assessment. Both properties then refer to the same list.
                if (fastEdScoreControl.selectedAssessmentList.isEmpty()) {
                    fastEdScoreControl.selectedAssessmentList =
                        fastEdScoreControl.scoreAssessmentList
                }

                inflateScoreView(inflater, fastEdScoreControl.selectedAssessmentList)
            }

            ScoreType.NihStroke -> {
                if (nihsScoreControl.selectedAssessmentList.isEmpty()) {
                    nihsScoreControl.selectedAssessmentList =
                        nihsScoreControl.scoreAssessmentList
                }

                inflateScoreView(inflater, nihsScoreControl.selectedAssessmentList)
            }
        }

        // Reports the total added up by inflateScoreView to any listener set by this point.
        onScoreChangeListener?.onScoreChanged(score)
        makeViewReadOnly()
    }

    /**
     * Adds onto score instead of resetting it. This relies on initView inflating rows only once
     * per view.
     */
    private fun inflateScoreView(inflater: LayoutInflater, list: List<ScoreAssessment>) {
        list.forEach { scoreAssessment ->
            val view = inflater.inflate(R.layout.view_case_score, this, false)
            addView(view)
            addClickListeners(view, scoreAssessment)
            score += (scoreAssessment.actualScore ?: 0)
        }
    }

    private fun addClickListeners(view: View?, scoreAssessment: ScoreAssessment) {
        view?.findViewById<TextView>(R.id.textView)?.text = scoreAssessment.label

        scoreViews.add(ScoreView(view, scoreAssessment))
    }

    fun setOnScoreChangeListener(onScoreChangeListener: OnScoreChangeListener) {
        this.onScoreChangeListener = onScoreChangeListener
    }

    /**
     * Does nothing for a read-only control. Otherwise it encodes each actualScore in list order,
     * with null written as an empty piece; for example, scores 1, null, 2 become "1||2". It then
     * sends that as a single field value and waits for the send to finish.
     */
    private fun createScoreChangeEvent(
        control: Control,
        selectedAssessmentList: List<ScoreAssessment>
    ) = Ktx.launch {
        if (control.isReadOnly) return@launch

        // This local score is the encoded string and hides the running total field of the same
        // name.
        val score =
            selectedAssessmentList.joinToString(separator = "|") { it.actualScore?.toString() ?: "" }

        val createEvent =
            FieldValueEvent().apply {
                type = CaseEventTypes.FieldValue.name
                subType = CaseEventSubTypes.Set.name
                fieldName = control.name
                fieldValues.add(score)
            }

        caseViewInterface.sendEventData(createEvent, false).await()
    }

    private fun makeViewReadOnly() {
        val readOnly = when (scoreType) {
            ScoreType.FastEd -> fastEdScoreControl.isReadOnly
            ScoreType.NihStroke -> nihsScoreControl.isReadOnly
        }

        // Nothing happens for editable controls; for read-only ones every entry of every row, null
        // entries included, is passed to Utils.makeViewReadOnly.
        if (readOnly.not()) return

        scoreViews.forEach { scoreView ->
            scoreView.views.forEach { view ->
                Utils.makeViewReadOnly(view)
            }
        }
    }

    fun getControlName() = when (scoreType) {
        ScoreType.FastEd -> fastEdScoreControl.name
        ScoreType.NihStroke -> nihsScoreControl.name
    }

    fun updateValue(event: FieldValueEvent, isReadOnly: Boolean) {
        // Events for other fields are ignored, so a caller can pass every field event to every
        // score view.
        if (event.fieldName != getControlName()) return

        when (scoreType) {
            ScoreType.FastEd -> {
                fastEdScoreControl.isReadOnly = isReadOnly
                // The total is cleared because getScoreFromEvent rebuilds it by summing the
                // assessment values.
                score = 0
                // Values are parsed first and highlights applied afterwards, because updateScore
                // reads the actualScore values that getScoreFromEvent has just set.
                getScoreFromEvent(fastEdScoreControl.selectedAssessmentList, event)
                fastEdScoreControl.selectedAssessmentList.forEachIndexed { index, scoreAssessment ->
                    updateScore(scoreAssessment, index)
                }
            }

            ScoreType.NihStroke -> {
                nihsScoreControl.isReadOnly = isReadOnly
                score = 0
                getScoreFromEvent(nihsScoreControl.selectedAssessmentList, event)
                nihsScoreControl.selectedAssessmentList.forEachIndexed { index, scoreAssessment ->
                    updateScore(scoreAssessment, index)
                }
            }
        }

        makeViewReadOnly()
        onScoreChangeListener?.onScoreChanged(score)
    }

    /**
     * Only the first field value is read. Its pieces are applied only when their count matches the
     * number of assessments, and pieces that are not numbers, including empty ones, become null.
     * For example, "2||1" with three assessments gives 2, null and 1, and adds 3 to score. When
     * the count does not match, values stay as they were, but the total is still added up from
     * them.
     */
    private fun getScoreFromEvent(
        scoreAssessmentList: List<ScoreAssessment>,
        event: FieldValueEvent
    ) {
        event.fieldValues.firstOrNull()?.let { s ->
            val list = s.split("|")

            if (list.size == scoreAssessmentList.size) {
                scoreAssessmentList.forEachIndexed { index, scoreAssessment ->
                    val intValue = list[index].toIntOrNull()
                    scoreAssessment.actualScore = intValue
                }
            }
        }
        score += scoreAssessmentList.sumOf { it.actualScore ?: 0 }
    }

    /**
     * A null actualScore leaves the row's highlight as it is. Otherwise actualScore is used
     * directly as an index into the five-entry views list, so it must be between 0 and 4.
     */
    private fun updateScore(scoreAssessment: ScoreAssessment, index: Int) {
        val actualScore = scoreAssessment.actualScore ?: return
        val scoreView = scoreViews[index]

        scoreView.unSelectAllButtons()
        scoreView.selectScoreView(scoreView.views[actualScore])
    }

    /**
     * Stores the new read-only flag on the control and reapplies the read-only handling to the
     * buttons.
     */
    fun setView(readOnly: Boolean) {
        when (scoreType) {
            ScoreType.FastEd -> fastEdScoreControl.isReadOnly = readOnly
            ScoreType.NihStroke -> nihsScoreControl.isReadOnly = readOnly
        }

        makeViewReadOnly()
    }

    /**
     * Receives the total across all rows after inflation, after each tap and after each matching
     * updateValue.
     */
    interface OnScoreChangeListener {
        fun onScoreChanged(score: Int)
    }
}
