/*
 * Injects the rewards app's widgets by first running the inherited ActivityVisitor visit for each
 * widget's base type, then a rewards-specific injector for the subclass's own members, so base
 * fields are set before anything built on them. Theme dependencies are passed in two ways: as the
 * value theme() gives at injection time, or as a DoubleCheck lazy over themeProvider that is
 * resolved on first get. The nested Factory builds one visitor per ActivityModule, and every
 * visitor it creates shares that factory's events and endFlowHandler instances.
 */
package app.nre.injection

import activity.ActivityModule
import app.contrast.*
import app.injection2.RewardsInjector
import app.render.HtmlScannerProvider
import app.render.StyleProvider
import app.rewards.FlowUnitBinder
import app.rewards.RewardsSurveyController
import app.rewards.ScreenStateBinder
import app.rewards.SegmentPageFlowFragment
import app.rewards.SurveyScreenProvider
import app.survey.DocumentEvents
import com.calrelor.mpa.shared.widgets.nre.*
import dagger.internal.DoubleCheck
import quality.EndFlowHandler

/**
 * The rewards app's visitor: injects the engine's widgets as ActivityVisitor does, and each rewards
 * widget through its base widget's visit and then its own injector, as a generated members
 * injector fills a subclass (the super type's fields first).
 */
class RewardsVisitor(module: ActivityModule, events: DocumentEvents, endFlowHandler: EndFlowHandler) :
    ActivityVisitor(module, events, endFlowHandler), RewardsInjector {

    /** Builds a rewards visitor per activity, on the factory's shared event bus and end handler. */
    class Factory(events: DocumentEvents, endFlowHandler: EndFlowHandler) : ActivityVisitor.Factory(events, endFlowHandler) {
        /**
         * Called once per activity module; events and endFlowHandler come from the base factory,
         * so each visitor created here gets the same two instances.
         */
        override fun createVisitor(module: ActivityModule): NreWidgetVisitor =
            RewardsVisitor(module, events, endFlowHandler)
    }

    /**
     * DoubleCheck.lazy fetches the theme from the provider on the first get() and returns that
     * same value on later calls; only the listener injectors below receive it.
     */
    private fun lazyTheme() = DoubleCheck.lazy(themeProvider)

    override fun injectChoiceVideo(instance: RewardsChoiceVideo) {
        // The base visit has to come before the callback injection. Every method here follows the
        // same visit-then-inject order except injectRewardsView and injectRewardsWidget, which
        // have no visit.
        visitChoiceVideo(instance)
        // Callback injectors get theme() evaluated right now, while the listener injectors further
        // down get lazyTheme() and resolve it on first use.
        RewardsChoiceVideoInjector.injectChoiceVideoCallback(instance, theme())
    }

    override fun injectSingleChoicePanel(instance: RewardsSingleChoicePanel) {
        visitSingleChoicePanel(instance)
        RewardsSingleChoicePanelInjector.injectCallback(instance, theme())
    }

    override fun injectSingleChoiceMatrixPanel(instance: RewardsSingleChoiceMatrixPanel) {
        // Only the base visit runs here; no rewards-specific injector is applied to this widget.
        visitSingleChoiceMatrixPanel(instance)
    }

    override fun injectSingleChoiceImageButton(instance: RewardsSingleChoiceImageButton) {
        visitSingleChoiceImageButton(instance)
        RewardsSingleChoiceImageButtonInjector.injectCallback(instance, theme())
    }

    override fun injectSingleChoiceButton(instance: RewardsSingleChoiceButton) {
        visitSingleChoiceButton(instance)
        RewardsSingleChoiceButtonInjector.injectCallback(instance, theme())
    }

    override fun injectMultipleChoiceImageButton(instance: RewardsMultipleChoiceImageButton) {
        visitMultipleChoiceImageButton(instance)
        RewardsMultipleChoiceImageButtonInjector.injectCallback(instance, theme())
    }

    override fun injectMultipleChoiceButton(instance: RewardsMultipleChoiceButton) {
        visitMultipleChoiceButton(instance)
        RewardsMultipleChoiceButtonInjector.injectCallback(instance, theme())
    }

    override fun injectMultipleTextPanel(instance: RewardsMultipleTextPanel) {
        visitMultipleTextPanel(instance)
        // The listener gets a Lazy, so the theme is not read until the listener first asks for it.
        RewardsMultipleTextPanelInjector.injectListener(instance, lazyTheme())
    }

    override fun injectInputTextPanel(instance: RewardsInputTextPanel) {
        visitInputTextPanel(instance)
        RewardsInputTextPanelInjector.injectListener(instance, lazyTheme())
    }

    override fun injectOtherChoiceOption(instance: RewardsOtherChoiceOption) {
        visitOtherChoiceOption(instance)
        RewardsOtherChoiceInjector.injectCallback(instance, theme())
    }

    override fun injectOtherRatingOption(instance: RewardsOtherRatingOption) {
        visitRatingBarPanel(instance)
        RewardsOtherRatingInjector.injectListener(instance, lazyTheme())
    }

    override fun injectOtherChoiceRowOption(instance: RewardsOtherChoiceRowOption) {
        visitRatingBarPanel(instance)
        RewardsOtherChoiceRowInjector.injectListener(instance, lazyTheme())
    }

    override fun injectOtherDropdownOption(instance: RewardsOtherDropdownOption) {
        visitRatingBarPanel(instance)
        RewardsOtherDropdownInjector.injectListener(instance, lazyTheme())
    }

    override fun injectDemographicPanel(instance: RewardsDemographicPanel) {
        visitDemographicPanel(instance)
        RewardsDemographicPanelInjector.injectListener(instance, lazyTheme())
    }

    override fun injectMatrixButtonImageView(instance: RewardsMatrixButtonImageView) {
        visitMatrixButtonImageView(instance)
        RewardsMatrixButtonInjector.injectCallback(instance, theme())
    }

    override fun injectMultiChoicesPanel(instance: RewardsMultiChoicesPanel) {
        visitMultiChoicesPanel(instance)
        RewardsMultiChoicesPanelInjector.injectCallback(instance, theme())
    }

    override fun injectSliderPanel(instance: RewardsSliderPanel) {
        visitSliderPanel(instance)
        RewardsSliderPanelInjector.injectListener(instance, lazyTheme())
    }

    /** The rows are RewardsRankingListPanel adapters, built per get() with this activity's context and theme. */
    override fun injectRankingPanel(instance: RewardsRankingPanel) {
        visitRankingPanel(instance)
        // StyleProvider.getInstance() is evaluated here, once, and that value is what the adapter
        // factory receives; the context and theme providers are passed twice because the factory
        // takes them in two positions.
        RewardsRankingPanelInjector.injectProvider(instance, RewardsRankingListPanelFactory.create(themeProvider,
            contextProvider, handlerProvider, formatterProvider, StyleProvider.getInstance(), contextProvider, themeProvider))
    }

    override fun injectDateTimePanel(instance: RewardsDateTimePanel) {
        visitDateTimePanel(instance)
        RewardsDateTimePanelInjector.injectListener(instance, lazyTheme())
    }

    override fun injectRatingNAImageView(instance: RewardsRatingNAImageView) {
        visitRatingNAImageView(instance)
        RewardsRatingImageInjector.injectCallback(instance, theme())
    }

    override fun injectRewardsView(instance: RewardsSpinnerAdapter) {
        // No base visit runs for the adapter. The injector receives one formatter taken from
        // formatterProvider now, not the provider itself.
        RewardsDropdownInjector.injectImageTagRaker(instance, formatterProvider.get())
        RewardsDropdownInjector.injectImageProvider(instance, StyleProvider.getInstance())
        // Like the other callback injectors, the dropdown's callback gets the theme value directly
        // rather than a Lazy.
        RewardsDropdownInjector.injectCallback(instance, theme())
    }

    override fun injectRewardsPanel(instance: SegmentPageFlowFragment) {
        // The card-widget fields are injected before the flow unit is bound with the theme.
        visitCardWidget(instance)
        FlowUnitBinder.bindUnit(instance, theme())
    }

    /**
     * The rewards theme, built for each injector; its builders read the session's theme lazily, which
     * is this theme once the session has taken it.
     */
    override fun injectRewardsWidget(instance: RewardsSurveyController.ThemeInjector) {
        // This one colorHelper is shared: it feeds contrastChecker and is also handed directly to
        // the screen provider.
        val colorHelper = ContextOnlyFactory.create(contextProvider)
        // contrastChecker is likewise passed both into IconDrawableBuilderFactory and straight to
        // the screen provider, so icons and the screen use the same checker object.
        val contrastChecker = SwitchHolderFactory.create(colorHelper, themeProvider)
        // The factories are only providers. The trailing get() builds a single screen state at
        // injection time, and that state is what gets passed to setScreenState for this instance.
        ScreenStateBinder.setScreenState(instance, SurveyScreenProvider.create(contextProvider, activityProvider,
            CheckItemBuilderFactory.create(contextProvider, themeProvider),
            CircleCheckBuilderFactory.create(contextProvider, themeProvider),
            ButtonStateBuilderFactory.create(contextProvider, themeProvider),
            SwitchStateBuilderFactory.create(contextProvider, themeProvider),
            CalendarTimeItemBuilderFactory.create(contextProvider, themeProvider),
            ContextThemeHolderFactory.create(contextProvider, themeProvider),
            ContextSettingsHolderFactory.create(contextProvider, themeProvider),
            ContextResourcesHolderFactory.create(contextProvider, themeProvider),
            ContextProvider.create(contextProvider),
            ContextDelegateHolderFactory.create(contextProvider, themeProvider),
            ShapeDrawableBuilderFactory.create(contextProvider, themeProvider),
            ContextProvider.create(contextProvider),
            IconDrawableBuilderFactory.create(contrastChecker), contrastChecker, colorHelper,
            StateDrawableBuilderFactory.create(contextProvider, themeProvider),
            NpsBoxDrawableFactoryProvider.create(contextProvider, themeProvider, contextProvider, themeProvider),
            DropdownBorderStylerFactory.create(contextProvider, themeProvider),
            SliderStylerFactory.create(contextProvider, themeProvider),
            RewardsPanelFactory.create(contextProvider, themeProvider),
            EditTextStylerFactory.create(contextProvider, themeProvider)).get())
    }
}
