package com.gd.ebridge.features.workflow.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.gd.ebridge.helpers.GdUtils
import com.gd.ebridge.helpers.Utils
import com.gd.model.workflow.Control
import com.gd.model.workflow.CustomScoreControl
import com.gd.model.workflow.FastEdScoreControl
import com.gd.model.workflow.Group
import com.gd.model.workflow.NihsScoreControl
import com.gd.model.workflow.RaceScoreControl
import com.gd.model.workflow.Score
import com.gd.model.workflow.ScoreAssessment
import com.gd.model.workflow.event.FieldValueEvent
import com.gd.utils.appScope
import com.garvira.android.app.eNetMessenger.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * This class represents a view for score control functionality within the workflow UI.
 */
class ScoreControlView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * ScoreType is an enumeration that represents different types of scoring systems.
     * Each enum value corresponds to a specific type of score that can be used in workflow UI components.
     */
    enum class ScoreType {
        FastEd,
        NihStroke,
        Race,
        Custom
    }

    companion object {
        /**
         * This function adds score views to the given layout dynamically based on the provided score assessments.
         * It also updates the total score of the parent ScoreControlView.
         */
        private fun addScoreViews(
            scoreControlView: ScoreControlView,
            inflater: LayoutInflater,
            scoreAssessmentList: List<ScoreAssessment>
        ) {
            for (scoreAssessment in scoreAssessmentList) {
                val scoreView = inflater.inflate(R.layout.view_case_score, scoreControlView, false)
                // bindScoreView appends to scoreViews in list order, so scoreViews[i] always
                // matches assessment i. selectScore relies on this index match.
                scoreControlView.addView(scoreView)
                scoreControlView.bindScoreView(scoreView, scoreAssessment)
                // A null actualScore counts as 0 in the total.
                scoreControlView.totalScore = scoreControlView.totalScore + (scoreAssessment.actualScore ?: 0)
            }
        }

        /**
         * Posts a score change event to the case view interface.
         *
         * This method sends a list of scores to the `caseViewInterface` for synchronization.
         * The event includes the type, subtype, field name, and field values.
         * Nothing is sent for a read-only control.
         */
        fun postScoreChange(
            scoreControlView: ScoreControlView,
            control: Control,
            list: List<ScoreAssessment>
        ) {
            appScope.launch {
                // isReadOnly is checked when the coroutine runs, not when the click happens.
                if (control.isReadOnly) return@launch

                val joinedScores = joinScores(list)

                val fieldValueEvent = FieldValueEvent()
                fieldValueEvent.type = "FieldValue"
                fieldValueEvent.subType = "Set"
                fieldValueEvent.fieldName = control.name
                fieldValueEvent.fieldValues.add(joinedScores)
                // The coroutine waits here until the sync job has finished.
                scoreControlView.caseViewInterface.startSync(listOf(fieldValueEvent), false).join()

            }
        }

        /**
         * Joins a list of score assessments into a single string, separated by the "|" character.
         *
         * This method is intended to convert a list of score assessments into a single string representation,
         * where each score is separated by the "|" character.
         */
        private fun joinScores(list: List<ScoreAssessment>): String {
            return list.joinToString(separator = "|") { score ->
                score.actualScore.toString()
            }
        }
    }

    lateinit var nihsScoreControl: NihsScoreControl
    lateinit var raceScoreControl: RaceScoreControl
    lateinit var customScoreControl: CustomScoreControl
    var totalScore: Int = 0

    var scoreChangeListener: OnScoreChangeListener? = null
    lateinit var scoreType: ScoreType
    lateinit var caseViewInterface: ICaseView
    var scoreTextView: TextView? = null
    var lastEventId: Long? = null
    var group: Group? = null
    var unopenedEvent = false

    lateinit var fastEdScoreControl: FastEdScoreControl
    var scoreViews = ArrayList<ScoreView>()

    /**
     * Sets the label of the given score view and registers a [ScoreView] for it.
     */
    private fun bindScoreView(scoreView: View?, scoreAssessment: ScoreAssessment) {

        val nameTextView = scoreView?.findViewById<TextView>(R.id.textView)
        nameTextView?.text = scoreAssessment.label

        val scoreView = ScoreView(scoreView, scoreAssessment)
        scoreViews.add(scoreView)
    }

    var scoreBuffer = ArrayList<String>()

    /**
     * Builds the child views once the view is created.
     */
    init {
        // The coroutine is dispatched to the main thread and runs after the constructor returns,
        // so the caller must assign scoreType, the matching score control and caseViewInterface
        // right after construction. Without a scoreType, as when inflated from a layout, no rows
        // are built.
        loadView()
    }

    /**
     * Applies the field value from the event to the score assessment list.
     *
     * This method takes a field value event and updates the score assessment list
     * based on the values provided in the event. It then calculates the total score
     * by summing up the actual scores of all assessments.
     */
    fun applyFieldValue(scoreAssessmentList: List<ScoreAssessment>, scoreFieldValueEvent: FieldValueEvent) {
        val values = scoreFieldValueEvent.fieldValues.firstOrNull()?.split("|")

        // Values are applied only when their count equals the assessment count; otherwise the
        // event is ignored. They map by position, so "2|0|1" sets the three assessments to 2, 0
        // and 1. An entry that is not a number leaves that assessment null.
        if (values != null && values.size == scoreAssessmentList.size) {
            var index = 0
            for (assessment in scoreAssessmentList) {
                assessment.actualScore = values[index++].toIntOrNull()
            }
        }
        totalScore += scoreAssessmentList.sumOf { it.actualScore ?: 0 }
    }

    /**
     * ScoreView holds the score buttons of a single score assessment.
     */
    inner class ScoreView(val view: View?, val scoreAssessment: ScoreAssessment) {
        val owner: ScoreControlView get() = this@ScoreControlView


        val buttons = ArrayList<View?>()
        private var scoreZeroButton: Button? = null
        private var scoreOneButton: Button? = null
        private var scoreTwoButton: Button? = null
        private var scoreThreeButton: Button? = null
        private var scoreFourButton: Button? = null

        var hsvLayout: LinearLayout? = null

        /**
         * The initialization block sets up the view based on the score type.
         * If the score type is Custom, it retrieves the custom score view and its layout.
         * Otherwise, it retrieves the score buttons from the view and sets their visibility based on the score assessment.
         */
        init {

            if (scoreType == ScoreType.Custom) {
                val customScoreView = view

                hsvLayout = customScoreView?.findViewById(R.id.hsvLayout1)

                (hsvLayout?.children)?.forEach { child ->
                    val fl = child as? ConstraintLayout
                    // Each hsvLayout child is a ConstraintLayout whose first child is the score
                    // button. loadView sets the button text to the score, so parsing the text
                    // recovers the value. Children that don't fit this shape are skipped.
                    val button = fl?.children?.firstOrNull() as? Button
                    val score = button?.text?.toString()?.toIntOrNull()
                    if (score != null) {
                        bindButton(score, button)
                    }
                }

                val helpButton = customScoreView?.findViewById<ImageButton>(R.id.helpButton)
                // This help button shows this assessment's label and info. The help button for the
                // total passes a Score instead.
                helpButton?.setOnClickListener(ActionButtonClickListener(this))

            } else {
                scoreZeroButton = view?.findViewById(R.id.scoreZero)
                scoreOneButton = view?.findViewById(R.id.scoreOne)
                scoreTwoButton = view?.findViewById(R.id.scoreTwo)
                scoreThreeButton = view?.findViewById(R.id.scoreThree)
                scoreFourButton = view?.findViewById(R.id.scoreFour)

                buttons.add(scoreZeroButton)
                buttons.add(scoreOneButton)
                buttons.add(scoreTwoButton)
                buttons.add(scoreThreeButton)
                buttons.add(scoreFourButton)

                // These checks only set buttons to VISIBLE; none of them hides a button.
                if (scoreAssessment.maxScore >= 0)
                    scoreZeroButton?.visibility = View.VISIBLE
                if (scoreAssessment.maxScore >= 1)
                    scoreOneButton?.visibility = View.VISIBLE
                if (scoreAssessment.maxScore >= 2)
                    scoreTwoButton?.visibility = View.VISIBLE
                if (scoreAssessment.maxScore >= 3)
                    scoreThreeButton?.visibility = View.VISIBLE
                if (scoreAssessment.maxScore >= 4)
                    scoreFourButton?.visibility = View.VISIBLE

                // FAST-ED and RACE never show scores 3 or 4, whatever maxScore says.
                if (scoreType == ScoreType.FastEd || scoreType == ScoreType.Race) {
                    scoreThreeButton?.visibility = View.GONE
                    scoreFourButton?.visibility = View.GONE
                }

                bindButton(0, scoreZeroButton)
                bindButton(1, scoreOneButton)
                bindButton(2, scoreTwoButton)
                bindButton(3, scoreThreeButton)
                bindButton(4, scoreFourButton)

            }

        }

        /**
         * Highlights the given view by setting its background color to green_500.
         */
        fun highlightButton(v: View?) {
            v?.setBackgroundColor(ContextCompat.getColor(context, R.color.green_500))
        }

        /**
         * Binds an interface to a button.
         *
         * This function handles the action of scoring and update the button's
         * UI to reflect the selected score.
         *
         * @param scoreButtonValue The score value to be set for the button.
         * @param scoreButton The button that will be associated with the score.
         *
         */
        private fun bindButton(scoreButtonValue: Int, scoreButton: Button?) {

            // On creation, the button that matches an existing score is highlighted.
            if (scoreAssessment.actualScore != null) {
                if (scoreAssessment.actualScore == scoreButtonValue) {
                    highlightButton(scoreButton)
                }
            }

            scoreButton?.setOnClickListener(
                MultiActionClickListener(
                    this,
                    scoreButton,
                    scoreButtonValue
                )
            )
        }

        /**
         * Resets the colors of all score buttons to their default state.
         * Depending on the score type, it either resets the buttons within a custom layout
         * or the predefined buttons (zero, one, two, three, four).
         */
        fun resetColors() {
            val defColor = ContextCompat.getColor(context, R.color.GdPrimaryLightBlue)
            if (scoreType == ScoreType.Custom) {
                (hsvLayout?.children)?.forEach { child ->
                    val fl = child as? ConstraintLayout
                    val button = fl?.children?.firstOrNull() as? Button
                    button?.setBackgroundColor(defColor)
                }
            } else {
                scoreZeroButton?.setBackgroundColor(defColor)
                scoreOneButton?.setBackgroundColor(defColor)
                scoreTwoButton?.setBackgroundColor(defColor)
                scoreThreeButton?.setBackgroundColor(defColor)
                scoreFourButton?.setBackgroundColor(defColor)
            }

        }
    }

    /**
     * Updates the read-only state of the score control view based on the current score type.
     * Disables interaction with all score buttons if the corresponding score control is read-only.
     */
    fun updateReadOnly() {
        val isReadOnly = when (scoreType) {
            ScoreType.FastEd -> fastEdScoreControl.isReadOnly
            ScoreType.NihStroke -> nihsScoreControl.isReadOnly
            ScoreType.Race -> raceScoreControl.isReadOnly
            ScoreType.Custom -> customScoreControl.isReadOnly
        }

        // Buttons are only ever disabled here, never re-enabled. Custom buttons are not in
        // ScoreView.buttons, so they are found through hsvLayout.
        if (isReadOnly) {
            for (scoreView in scoreViews) {
                if (scoreType == ScoreType.Custom) {
                    (scoreView.hsvLayout?.children)?.forEach { child ->
                        val fl = child as? ConstraintLayout
                        val button = fl?.children?.firstOrNull() as? Button
                        Utils.disableViewInteraction(button, false)
                    }
                    continue
                }
                for (button in scoreView.buttons) {
                    Utils.disableViewInteraction(button, false)
                }
            }
        }
    }

    /**
     * Returns the name of the score control for the current score type.
     */
    val controlName: String? get() {
        return when (scoreType) {
            ScoreType.FastEd -> fastEdScoreControl.name
            ScoreType.NihStroke -> nihsScoreControl.name
            ScoreType.Race -> raceScoreControl.name
            ScoreType.Custom -> customScoreControl.name
        }
    }

    /**
     * This function returns the value of the selected score type.
     */
    fun getValue(): String {
        return when (scoreType) {
            // This uses the same "|" format that postScoreChange sends.
            ScoreType.FastEd -> joinScores(fastEdScoreControl.selectedAssessmentList)
            ScoreType.NihStroke -> joinScores(nihsScoreControl.selectedAssessmentList)
            ScoreType.Race -> joinScores(raceScoreControl.selectedAssessmentList)
            ScoreType.Custom -> joinScores(customScoreControl.selectedAssessmentList)
        }
    }

    /**
     * The loadView function dynamically creates and adds score views based on the type of score control (FAST-ED, NIHS, RACE, or Custom).
     * It also handles the creation of score views, setting up their values and descriptions, and managing the read-only state.
     */
    fun loadView() {

        appScope.launch(Dispatchers.Main) {

            orientation = LinearLayout.VERTICAL
            if (!this@ScoreControlView::scoreType.isInitialized) return@launch
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            when (scoreType) {
                ScoreType.NihStroke -> {
                    val nihsControl = nihsScoreControl

                    // With no selection yet, the full assessment list is used so that every
                    // assessment gets a row.
                    if (nihsControl.selectedAssessmentList.isEmpty()) {
                        val scoreAssessmentList = nihsControl.getScoreAssessmentList()
                        nihsControl.selectedAssessmentList = scoreAssessmentList
                    }

                    addScoreViews(this@ScoreControlView, inflater, nihsControl.selectedAssessmentList)
                }

                ScoreType.Race -> {
                    val raceControl = raceScoreControl

                    if (raceControl.selectedAssessmentList.isEmpty()) {
                        val scoreAssessmentList = raceControl.getScoreAssessmentList()
                        raceControl.selectedAssessmentList = scoreAssessmentList
                    }

                    addScoreViews(this@ScoreControlView, inflater, raceControl.selectedAssessmentList)

                }

                ScoreType.Custom -> {
                    val customControl = customScoreControl

                    if (customControl.selectedAssessmentList.isEmpty()) {
                        val scoreAssessmentList = customControl.scoreAssessmentList
                        customControl.selectedAssessmentList = scoreAssessmentList.toMutableList()
                    }

                    for (scoreAssessment in customControl.selectedAssessmentList) {
                        val scoreView =
                            inflater.inflate(R.layout.view_case_custom_score, this@ScoreControlView, false)
                        this@ScoreControlView.addView(scoreView)

                        val hscrLayout = scoreView?.findViewById<LinearLayout>(R.id.hsvLayout1)

                        // A null customScores gives an assessment with no buttons.
                        for (i in scoreAssessment.customScores ?: listOf<Int>()) {
                            val flButton = ConstraintLayout(context)
                            val layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )

                            // The 4dp margin is applied on every side of each button's container.
                            val marginPx = GdUtils.dpToPx(4, flButton.resources)
                            layoutParams.setMargins(marginPx, marginPx, marginPx, marginPx)
                            flButton.layoutParams = layoutParams
                            val button = Button(context)
                            val buttonLayoutParams = ConstraintLayout.LayoutParams(
                                0,
                                ConstraintLayout.LayoutParams.WRAP_CONTENT
                            )
                            // Width 0 with a 1:1 ratio makes each button square, with its side
                            // taken from the wrap_content height.
                            buttonLayoutParams.dimensionRatio = "1:1"

                            button.layoutParams = buttonLayoutParams
                            button.setBackgroundColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.GdPrimaryLightBlue
                                )
                            )
                            button.setTextColor(Color.WHITE)
                            button.text = i.toString()

                            flButton.addView(button)
                            hscrLayout?.addView(flButton)
                        }

                        // This must run after the buttons are added to hscrLayout, because
                        // ScoreView's init scans hsvLayout children to attach click listeners. If
                        // it ran earlier, the custom buttons would get no listeners.
                        bindScoreView(
                            scoreView,
                            scoreAssessment
                        )

                        totalScore += scoreAssessment.actualScore ?: 0
                    }

                    val score = customControl.score
                    // The total row and scoreTextView exist only when the control has a Score.
                    // Without one, the Custom total is still sent to the listener but is not
                    // shown.
                    if (score != null) {
                        val totalScoreView =
                            inflater.inflate(
                                R.layout.view_case_custom_score_total_score,
                                this@ScoreControlView,
                                false
                            )

                        val totalScoreLabel = totalScoreView?.findViewById<TextView>(R.id.textView)
                        totalScoreLabel?.text = score.label.toString()

                        scoreTextView = totalScoreView?.findViewById(R.id.scoreTextView)

                        val helpButton = totalScoreView?.findViewById<ImageButton>(R.id.helpButton)
                        helpButton?.setOnClickListener(ActionButtonClickListener(null, score))

                        this@ScoreControlView.addView(totalScoreView)
                    }
                }

                ScoreType.FastEd -> {
                    val fastEdControl = fastEdScoreControl

                    if (fastEdControl.selectedAssessmentList.isEmpty()) {
                        val scoreAssessmentList = fastEdControl.getScoreAssessmentList()
                        fastEdControl.selectedAssessmentList = scoreAssessmentList
                    }

                    addScoreViews(this@ScoreControlView, inflater, fastEdControl.selectedAssessmentList)
                }

            }

            // The listener is called once, after all rows are built, with the starting total.
            scoreChangeListener?.onScoreChanged(totalScore)
            if (scoreType == ScoreType.Custom) {
                scoreTextView?.text = totalScore.toString()
            }

            updateReadOnly()
        }

    }

    /**
     * Displays an alert dialog with the given title and info.
     */
    fun showAlert(title: String?, info: String?) {
        val builder = AlertDialog.Builder(context)
        // A null title is shown as empty text.
        builder.setTitle(title ?: "")
        builder.setMessage(info)
        builder.setPositiveButton("OK", null)
        builder.show()
    }

    /**
     * Selects and highlights the corresponding score button based on the actual score value in the given score assessment.
     */
    fun selectScore(scoreAssessment: ScoreAssessment, scoreAssessmentIndex: Int) {
        if (scoreAssessment.actualScore != null) {
            val index = scoreAssessment.actualScore!!
            val scoreView = scoreViews.getOrNull(scoreAssessmentIndex)
            scoreView?.resetColors()

            if (scoreType == ScoreType.Custom) {
                (scoreView?.hsvLayout?.children)?.forEach { child ->
                    val fl = child as? ConstraintLayout
                    val button = fl?.children?.firstOrNull() as? Button

                    // A custom button is matched by its text, which loadView set to the score
                    // value.
                    if (button?.text == index.toString()) {
                        scoreView?.highlightButton(button)
                    }
                }
            } else {
                // For the fixed layouts, buttons[i] holds the button for score i (0 to 4). A score
                // outside that range finds no button, so nothing is highlighted after the reset.
                val selectedButton = scoreView?.buttons?.getOrNull(index)
                scoreView?.highlightButton(selectedButton)
            }

        }
    }

    /**
     * Helper class to implement {@link View.OnClickListener} which can perform multiple actions on each assessment buttons.
     */
    inner class MultiActionClickListener(
        private val scoreView: ScoreView,
        private val scoreButton: Button?,
        private val index: Int
    ) : OnClickListener {
        override fun onClick(v: View?) {

            // Reset comes before highlight so only the clicked button stays highlighted.
            scoreView.resetColors()
            scoreView.highlightButton(scoreButton)
            scoreView.scoreAssessment.actualScore = index

            val scoreAssessmentList = when (scoreType) {
                ScoreType.FastEd -> fastEdScoreControl.selectedAssessmentList
                ScoreType.NihStroke -> nihsScoreControl.selectedAssessmentList
                ScoreType.Race -> raceScoreControl.selectedAssessmentList
                ScoreType.Custom -> customScoreControl.selectedAssessmentList
            }

            // The total is recomputed from the whole list rather than incremented, so picking a
            // new score for an assessment replaces its old value. actualScore must be set above
            // before this sum.
            totalScore = scoreAssessmentList.sumOf { it.actualScore ?: 0 }
            scoreChangeListener?.onScoreChanged(totalScore)
            if (scoreType == ScoreType.Custom) {
                scoreTextView?.text = totalScore.toString()
            }

            when (scoreType) {
                ScoreType.FastEd -> postScoreChange(this@ScoreControlView, fastEdScoreControl, scoreAssessmentList)
                ScoreType.NihStroke -> postScoreChange(this@ScoreControlView, nihsScoreControl, scoreAssessmentList)
                ScoreType.Race -> postScoreChange(this@ScoreControlView, raceScoreControl, scoreAssessmentList)
                ScoreType.Custom -> postScoreChange(this@ScoreControlView, customScoreControl, scoreAssessmentList)
            }
        }
    }

    /**
     * Helper class to implement {@link View.OnClickListener} which can perform multiple actions on each custom assessment buttons.
     */
    inner class ActionButtonClickListener(
        private val scoreView: ScoreView?,
        private val score: Score? = null
    ) : OnClickListener {
        override fun onClick(v: View?) {

            when (scoreType) {
                ScoreType.FastEd -> {}
                ScoreType.NihStroke -> {}
                ScoreType.Race -> {}
                ScoreType.Custom -> {

                    when {
                        // When a Score is given, it takes precedence over the assessment.
                        score != null -> {
                            val label = score.label
                            val info = score.help
                            showAlert(label, info)
                        }

                        scoreView != null -> {
                            scoreView.scoreAssessment.let { sa ->
                                val label = sa.label
                                val info = sa.helpMessage
                                showAlert(label, info)
                            }
                        }
                    }

                }
            }
        }
    }

    interface OnScoreChangeListener {
        fun onScoreChanged(newScore: Int)
    }

    /**
     * Sets the OnScoreChangeListener to the given listener to handle score changes.
     */
    fun setOnScoreChangeListener(listener: OnScoreChangeListener) {
        scoreChangeListener = listener
    }

    @JvmName("applyUnopenedEvent")
    fun setUnopenedEvent(unopenedEvent: Boolean) {
        this.unopenedEvent = unopenedEvent
    }

    /**
     * Sets the view state of the score control view.
     */
    fun setView(readOnly: Boolean) {
        when (scoreType) {
            ScoreType.FastEd -> {
                // Once a control is read-only, this returns early, so read-only cannot be cleared
                // here.
                if (fastEdScoreControl.isReadOnly) return
                fastEdScoreControl.isReadOnly = readOnly
            }

            ScoreType.NihStroke -> {
                if (nihsScoreControl.isReadOnly) return
                nihsScoreControl.isReadOnly = readOnly
            }

            ScoreType.Race -> {
                if (raceScoreControl.isReadOnly) return
                raceScoreControl.isReadOnly = readOnly
            }

            ScoreType.Custom -> {
                if (customScoreControl.isReadOnly) return
                customScoreControl.isReadOnly = readOnly
            }
        }

        updateReadOnly()
    }

}
