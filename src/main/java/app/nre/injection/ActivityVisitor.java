/*
 * Wires one survey activity's widgets to the objects they need, with one visit method per widget
 * type; each passes values to that widget's injector or, for accordion widgets, sets its
 * properties directly. The constructor builds shared objects in dependency order: activity,
 * segment controller, session (given that controller), theme provider over the session, tracker
 * over the session, and last the formatter, which needs the theme provider. coordinator() and the
 * panel and row provider methods build a new object on each call. Several visits cast the activity
 * to DocumentScreen or DocumentFieldView, so an activity whose widgets reach them must implement
 * those types.
 */
package app.nre.injection;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.calrelor.nre.ui.activity.CollapsingHeaderControllerFactory;
import com.calrelor.nre.ui.activity.DocumentEventReporter;
import com.calrelor.nre.ui.activity.DocumentEventReporterMembersInjector;
import com.calrelor.nre.ui.activity.DocumentFieldView;
import com.calrelor.nre.ui.activity.DocumentScreen;
import com.calrelor.nre.ui.activity.EntranceAnimatorFactory;
import com.calrelor.nre.ui.activity.PageFlowActivity;
import com.calrelor.nre.ui.activity.PageFlowInjector;
import com.calrelor.nre.ui.activity.PageHistoryProvider;
import com.calrelor.nre.ui.activity.SegmentController;
import com.calrelor.nre.ui.activity.SegmentController_MembersInjector;
import com.calrelor.nre.ui.activity.SegmentNavigatorFactory;
import com.calrelor.nre.ui.activity.SurveyFlowActivity_MembersInjector;
import com.calrelor.nre.ui.activity.TitleBarControllerFactory;
import com.calrelor.nre.ui.view.VideoWebView;
import com.calrelor.nre.ui.view.VideoWebViewInjector;
import com.calrelor.nre.ui.widget.*;
import com.calrelor.nre.ui.widget.accordion.AccordionCard;
import com.calrelor.nre.ui.widget.accordion.MultiChoicesMatrixAccordionCard;
import com.calrelor.nre.ui.widget.accordion.MultiChoicesMatrixAccordionPanel;
import com.calrelor.nre.ui.widget.accordion.SingleChoiceMatrixAccordionCard;
import com.calrelor.nre.ui.widget.accordion.SingleChoiceMatrixAccordionPanel;

import javax.inject.Provider;

import activity.ActivityModule;
import app.contrast.ContextOnlyFactory;
import app.contrast.ShapeDrawableBuilderFactory;
import app.contrast.SwitchHolderFactory;
import app.quality.FlowDocumentStore;
import app.quality.ResponseQualityMonitor;
import app.render.DelayedRunnerProvider;
import app.render.HtmlImageResizer;
import app.render.HtmlScannerProvider;
import app.render.ImageLoaderProvider;
import app.render.StyleProvider;
import app.render.TextStyler;
import app.render.TextStylerProvider;
import app.render.TokenCacheProvider;
import app.richtext.HtmlTextFormatter;
import app.richtext.HtmlTextFormatterProvider;
import app.richtext.ImageViewer;
import app.survey.DocumentEvents;
import app.survey.ThemeProvider;
import app.survey2.BlockFieldsView;
import app.survey2.BlockFieldsViewInjector;
import app.survey2.BlockScreen;
import app.survey2.BlockScreenInjector;
import icons.IconFactory;
import quality.EndFlowHandler;
import survey.flow.ContextSupplier;
import survey.flow.SurveyController;
import survey.flow.SurveyController_MembersInjector;

/**
 * The visitor one survey activity builds (through its ActivityModule): it holds the activity's
 * single session, tracker, quality monitor and helpers, and fills each widget through its injector.
 * The theme is the session's, read when a widget is injected (after the session is initialized).
 */
public class ActivityVisitor implements NreWidgetVisitor {

    /** Builds a visitor per activity; the event bus (the app's) and the end-of-flow handler are shared by all. */
    public static class Factory implements VisitorFactory {
        /**
         * Handed to each visitor's DocumentEventReporter as its event bus.
         */
        public final DocumentEvents events;
        final EndFlowHandler endFlowHandler;

        public Factory(DocumentEvents events, EndFlowHandler endFlowHandler) {
            this.events = events;
            this.endFlowHandler = endFlowHandler;
        }

        @Override
        public NreWidgetVisitor createVisitor(ActivityModule module) {
            // Each call builds a new visitor, and with it a new session, tracker and quality
            // monitor, so two calls for the same module give two independent sessions.
            return new ActivityVisitor(module, events, endFlowHandler);
        }
    }

    final ActivityModule module;
    final DocumentEvents events;
    final EndFlowHandler endFlowHandler;
    final AppCompatActivity activity;
    /**
     * Bound to the main looper whichever thread builds the visitor, so work posted through it by
     * the segment controller, widgets or handlerProvider users runs on the UI thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    final Provider<Context> contextProvider;
    final Provider<AppCompatActivity> activityProvider;
    final Provider<Handler> handlerProvider;
    final Provider<ThemeProvider> themeProvider;
    final Provider<TextStyler> textStylerProvider;
    final Provider<HtmlTextFormatter> formatterProvider;
    /**
     * A raw Provider over coordinator(): each get() made by the panel and row factories yields a
     * fresh coordinator, and all of these report to the one quality monitor.
     */
    final Provider editTextCoordinatorProvider = this::coordinator;
    final SurveyController session;
    final SegmentController segmentController;
    final DocumentEventReporter tracker;
    /**
     * Created with the visitor and shared: it is each coordinator's listener, the page flow's
     * quality monitor and skip logic, the segment navigator's monitor and the card widget's
     * loading tracker.
     */
    final ResponseQualityMonitor qualityMonitor = new ResponseQualityMonitor();
    final ImageViewer.ImageCallback imageCallback;

    public ActivityVisitor(ActivityModule module, DocumentEvents events, EndFlowHandler endFlowHandler) {
        this.module = module;
        this.events = events;
        this.endFlowHandler = endFlowHandler;
        this.activity = module.getActivity();
        // These lambdas return the same activity and handler on every get(), adapting fixed
        // objects to factories that take Providers.
        contextProvider = () -> activity;
        activityProvider = () -> activity;
        handlerProvider = () -> handler;
        // One overlay per activity, reused as the page flow's back-press handler, the title bar's
        // listener and, through a lambda, the formatter's image callback.
        imageCallback = new ImageViewer.Overlay(activity);

        // Built before the session because the session is given this controller as its activity.
        segmentController = new SegmentController();
        SegmentController_MembersInjector.injectActivity(segmentController, activity);
        SegmentController_MembersInjector.injectHandler(segmentController, handler);

        session = new SurveyController();
        // session is already assigned, so the lambda given to ContextSupplier yields this same
        // session; the supplier's result becomes the session's input binder.
        SurveyController_MembersInjector.injectInputBinder(session, new ContextSupplier(() -> session).get());
        SurveyController_MembersInjector.injectFactory(session, TokenCacheProvider.getInstance().get());
        SurveyController_MembersInjector.injectDocumentStore(session, new FlowDocumentStore());
        SurveyController_MembersInjector.injectActivity(session, segmentController);
        // Bound to this session, so each get() calls getBlockNavigator again and factories holding
        // themeProvider see whatever the session returns at that moment. Java's
        // definite-assignment rule requires this assignment to come before the formatter below
        // reads the field.
        themeProvider = session::getBlockNavigator;

        // Built after the session because it takes the session as its document source; it also
        // gets the activity and the shared event bus.
        tracker = new DocumentEventReporter();
        DocumentEventReporterMembersInjector.injectContext(tracker, activity);
        DocumentEventReporterMembersInjector.injectDocumentSource(tracker, session);
        DocumentEventReporterMembersInjector.injectEventBus(tracker, events);

        textStylerProvider = new TextStylerProvider(contextProvider);
        // Each get() builds a new resizer with a freshly obtained image loader; only the formatter
        // factory holds this provider.
        Provider<HtmlImageResizer> resizerProvider =
                () -> new HtmlImageResizer(activity, new ImageLoaderProvider(contextProvider).get());
        // Combines context, overlay, text styler, resizer, theme and a switch-holder factory;
        // every visit that renders rich text calls get() on the result.
        formatterProvider = HtmlTextFormatterProvider.create(contextProvider, () -> imageCallback,
                textStylerProvider, resizerProvider, themeProvider,
                SwitchHolderFactory.create(ContextOnlyFactory.create(contextProvider), themeProvider));
    }

    /** The activity's survey-taking session, the one its activity and widgets are given. */
    public SurveyController session() {
        // Always the one session built in the constructor.
        return session;
    }

    /**
     * A widget given theme() keeps the value returned now, unlike a factory given themeProvider.
     */
    ThemeProvider theme() {
        return themeProvider.get();
    }

    /** A text coordinator of this activity's screen, reporting to its quality monitor. */
    EditTextCoordinator coordinator() {
        // Each call builds a separate coordinator, so every widget that calls coordinator() gets
        // its own.
        EditTextCoordinator coordinator = EditTextCoordinatorProvider.newEditTextCoordinator();
        // Throws ClassCastException when the activity is not a DocumentScreen.
        EditTextCoordinatorBinder.setHost(coordinator, (DocumentScreen) activity);
        // Every coordinator reports to the visitor's single quality monitor.
        EditTextCoordinatorBinder.setListener(coordinator, qualityMonitor);
        return coordinator;
    }

    /**
     * A new panel factory per call; BestWorstPanel takes it as its first provider and MaxDiffPanel
     * as its secondary one.
     */
    Provider panelProvider() {
        return PanelFactory.create(contextProvider, themeProvider, formatterProvider,
                HtmlScannerProvider.getInstance(), textStylerProvider, editTextCoordinatorProvider);
    }

    /**
     * A new RatingPanelProvider per call, used by BestWorstPanel (second), MaxDiffPanel (primary)
     * and RatingPanel.
     */
    Provider rowBuilderProvider() {
        return new RatingPanelProvider(contextProvider, themeProvider, formatterProvider,
                HtmlScannerProvider.getInstance(), textStylerProvider, editTextCoordinatorProvider);
    }

    @Override
    public void visitPageFlowActivity(PageFlowActivity widget) {
        // The page flow gets several shared objects twice through two injectors: the tracker as
        // flow and page tracker, the session as session and data source, and the monitor as
        // quality monitor and skip logic.
        SurveyFlowActivity_MembersInjector.injectScreenLock(widget, DelayedRunnerProvider.getInstance().get());
        SurveyFlowActivity_MembersInjector.injectFlowTracker(widget, tracker);
        SurveyFlowActivity_MembersInjector.injectBackPressHandler(widget, imageCallback);
        SurveyFlowActivity_MembersInjector.injectMainHandler(widget, handler);
        SurveyFlowActivity_MembersInjector.injectEndFlowHandler(widget, endFlowHandler);
        SurveyFlowActivity_MembersInjector.injectSession(widget, session);
        SurveyFlowActivity_MembersInjector.injectQualityMonitor(widget, qualityMonitor);
        // This TitleBarController-based page controller goes through SurveyFlowActivity's
        // injector; the segment navigator below is set through PageFlowInjector's own setter.
        SurveyFlowActivity_MembersInjector.injectPageController(widget, TitleBarControllerFactory.create(handlerProvider).get());
        SurveyFlowActivity_MembersInjector.injectViewController(widget,
                CollapsingHeaderControllerFactory.create(handlerProvider, themeProvider).get());
        PageFlowInjector.setProgressListener(widget, DelayedRunnerProvider.getInstance().get());
        PageFlowInjector.setPageHistory(widget, PageHistoryProvider.getInstance().get());
        PageFlowInjector.setPageTracker(widget, tracker);
        PageFlowInjector.setDataSource(widget, session);
        PageFlowInjector.setSkipLogic(widget, qualityMonitor);
        // The navigator's lambdas return this visitor's session, segment controller, monitor and
        // tracker, so it works on the same instances the page flow holds.
        PageFlowInjector.setPageController(widget, SegmentNavigatorFactory.create(
                EntranceAnimatorFactory.create(contextProvider), () -> session, () -> segmentController,
                () -> qualityMonitor, () -> tracker).get());
    }

    @Override
    public void visitWidgetSection(BlockScreen widget) {
        BlockScreenInjector.setSupportActivity(widget, activity);
        // Throws ClassCastException unless the activity is also a DocumentFieldView.
        BlockScreenInjector.setScreen(widget, (DocumentFieldView) activity);
    }

    @Override
    public void visitCardWidget(BlockFieldsView widget) {
        // A BlockFieldsView is a BlockScreen, so it first gets the section's activity and screen,
        // then its own renderer, tracker, theme and input provider.
        visitWidgetSection(widget);
        BlockFieldsViewInjector.setRenderer(widget, formatterProvider.get());
        BlockFieldsViewInjector.setLoadingTracker(widget, qualityMonitor);
        BlockFieldsViewInjector.setTextProcessor(widget, HtmlScannerProvider.getInstance().get());
        BlockFieldsViewInjector.setTextStyles(widget, theme());
        BlockFieldsViewInjector.setInputProvider(widget, () -> session);
    }

    @Override
    public void visitFieldTextView(FieldTextView widget) {
        FieldTextView_MembersInjector.injectTextFormatter(widget, formatterProvider.get());
    }

    @Override
    public void visitCheckboxPanel(SpinnerChoiceAdapter widget) {
        SpinnerChoiceAdapter_MembersInjector.injectRenderer(widget, formatterProvider.get());
        SpinnerChoiceAdapter_MembersInjector.injectTheme(widget, theme());
        SpinnerChoiceAdapter_MembersInjector.injectProvider(widget, StyleProvider.getInstance());
    }

    @Override
    public void visitMultipleChoiceImageButton(MultipleChoiceImageButton widget) {
        // The button first receives everything a SingleChoiceImageButton gets, then its theme
        // again through its own injector.
        visitSingleChoiceImageButton(widget);
        MultipleChoiceImageButtonInjector.injectTheme(widget, theme());
    }

    @Override
    public void visitMultipleChoiceButton(MultipleChoiceButton widget) {
        // Same pattern as above: single-choice injection first, then its own theme.
        visitSingleChoiceButton(widget);
        MultipleChoiceButtonInjector.injectTheme(widget, theme());
    }

    @Override
    public void visitDemographicPanel(DemographicPanel widget) {
        DemographicPanel_MembersInjector.injectTextFormatter(widget, formatterProvider.get());
        DemographicPanel_MembersInjector.injectResources(widget, theme());
        DemographicPanel_MembersInjector.injectActivity(widget, activityProvider);
        DemographicPanel_MembersInjector.injectDropdownHelper(widget, textStylerProvider.get());
        // Receives its own new coordinator.
        DemographicPanel_MembersInjector.injectListener(widget, coordinator());
    }

    @Override
    public void visitMultiChoicesPanel(MultiChoicesPanel widget) {
        MultiChoicesPanelInjector.injectMenuProvider(widget, coordinator());
        MultiChoicesPanelInjector.injectFormatter(widget, HtmlScannerProvider.getInstance().get());
        MultiChoicesPanelInjector.injectStateProvider(widget, StyleProvider.getInstance());
        MultiChoicesPanelInjector.injectTheme(widget, theme());
    }

    @Override
    public void visitDisplayImagePanel(DisplayImagePanel widget) {
        DisplayImagePanel_MembersInjector.injectTextFormatter(widget, formatterProvider.get());
        DisplayImagePanel_MembersInjector.injectImageHelper(widget, HtmlScannerProvider.getInstance().get());
        DisplayImagePanel_MembersInjector.injectResources(widget, theme());
        DisplayImagePanel_MembersInjector.injectActivity(widget, activityProvider);
    }

    @Override
    public void visitDisplayTextPanel(DisplayTextPanel widget) {
        DisplayTextPanel_MembersInjector.injectTextFormatter(widget, formatterProvider.get());
        DisplayTextPanel_MembersInjector.injectImageHelper(widget, HtmlScannerProvider.getInstance().get());
        DisplayTextPanel_MembersInjector.injectDropdownHelper(widget, textStylerProvider.get());
        DisplayTextPanel_MembersInjector.injectResources(widget, theme());
        DisplayTextPanel_MembersInjector.injectActivity(widget, activityProvider);
    }

    @Override
    public void visitMatrixDropdown(MatrixDropdown widget) {
        MatrixDropdownInjector.injectTheme(widget, theme());
    }

    @Override
    public void visitMenuMatrixPanel(MenuMatrixPanel widget) {
        MenuMatrixPanelInjector.injectMenuProvider(widget, coordinator());
        MenuMatrixPanelInjector.injectTextRenderer(widget, formatterProvider.get());
        MenuMatrixPanelInjector.injectBinder(widget, textStylerProvider.get());
        MenuMatrixPanelInjector.injectTheme(widget, theme());
        MenuMatrixPanelInjector.injectStateProvider(widget, StyleProvider.getInstance());
    }

    @Override
    public void visitMultiChoicesMatrixPanel(MultiChoicesMatrixPanel widget) {
        MultiChoicesMatrixPanelInjector.injectMenuProvider(widget, coordinator());
        MultiChoicesMatrixPanelInjector.injectTextRenderer(widget, formatterProvider.get());
        MultiChoicesMatrixPanelInjector.injectTheme(widget, theme());
        MultiChoicesMatrixPanelInjector.injectStateProvider(widget, StyleProvider.getInstance());
    }

    @Override
    public void visitRankingPanel(RankingPanel widget) {
        // RankingFieldViewFactory takes providers rather than values for theme, context, handler
        // and formatter, plus the shared style provider.
        RankingPanelInjector.injectProvider(widget, RankingFieldViewFactory.create(themeProvider, contextProvider,
                handlerProvider, formatterProvider, StyleProvider.getInstance()));
    }

    @Override
    public void visitRatingIcon(RatingIcon widget) {
        // A new IconFactory per rating icon, built on the activity.
        RatingIconInjector.injectIconProvider(widget, new IconFactory(activity));
    }

    @Override
    public void visitRatingNAImageView(RatingNAImageView widget) {
        // The builder factory takes the theme provider rather than a theme value.
        RatingNAImageViewInjector.injectDependency(widget,
                ShapeDrawableBuilderFactory.create(contextProvider, themeProvider).get());
    }

    @Override
    public void visitMatrixButtonImageView(MatrixButtonImageView widget) {
        MatrixButtonImageView_MembersInjector.injectTheme(widget, theme());
    }

    @Override
    public void visitFieldTitle(FieldTitle widget) {
        FieldTitle_MembersInjector.injectTextFormatter(widget, formatterProvider.get());
        FieldTitle_MembersInjector.injectSegmenter(widget, HtmlScannerProvider.getInstance().get());
        // Casts the activity to DocumentScreen, as coordinator() does.
        FieldTitle_MembersInjector.injectActivity(widget, (DocumentScreen) activity);
        FieldTitle_MembersInjector.injectAnswerStore(widget, () -> session);
        FieldTitle_MembersInjector.injectTheme(widget, theme());
    }

    @Override
    public void visitValidationWarning(ValidationWarning widget) {
        ValidationWarning_MembersInjector.injectTextRenderer(widget, formatterProvider.get());
        ValidationWarning_MembersInjector.injectTheme(widget, theme());
    }

    @Override
    public void visitInputTextPanel(InputTextPanel widget) {
        InputTextPanel_MembersInjector.injectEditTextCoordinator(widget, coordinator());
        InputTextPanel_MembersInjector.injectAnswerStore(widget, () -> session);
        InputTextPanel_MembersInjector.injectInputStyler(widget, textStylerProvider.get());
        InputTextPanel_MembersInjector.injectTheme(widget, theme());
    }

    @Override
    public void visitTitleLogoBar(TitleLogoBar widget) {
        TitleLogoBar_MembersInjector.injectRenderer(widget, formatterProvider.get());
        TitleLogoBar_MembersInjector.injectTheme(widget, theme());
        TitleLogoBar_MembersInjector.injectListener(widget, imageCallback);
        // The bar is transparent where its title takes the page's text colour: the window behind it
        // shows the page's colour, as the pager does.
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(theme().getBackgroundColor()));
    }

    @Override
    public void visitBestWorstPanel(BestWorstPanel widget) {
        // BestWorstPanel takes the panel factory first and the rating-row factory second;
        // MaxDiffPanel below takes the row factory as primary and the panel factory as secondary.
        BestWorstPanelInjector.injectFirstProvider(widget, panelProvider());
        BestWorstPanelInjector.injectSecondProvider(widget, rowBuilderProvider());
    }

    @Override
    public void visitMaxDiffPanel(MaxDiffPanel widget) {
        MaxDiffPanelInjector.injectSecondaryProvider(widget, panelProvider());
        MaxDiffPanelInjector.injectPrimaryProvider(widget, rowBuilderProvider());
        MaxDiffPanelInjector.injectTheme(widget, theme());
    }

    @Override
    public void visitDateTimePanel(DateTimePanel widget) {
        // The date-time panel gets the activity three ways: cast to DocumentScreen, through
        // activityProvider and as a Context.
        DateTimePanel_MembersInjector.injectActivity(widget, (DocumentScreen) activity);
        DateTimePanel_MembersInjector.injectHandler(widget, handler);
        DateTimePanel_MembersInjector.injectRenderer(widget, formatterProvider.get());
        DateTimePanel_MembersInjector.injectTheme(widget, theme());
        DateTimePanel_MembersInjector.injectHelper(widget, activityProvider);
        DateTimePanel_MembersInjector.injectContext(widget, activity);
    }

    @Override
    public void visitVideoWebView(VideoWebView widget) {
        VideoWebViewInjector.setActivity(widget, activity);
        VideoWebViewInjector.setContext(widget, activity);
        // The theme is passed in as the view's video info.
        VideoWebViewInjector.setVideoInfo(widget, theme());
        // The activity, cast to DocumentScreen, serves as the app config.
        VideoWebViewInjector.setAppConfig(widget, (DocumentScreen) activity);
        VideoWebViewInjector.setHandler(widget, handler);
        VideoWebViewInjector.setLayoutHelper(widget, textStylerProvider.get());
        VideoWebViewInjector.setEmbedDetector(widget, HtmlScannerProvider.getInstance().get());
    }

    @Override
    public void visitSingleChoicePanel(SingleChoicePanel widget) {
        SingleChoicePanel_MembersInjector.injectStyles(widget, theme());
        SingleChoicePanel_MembersInjector.injectMediaSource(widget, HtmlScannerProvider.getInstance().get());
        SingleChoicePanel_MembersInjector.injectCoordinator(widget, coordinator());
        // The bus is a lambda that yields the session.
        SingleChoicePanel_MembersInjector.injectBus(widget, () -> session);
    }

    @Override
    public void visitSingleChoiceButton(SingleChoiceButton widget) {
        SingleChoiceButton_MembersInjector.injectTheme(widget, theme());
        SingleChoiceButton_MembersInjector.injectTextRenderer(widget, formatterProvider.get());
    }

    @Override
    public void visitSingleChoiceImageButton(SingleChoiceImageButton widget) {
        SingleChoiceImageButton_MembersInjector.injectTextRenderer(widget, formatterProvider.get());
        SingleChoiceImageButton_MembersInjector.injectTheme(widget, theme());
    }

    @Override
    public void visitChoiceVideo(ChoiceVideo widget) {
        ChoiceVideo_MembersInjector.injectResources(widget, theme());
    }

    @Override
    public void visitCheckboxImageView(CheckboxImageView widget) {
        CheckboxImageView_MembersInjector.injectResources(widget, theme());
    }

    @Override
    public void visitFieldEditText(FieldEditText widget) {
        FieldEditText_MembersInjector.injectTheme(widget, theme());
    }

    @Override
    public void visitOtherChoiceOption(OtherChoiceOption widget) {
        // An OtherChoiceOption is an OtherChoicePanel, so it first gets the panel's theme,
        // stylizer, formatter and session, then its theme and session again through its own
        // injector.
        visitRatingBarPanel(widget);
        OtherChoiceOption_MembersInjector.injectTheme(widget, theme());
        OtherChoiceOption_MembersInjector.injectProvider(widget, () -> session);
    }

    @Override
    public void visitRatingBarPanel(OtherChoicePanel widget) {
        OtherChoicePanel_MembersInjector.injectStyle(widget, theme());
        OtherChoicePanel_MembersInjector.injectStylizer(widget, textStylerProvider.get());
        OtherChoicePanel_MembersInjector.injectChoiceStyle(widget, formatterProvider.get());
        OtherChoicePanel_MembersInjector.injectProvider(widget, () -> session);
    }

    @Override
    public void visitDropdownPanel(DropdownPanel widget) {
        DropdownPanel_MembersInjector.injectTheme(widget, theme());
        DropdownPanel_MembersInjector.injectTextFormatter(widget, formatterProvider.get());
        DropdownPanel_MembersInjector.injectEditTextCoordinator(widget, coordinator());
        DropdownPanel_MembersInjector.injectAnswerStore(widget, () -> session);
    }

    @Override
    public void visitNPSOption(NPSOption widget) {
        // Dagger's DoubleCheck.lazy wraps themeProvider, so the option reads the theme on its
        // first get() and reuses that value afterwards, instead of taking it now as theme() would.
        NPSOption_MembersInjector.injectThemeProvider(widget, dagger.internal.DoubleCheck.lazy(themeProvider));
    }

    @Override
    public void visitNPSPanel(NPSPanel widget) {
        NPSPanel_MembersInjector.injectObserver(widget, StyleProvider.getInstance());
        NPSPanel_MembersInjector.injectStyleProvider(widget, theme());
        NPSPanel_MembersInjector.injectTextRenderer(widget, formatterProvider.get());
    }

    @Override
    public void visitSliderPanel(SliderPanel widget) {
        SliderPanel_MembersInjector.injectTextRenderer(widget, formatterProvider.get());
        SliderPanel_MembersInjector.injectTheme(widget, theme());
        SliderPanel_MembersInjector.injectInputBinder(widget, textStylerProvider.get());
        SliderPanel_MembersInjector.injectInputController(widget, coordinator());
        SliderPanel_MembersInjector.injectStateProvider(widget, StyleProvider.getInstance());
    }

    @Override
    public void visitMultipleTextPanel(MultipleTextPanel widget) {
        MultipleTextPanel_MembersInjector.injectObserver(widget, StyleProvider.getInstance());
        MultipleTextPanel_MembersInjector.injectStyleProvider(widget, theme());
        MultipleTextPanel_MembersInjector.injectTextRenderer(widget, formatterProvider.get());
        MultipleTextPanel_MembersInjector.injectTextFormatter(widget, textStylerProvider.get());
        MultipleTextPanel_MembersInjector.injectCoordinator(widget, coordinator());
    }

    @Override
    public void visitRatingPanel(RatingPanel widget) {
        RatingPanel_MembersInjector.injectStyleProvider(widget, theme());
        RatingPanel_MembersInjector.injectContext(widget, activity);
        RatingPanel_MembersInjector.injectTextRenderer(widget, formatterProvider.get());
        RatingPanel_MembersInjector.injectEditTextCoordinator(widget, coordinator());
        // RatingPanel builds its rows through a fresh RatingPanelProvider.
        RatingPanel_MembersInjector.injectProvider(widget, rowBuilderProvider());
    }

    @Override
    public void visitSingleChoiceMatrixPanel(SingleChoiceMatrixPanel widget) {
        SingleChoiceMatrixPanel_MembersInjector.injectRowChecker(widget, textStylerProvider.get());
        SingleChoiceMatrixPanel_MembersInjector.injectCoordinator(widget, coordinator());
        SingleChoiceMatrixPanel_MembersInjector.injectTextStyles(widget, theme());
        SingleChoiceMatrixPanel_MembersInjector.injectTextRenderer(widget, formatterProvider.get());
        SingleChoiceMatrixPanel_MembersInjector.injectBus(widget, () -> session);
    }

    // The accordion widgets are Kotlin with public lateinit properties; they are set directly.

    @Override
    public void visitSingleChoiceMatrixAccordionPanel(SingleChoiceMatrixAccordionPanel widget) {
        // Each accordion panel gets a theme value and its own coordinator; only the multi-choice
        // panel also gets the formatter.
        widget.uiTheme = theme();
        widget.coordinator = coordinator();
    }

    @Override
    public void visitMultiChoicesMatrixAccordionPanel(MultiChoicesMatrixAccordionPanel widget) {
        widget.uiTheme = theme();
        widget.htmlFormatter = formatterProvider.get();
        widget.coordinator = coordinator();
    }

    @Override
    public void visitSingleChoiceMatrixAccordionCard(SingleChoiceMatrixAccordionCard widget) {
        // Both accordion card kinds share injectCard, which takes them as AccordionCard.
        injectCard(widget);
    }

    @Override
    public void visitMultiChoicesMatrixAccordionCard(MultiChoicesMatrixAccordionCard widget) {
        injectCard(widget);
    }

    private void injectCard(AccordionCard widget) {
        // The testing-identifier provider is a lambda that yields this visitor's session.
        widget.testingIdentifierProvider = () -> session;
        widget.uiTheme = theme();
        widget.htmlFormatter = formatterProvider.get();
    }
}
