/*
 * Models a matrix question in which each row takes one column choice, and init must fill it from
 * an SmQuestion before any other use. Raw row and column texts and their index-to-id maps come
 * from MatrixQuestionPreparer. Column texts are served through applyPipingValues, while row texts,
 * row visibility and index mapping all go through a ListMixerHelper built lazily from the raw
 * rows, the row map and the sorting options. init also sets the optional other choice and the
 * forced-ranking flag, which getChoiceCount reads. Inner formattable classes let callers rewrite a
 * single row or column text in place.
 */
package com.calrelor.coreext.data.question

import com.calrelor.coreext.data.model.SmQuestion
import com.calrelor.nre.data.field.ChoiceCounter
import com.calrelor.nre.data.field.HtmlFormattable
import com.calrelor.nre.data.field.OtherChoice
import com.calrelor.nre.data.field.SingleChoiceMatrixField
import app.render.BooleanUtils

class SingleChoiceMatrixQuestion(type: String) : InputQuestion(type),
    SingleChoiceMatrixField, OtherChoice.Capable, ChoiceCounter,
    IndexMixer, IndexIdBiMap.MatrixGetter, FunnelChoicesCounter {

    override val rowIndexIdBiMap: IndexIdBiMap
        get() = _rowIndexIdBiMap

    override val columnIndexIdBiMap: IndexIdBiMap
        get() = _columnIndexIdBiMap

    override fun getOtherChoice(): OtherChoice? =
        OtherChoiceWrapper.get(_otherChoice, this)

    override fun isRankingForced() = rankingForced

    /**
     * Left out of serialization and recreated on demand by the mixerHelper getter.
     */
    @Transient
    private var _mixerHelper: ListMixerHelper? = null

    private val mixerHelper: ListMixerHelper
        get() {
            if (_mixerHelper == null)
                _mixerHelper = ListMixerHelper(this, _rowChoices, _rowIndexIdBiMap, sortingOptions)
            return _mixerHelper ?: throw AssertionError("Set to null by another thread")
        }

    /**
     * Set only by init; reading these fields, or any accessor that uses them, before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _rowChoices: List<String>
    private lateinit var _colChoices: List<String>
    private lateinit var _rowIndexIdBiMap: IndexIdBiMap
    private lateinit var _columnIndexIdBiMap: IndexIdBiMap
    private var _otherChoice: QuestionOtherChoice? = null
    private var rankingForced = false
    private var sortingOptions: SortingOptions? = null

    override val colChoices: List<String> get() = applyPipingValues(_colChoices, _columnIndexIdBiMap)

    override val rowChoices: List<String> get() = mixerHelper.getStrings()

    override fun isOptionVisible(contextId: Long, optionId: String) : Boolean {
        return mixerHelper.isOptionVisible(contextId, optionId)
    }

    override fun getDataIndex(contextId: Long, mixedIndex: Int) : Int {
        return mixerHelper.getDataIndex(contextId, mixedIndex)
    }

    override fun getMixedIndex(contextId: Long, dataIndex: Int) : Int {
        return mixerHelper.getMixedIndex(contextId, dataIndex)
    }

    override fun init(smQuestion: SmQuestion): Question {
        super.init(smQuestion)

        val preparer = MatrixQuestionPreparer(smQuestion, this)
        _rowChoices = preparer.rowChoices
        _colChoices = preparer.colChoices
        _rowIndexIdBiMap = preparer.rowIndexIdBiMap
        _columnIndexIdBiMap = preparer.columnIndexIdBiMap
        // The other choice is built only when answerOther exists and its visible flag evaluates
        // true; otherwise _otherChoice stays null.
        smQuestion.answerOther?.let {
           if (!BooleanUtils.evaluate(it.visible)) return@let
            _otherChoice = QuestionOtherChoice()
            _otherChoice = QuestionOtherChoice().apply {
                init(smQuestion.answerOther, smQuestion.validation, this@SingleChoiceMatrixQuestion)
            }
        }

        // rankingForced stays false unless both options and forcedRanking are present.
        val forcedRanking = smQuestion.options?.forcedRanking
        if (forcedRanking != null)
            rankingForced = forcedRanking

        sortingOptions = SortingOptions.get(smQuestion.sorting)

        return this
    }

    /**
     * With forced ranking the count is at least the column count, so 3 rows and 5 columns give 5;
     * without it the result is just the size of rowChoices, here 3.
     */
    override fun getChoiceCount(): Int {
        var result = rowChoices.size
        if (isRankingForced()) result = result.coerceAtLeast(_colChoices.size)
        return result
    }

    /**
     * Appends the columns and then the rows after the inherited entries, indexed over the raw
     * lists rather than the piped or mixed views.
     */
    override fun getAllHtmlFormattable(): MutableList<HtmlFormattable> {
        val result = super.getAllHtmlFormattable()
        for (i in 0 until _colChoices.size) {
            result.add(ColumnChoiceHtmlFormattable(i))
        }
        for (i in 0 until _rowChoices.size) {
            result.add(RowChoiceHtmlFormattable(i))
        }
        return result
    }

    /**
     * The setter passes the new and old text to addImageTag, then swaps in a copied list with one
     * slot replaced, since the field is typed as a read-only List.
     */
    inner class ColumnChoiceHtmlFormattable(private val choiceIndex: Int) : HtmlFormattable {
        override var string: String
            get() = _colChoices[choiceIndex]
            set(value) {
                addImageTag(value, string)
                _colChoices = _colChoices.toMutableList().apply { this[choiceIndex] = value }
            }
    }

    inner class RowChoiceHtmlFormattable(private val choiceIndex: Int) : HtmlFormattable {
        override var string: String
            get() = _rowChoices[choiceIndex]
            set(value) {
                addImageTag(value, string)
                _rowChoices = _rowChoices.toMutableList().apply { this[choiceIndex] = value }
            }
    }

    override val funnelChoiceCount get() = rowChoices.size
}
