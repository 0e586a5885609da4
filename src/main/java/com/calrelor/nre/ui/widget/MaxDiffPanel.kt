/*
 * Shows a max-diff question one set at a time, with prev/next controls, an "x of n" counter and a
 * completion icon that is copied into a header above the table. bindField builds the whole view in
 * order: the counter header, an optional column header from HeaderViewBuilder, the set container
 * with set 0, then the controls. Each set view comes from a MatrixRowBuilder. Its answer callback
 * writes into a copied map keyed by set index, reports the change to the panel callback and
 * refreshes navigation. Moving between sets swaps the single child of setContainer with a short
 * slide animation.
 */
package com.calrelor.nre.ui.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.mikepenz.iconics.view.IconicsTextView
import com.calrelor.rewards.R
import com.calrelor.nre.data.constraint.ConstraintError
import com.calrelor.nre.data.field.Field
import com.calrelor.nre.data.field.MaxDiffField
import com.calrelor.nre.data.input.FieldInput
import com.calrelor.nre.data.input.MaxDiffFieldInput
import com.calrelor.nre.ui.widget.FieldWidget.FieldWidgetHost
import app.nre.injection.NreComponentHolder
import javax.inject.Inject
import app.survey.ThemeProvider

open class MaxDiffPanel(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), FieldPanel {
    /**
     * Zero-based index of the set now shown; the counter shows it plus one.
     */
    private var currentPosition = 0
    private var setCount = 0
    private lateinit var nextButtonContainer: View
    private lateinit var prevButtonContainer: View
    private lateinit var nextButton: IconicsTextView
    private lateinit var prevButton: IconicsTextView
    private lateinit var setCountText: TextView
    private lateinit var setCountTextHeader: TextView
    private lateinit var completeIndicator: IconicsTextView
    private lateinit var completeIndicatorHeader: IconicsTextView
    private lateinit var setContainer: ViewGroup
    /**
     * One list of row labels per set, indexed the same way as currentPosition and the keys of the
     * answer map.
     */
    private lateinit var variableRowChoices: List<List<String>>

    @Inject
    lateinit var uiTheme: ThemeProvider

    @Inject
    lateinit var tableViewBuilder: javax.inject.Provider<MatrixRowBuilder>

    @Inject
    lateinit var headerViewBuilder: javax.inject.Provider<HeaderViewBuilder>

    private lateinit var maxDiffFieldInput: MaxDiffFieldInput
    private lateinit var maxDiffField: MaxDiffField
    lateinit var panel: FieldPanel.PanelCallback
    /**
     * Each animation pair is built lazily on first use, so it reads setContainer's width at that
     * moment and then keeps that value.
     */
    private val noScrollAnimations by lazy {
        createScrollAnimations(Direction.NO_DIRECTION)
    }

    private val leftScrollAnimations by lazy {
        createScrollAnimations(Direction.LEFT_DIRECTION)
    }

    private val rightScrollAnimations by lazy {
        createScrollAnimations(Direction.RIGHT_DIRECTION)
    }

    init {
        injectDependencies()
    }

    /**
     * Inflated without a parent and added last, so the controls sit below the set container. It
     * must run after addHeader, because updateSetCountText writes to setCountTextHeader.
     */
    private fun initViews() {
        val rootView = panel.inflater.inflate(R.layout.max_diff_set_controls, null, false).let { view ->
            prevButtonContainer = view.requireViewById(R.id.nre_max_diff_prev_button)
            nextButtonContainer = view.requireViewById(R.id.nre_max_diff_next_button)
            nextButton = view.requireViewById(R.id.max_diff_next_button_icon)
            prevButton = view.requireViewById(R.id.max_diff_prev_button_icon)
            setCountText = view.requireViewById(R.id.max_diff_set_current_position)
            completeIndicator = view.requireViewById(R.id.max_diff_set_complete_icon)
            nextButtonContainer.background = uiTheme.getOptionDrawable()
            prevButtonContainer.background = uiTheme.getOptionDrawable()
            nextButton.setTextColor(uiTheme.getSpacing())
            prevButton.setTextColor(uiTheme.getSpacing())
            setCountText.setTextColor(uiTheme.getFontStyle().getFontColor())
            completeIndicator.setTextColor(uiTheme.getProgressColor())
            // The ends need no bounds check here: updateNavigationState disables the container at
            // index 0 and at setCount - 1, and a disabled view does not deliver clicks.
            prevButtonContainer.setOnClickListener { moveToSet(currentPosition - 1, leftScrollAnimations) }
            nextButtonContainer.setOnClickListener { moveToSet(currentPosition + 1, rightScrollAnimations) }
            updateSetCountText()

            view
        }

        addView(rootView)
    }

    private fun addHeader() {
        addView(panel.inflater.inflate(R.layout.maxdiff_header, this, false).apply {
            completeIndicatorHeader = requireViewById(R.id.max_diff_set_complete_icon)
            setCountTextHeader = requireViewById(R.id.max_diff_set_current_position)
            setCountTextHeader.setTextColor(uiTheme.getPrimaryStyle().getFontColor())
            completeIndicatorHeader.setTextColor(uiTheme.getProgressColor())
        })
    }

    private fun addSetView(position: Int): View {
        val rowView = createSetView(position)

        setContainer.addView(rowView)

        return rowView
    }

    // first animates the current set out, second animates the new set in
    private fun createScrollAnimations(direction: Direction): Pair<TranslateAnimation, TranslateAnimation> {
        val width = setContainer.width.toFloat()
        val startOffset: Float = when (direction) {
            Direction.LEFT_DIRECTION -> width
            Direction.RIGHT_DIRECTION -> -width
            Direction.NO_DIRECTION -> 0f
        }

        val endAnimation = TranslateAnimation(0f, startOffset, 0f, 0f).apply {
            duration = 60
        }
        val startAnimation = TranslateAnimation(-startOffset, 0f, 0f, 0f).apply {
            duration = 60
        }
        return Pair(endAnimation, startAnimation)
    }

    private fun createSetView(position: Int): View = panel.inflater
            .inflate(R.layout.max_diff_set, setContainer, false).let { view ->
                val input = maxDiffFieldInput

                tableViewBuilder.get().bind(
                        panel,
                        view as ViewGroup,
                        variableRowChoices[position],
                        ::makeRowChoiceButton,
                        {
                            // Supplies this set's stored answers to the table, or null when the
                            // set has none yet.
                            input.input?.get(position)
                        },
                        { answers: Map<Int, Int> ->
                            val currentInput = input.input ?: emptyMap()

                            // Replaces the map with a modified copy rather than editing it in
                            // place. An empty answer map removes the entry, so the set shows as
                            // incomplete again.
                            input.input = currentInput.toMutableMap().apply {
                                if (answers.isNullOrEmpty()) {
                                    remove(position)
                                } else {
                                    set(position, answers)
                                }
                            }

                            panel.onFieldChanged(maxDiffField, input)
                            updateNavigationState()
                        }
                )

                view
            }

    /**
     * Passed to the table builder as the button factory; a subclass can override it to supply a
     * different choice view.
     */
    open fun makeRowChoiceButton() = MatrixButtonImageView(context)

    private fun updateSetCountText() {
        // Formats the counter string with two arguments, e.g. position 0 of 5 sets gives "1" and
        // "5", then parses the result as HTML.
        setCountText.text = HtmlCompat.fromHtml(resources.getString(R.string.of, (currentPosition + 1).toString(), setCount.toString()), 0)
        setCountTextHeader.text = setCountText.text
        updateNavigationState()
    }

    private fun updateNavigationState() {
        val currentSet = maxDiffFieldInput.input
        // A set counts as complete only when it has exactly two answers. A null input map or a
        // missing entry gives a null size, so it counts as incomplete.
        val nextQuestionMissingAnswer = currentSet?.get(currentPosition)?.size != 2
        val completeIcon = if (nextQuestionMissingAnswer) "{smm_circle}" else "{smm_check_circle}"
        completeIndicator.text = completeIcon
        completeIndicatorHeader.text = completeIcon
        setNavigationEnabled(prevButtonContainer, prevButton, currentPosition > 0)
        setNavigationEnabled(nextButtonContainer, nextButton, currentPosition < setCount - 1)
    }

    private fun moveToSet(newPosition: Int, animations: Pair<TranslateAnimation, TranslateAnimation>) {
        currentPosition = newPosition
        animateSetChange(newPosition, animations)
        updateSetCountText()
    }

    private fun animateSetChange(position: Int, animations: Pair<TranslateAnimation, TranslateAnimation>) {
        val endAnimation = animations.first
        val startAnimation = animations.second
        // If setContainer has no child, no animation runs and the new set is not added. Otherwise
        // the old views are removed only once the exit slide ends.
        setContainer.getChildAt(0)?.let { rowView ->
            rowView.startAnimation(endAnimation)
            endAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) = Unit

                override fun onAnimationEnd(animation: Animation?) {
                    setContainer.removeAllViews()
                    addSetView(position).startAnimation(startAnimation)
                }

                override fun onAnimationStart(animation: Animation?) = Unit
            })
        }
    }

    private fun setNavigationEnabled(container: View, button: IconicsTextView, enabled: Boolean) {
        container.isEnabled = enabled
        // Enabled arrows are drawn bold as a visual cue; clickability comes from the container's
        // enabled state.
        button.typeface = if (enabled) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    /**
     * Ignores the violation argument and jumps, without sliding, to the first set that lacks two
     * answers. For example, if sets 0 and 1 are complete and set 2 has one answer, it shows set 2.
     * If every set is complete, nothing changes.
     */
    override fun showConstraintError(constraintViolation: ConstraintError?) {
        for (i in 0 until setCount) {
            val currentSet = maxDiffFieldInput.input

            if (currentSet?.get(i)?.size != 2) {
                moveToSet(i, noScrollAnimations)
                return
            }
        }
    }

    override fun bindField(panel: FieldPanel.PanelCallback, field: Field, fieldInput: FieldInput) {
        // Clears any earlier binding so the panel can be rebound. The casts throw if the field or
        // input is not the max-diff type.
        removeAllViews()

        this.maxDiffField = (field as MaxDiffField)
        this.maxDiffFieldInput = fieldInput as MaxDiffFieldInput
        this.panel = panel

        addHeader()

        maxDiffField.colChoices.let { sides ->
            if (sides.size >= 2) {
                headerViewBuilder.get().initHeader(panel, this@MaxDiffPanel, sides)
            }
        }

        setContainer = LayoutInflater.from(context)
                .inflate(R.layout.max_diff_set_container, null, false) as ViewGroup
        addView(setContainer)

        variableRowChoices = maxDiffField.variableRowChoices
        setCount = variableRowChoices.size

        // Builds set 0 immediately, which assumes variableRowChoices has at least one entry.
        addSetView(0)

        initViews()
    }

    /**
     * No child of this panel asks for keyboard focus.
     */
    override fun getKeyboardFocusView(): View? = null

    protected fun injectDependencies() = NreComponentHolder.Instance.getVisitor(context).visitMaxDiffPanel(this)

    private enum class Direction {
        LEFT_DIRECTION, RIGHT_DIRECTION, NO_DIRECTION
    }
}
