package app.rewards

import android.graphics.Color
import androidx.core.content.ContextCompat
import app.contrast.AbstractDocumentTheme
import app.contrast.MutableTextStyle
import app.di.ThemeRegistry
import app.survey.ThemeProvider
import app.theme3.SmThemeProvider
import com.calrelor.coreext.data.Survey
import com.calrelor.mpa.shared.widgets.nre.DropdownBorderStyler
import com.calrelor.mpa.shared.widgets.nre.EditTextStyler
import com.calrelor.mpa.shared.widgets.nre.NpsBoxDrawableFactory
import com.calrelor.mpa.shared.widgets.nre.RankingDrawables
import com.calrelor.mpa.shared.widgets.nre.SliderStyler
import com.calrelor.rewards.R
import com.calrelor.nre.data.Document

/**
 * The rewards app's survey theme: colours and styles derived from each survey's own theme
 * (SmThemeProvider), on the app's base colours. SurveyScreenProvider builds it and fills the
 * injected collaborators, the rewards widget stylers included (ScreenFieldBinder).
 */
class RewardsSmartUiTheme : AbstractDocumentTheme() {

    lateinit var dropdownBorderStyler: DropdownBorderStyler
    lateinit var editTextStyler: EditTextStyler
    lateinit var npsBoxDrawableFactory: NpsBoxDrawableFactory
    lateinit var rankingDrawables: RankingDrawables
    lateinit var sliderStyler: SliderStyler

    /** The survey's theme, with the app's typefaces and font scaler registered on it. */
    override fun createTheme(document: Document): ThemeProvider =
        SmThemeProvider((document as Survey).theme, null).also { ThemeRegistry.Instance.component.register(it) }

    override fun getBorderColorBase() = ContextCompat.getColor(context, R.color.cool_grey)

    override fun getBorderPressedColorBase() = ContextCompat.getColor(context, R.color.dark_navy)

    /** The accent that selected options are tinted with. */
    override fun getBorderWidthBase() = ContextCompat.getColor(context, R.color.grad_green_top)

    /** The navigation button colour: the page's, inside the button's outline, so its label reads as on the page. */
    override fun getElevation() = documentTheme.backgroundColor

    /** A button not usable yet: a dashed outline, the page showing behind its label. */
    override fun getDisabledDrawable() = ContextCompat.getDrawable(context, R.drawable.nreui_button_disabled)

    /**
     * Typed answers: their boxes are white in every theme (EditTextStyler, RewardsInputTextPanel), so the text is
     * black on them, not the page's text colour (setFontWeight sets the colour the style's text takes).
     */
    override fun getLinkStyle(): ThemeProvider.FontStyle = MutableTextStyle(super.getLinkStyle()).setFontWeight(Color.BLACK)

    // The rewards widgets' drawables come from the rewards stylers.
    override fun getHeaderDrawable() = npsBoxDrawableFactory.buildLeftBox()
    override fun getEditDrawable() = npsBoxDrawableFactory.buildCenterBox()
    override fun getActiveIconDrawable() = npsBoxDrawableFactory.buildRightBox()
    override fun getErrorDrawable() = rankingDrawables.buildSelectedCheckbox()
    override fun getRippleDrawable() = rankingDrawables.buildStaticCheckbox()
    override fun getInfoDrawable() = rankingDrawables.buildSelectedDrawable()
    override fun getFocusDrawable() = rankingDrawables.buildUnselectedDrawable()
    override fun getFooterDrawable() = dropdownBorderStyler.buildDropdownBackground()
    override fun getKeyDrawable() = editTextStyler.buildWideStrokeBackground()
    override fun getPressedDrawable() = editTextStyler.buildDefaultStrokeBackground()
    override fun getLabelDrawable() = sliderStyler.buildSliderBar()
    override fun getNextDrawable() = sliderStyler.buildSliderThumb()
    override fun getSeparatorDrawable() = sliderStyler.getClearIcon()

    // The rest follows the survey's own theme.
    override fun getThumbDrawable() = documentTheme.thumbDrawable
    override fun getCheckedStyle() = documentTheme.checkedStyle
    override fun getBorderColor() = documentTheme.borderColor
    override fun getDefaultColor() = documentTheme.defaultColor
    override fun getBackgroundColor() = documentTheme.backgroundColor
    override fun getGravity() = documentTheme.gravity
    override fun getHintPadding() = documentTheme.hintPadding
    override fun getIndicatorColor() = documentTheme.indicatorColor
    override fun getMarginEnd() = documentTheme.marginEnd
    override fun getMaxWidth() = documentTheme.maxWidth
    override fun getSpacingSmall() = documentTheme.spacingSmall
    override fun getStrokeColor() = documentTheme.strokeColor
    override fun getStrokeWidth() = documentTheme.strokeWidth
}
