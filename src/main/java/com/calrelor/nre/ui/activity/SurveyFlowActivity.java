/*
 * Abstract host activity for a paged survey flow. It wires the injected session, pager and header
 * controllers, then turns each page selection into a segment request whose callback updates the
 * title bar, the progress and the subclass's page handling. onCreate sets everything up and calls
 * startFlow; only afterwards does initialized become true, which gates back presses and the later
 * lifecycle callbacks. Subclasses supply the layout, injection, page list and segment loading, and
 * call initPages to install the adapter. Progress is saved and reported on restart and on finish,
 * and forced completion states send the pager to the end page.
 */
package com.calrelor.nre.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.calrelor.foundation.rx.SubscriptionPair;
import com.calrelor.nre.data.Document;
import com.calrelor.nre.data.DocumentSettings;
import com.calrelor.nre.data.LogoLayout;
import com.calrelor.nre.data.ProgressBar;
import com.calrelor.nre.data.TitleLayout;
import com.calrelor.nre.data.input.DocumentInput;
import com.calrelor.nre.external.SmartViewPager;
import com.calrelor.nre.ui.widget.TitleLogoBar;

import java.util.List;

import survey.flow.DocumentIndexer;
import survey.flow.SegmentInput;
import survey.flow.SurveyController;
import activity.ComponentProvider;
import app.nre.injection.NreComponentHolder;
import app.nre.injection.NreWidgetVisitor;
import com.calrelor.coreext.data.LocaleHelper;
import app.logging.Logger2;
import quality.EndFlowHandler;
import quality.FlowPagerAdapter;
import app.quality.ResponseQualityMonitor;
import app.render.DelayedRunner;
import app.render.StringUtils;
import com.calrelor.rewards.R;
import app.richtext.ImageViewer;
import app.survey.PanelLayout;

public abstract class SurveyFlowActivity extends AppCompatActivity implements ComponentProvider {

    interface FlowMarker {}

    ImageViewer.ImageCallback backPressHandler;
    EndFlowHandler endFlowHandler;
    SurveyController session;
    ResponseQualityMonitor qualityMonitor;
    /**
     * Set when a page load is requested and cleared only by resetState. While it is set, the
     * posted restart does not jump back to the first page.
     */
    boolean isBusy;
    boolean initialized;
    TitleBarController pageController;
    CollapsingHeaderController viewController;
    DelayedRunner screenLock;
    DocumentEventReporter flowTracker;
    Handler mainHandler;
    /**
     * Moves from InProgress to Complete on a completed page, or to a forced state through
     * skipToEnd; a forced state blocks back navigation.
     */
    DocumentScreen.CompletionState completionState = DocumentScreen.CompletionState.InProgress;
    private SmartViewPager pager;
    ViewPager.OnPageChangeListener pageChangeListener;
    private FlowPagerAdapter pagerAdapter;
    /**
     * Last page passed to onPageSelected; -1 until a page has been selected.
     */
    int selectedPosition = -1;

    private String title;
    private String logo;
    TitleLogoBar titleBar;
    /**
     * Three states: null before the toolbar is first set up, false after enableNavigation, and
     * true once set up or resumed.
     */
    Boolean flowStarted;
    NreComponentHolder.ComponentBundle flowComponent;
    /**
     * The first half of the pair spans onCreate to onDestroy, the second half onResume to onPause.
     */
    SubscriptionPair disposables = new SubscriptionPair();

    /**
     * fullTracking is true for the start from onCreate and false for restarts.
     */
    private void startFlow(boolean fullTracking) {
        setupToolbar();
        qualityMonitor.setConfig(session.getModificationTracker());
        resetState();
        updateTitleBar();
        flowTracker.reportStart(fullTracking);
    }

    /**
     * Progress is saved and reported before the session restarts, so the previous run is recorded.
     * This method is also the screen lock's action configured in onCreate.
     */
    public void restartFlow() {
        saveProgress();
        Logger2.log("request start flow again");
        session.restartSurvey();
        startFlow(false);
    }

    protected final boolean isReady() {
        return initialized;
    }

    /**
     * Sets the progress maximum to the page count, then posts postRestart, which in turn posts
     * restartPager. The first page therefore loads two handler turns later, and only if no page
     * load has started by then.
     */
    protected void initPages(List pages) {
        pagerAdapter = new FlowPagerAdapter(this, pages);
        pager.setAdapter(pagerAdapter);
        // Clearing first keeps exactly one registration of the listener when pages are installed
        // again.
        pager.clearOnPageChangeListeners();
        pager.addOnPageChangeListener(pageChangeListener);
        viewController.setMax(pagerAdapter.getPageCount());
        mainHandler.post(this::postRestart);
    }

    protected void syncPager() {
        int count = pagerAdapter.getPageCount();
        viewController.setMax(count);
    }

    /**
     * Calls the listener directly instead of moving the pager, so the page is loaded even when it
     * is already current.
     */
    void goToPage(int toScroll) {
        pageChangeListener.onPageSelected(toScroll);
    }

    private void restartPager() {
        if (!isBusy) {
            goToPage(0);
        }
    }

    private void postRestart() {
        if (!isBusy) {
            mainHandler.post(this::restartPager);
        }
    }

    protected abstract int getLayoutResId();

    protected abstract void injectDependencies();

    protected abstract int getSkipTargetIndex();

    protected abstract void onAbort();

    protected abstract void requestSegment(int index, BooleanCallback callback);

    protected abstract List getPageSegments();

    protected abstract void onSegmentChanged(SegmentInput input);

    protected abstract void onPageLoaded(int align, int scrollDirection);

    protected void onPageSelectedHook(int state) {}

    protected void onPageScrolledHook(int position, float positionOffset, int positionOffsetPixels) {}

    public DocumentScreen.CompletionState getCompletionState() {
        return completionState;
    }

    /**
     * Returns to a fresh run: not busy, nothing selected, InProgress. Swiping is allowed only when
     * the rule set marks the flow optional.
     */
    protected void resetState() {
        isBusy = false;
        selectedPosition = -1;
        completionState = DocumentScreen.CompletionState.InProgress;
        getPager().setSwipeEnabled(session.getRuleSet().isOptional());
    }

    public void endFlowWithAction(String actionId) {
        Logger2.log("request end flow");
        session.bindView(actionId, null);
    }

    void hideSystemUi() {
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
    }

    /**
     * The first call attaches the page controller and binds the title bar, with logo data only for
     * documents that expose a logo layout. Later calls rebind only when the title or logo text
     * differs. Null values become empty strings, so the equals checks never meet null.
     */
    protected void updateTitleBar() {
        Document doc = session.getDocument();
        boolean hasTitle = hasTitle();
        if (titleBar == null) {
            pageController.attach(this, getFlowSettings().allowBack);
            titleBar = pageController.getTitleBar();
            title = StringUtils.nullToEmpty(doc.getTitle());
            logo = StringUtils.nullToEmpty(doc.getLogo());

            TitleLayout titleLayout = null;
            if (doc instanceof TitleLayout.Capable) {
                titleLayout = ((TitleLayout.Capable) doc).getTitleLayout();
            }
            if (doc instanceof LogoLayout.Capable) {
                LogoLayout logoLayout = ((LogoLayout.Capable) doc).getLogoLayout();
                titleBar.bindContent(title, logo, logoLayout, titleLayout, hasTitle);
            } else {
                titleBar.bindContent(title, null, null, titleLayout, hasTitle);
            }
        } else {
            String newTitle = StringUtils.nullToEmpty(doc.getTitle());
            String newLogo = StringUtils.nullToEmpty(doc.getLogo());
            boolean contentChanged = !title.equals(newTitle) ||
                    !logo.equals(newLogo);
            if (contentChanged) {
                title = newTitle;
                logo = newLogo;
                pageController.reset();
                titleBar.updateContent(title, logo, hasTitle);
            }
        }
    }

    /**
     * Full setup runs only on the first call, while flowStarted is null; later calls, for example
     * from restartFlow, go to resumeFlow. The abort and report buttons stay only when saving is
     * enabled, the more button only when required, and hasControls records whether any remain.
     */
    protected void setupToolbar() {
        if (flowStarted != null) {
            resumeFlow();
            return;
        }
        flowStarted = true;
        PanelLayout panelLayout = session.getRuleSet();
        View bottomAbort = findViewById(R.id.abort_button_container);
        View bottomReport = findViewById(R.id.report_button);

        boolean hasControls;
        if (panelLayout.isSaveEnabled()) {
            bottomAbort.setOnClickListener(this::onAbortClick);
            bottomReport.setOnClickListener(this::onReportClick);
            hasControls = true;
        } else {
            bottomAbort.setVisibility(View.GONE);
            bottomReport.setVisibility(View.GONE);
            hasControls = false;
        }

        View moreView = findViewById(R.id.more_button);
        if (panelLayout.isRequired()) {
            moreView.setOnClickListener(this::onMoreClick);
            hasControls = true;
        } else {
            moreView.setVisibility(View.GONE);
        }

        Document doc = session.getDocument();
        // The progress bar is only shown for documents with more than one block.
        ProgressBar progressBar = null;
        if (doc.getBlocks().size() > 1 && doc instanceof ProgressBar.Capable) {
            progressBar = ((ProgressBar.Capable) doc).getProgressBar();
        }
        viewController.bind(this, progressBar, hasControls);
    }

    private void onAbortClick(View view) {
        session.bindView("NreAbortToolbarButton", findViewById(R.id.abort_button));
    }

    private void onReportClick(View view) {
        session.bindView("NreReportToolbarButton", findViewById(R.id.report_button));
    }

    private void onMoreClick(View view) {
        session.bindView("NreMoreToolbarButton", findViewById(R.id.more_button));
    }

    /**
     * Reschedules the screen lock when the session is dirty and cancels it otherwise. The activity
     * is marked busy before the subclass is asked for the segment.
     */
    protected void requestPageLoad(int index, int scrollDirection) {
        if (session.isDirty()) {
            screenLock.reschedule();
        } else {
            screenLock.cancel();
        }
        isBusy = true;
        requestSegment(index, (result) -> onPageReady(index, scrollDirection, result));
    }

    /**
     * Runs only for a true result. Progress is one-based, so page index 0 shows as 1 of the
     * maximum set in initPages.
     */
    private void onPageReady(int align, int scrollDirection, boolean result) {
        if (result) {
            pageController.applyPending();
            onPageLoaded(align, scrollDirection);
            viewController.setProgress(align + 1);
        }
    }

    protected SmartViewPager getPager() {
        return pager;
    }

    private ViewPager.OnPageChangeListener createPageChangeListener() {
        return new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                onPageScrolledHook(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                onPageSelectedHook(state);
            }

            // scrollDirection receives the previously selected position, -1 on the first load;
            // selectedPosition is updated only after the request is issued.
            @Override
            public void onPageSelected(int position) {
                pageController.setMode(position);
                requestPageLoad(position, selectedPosition);
                selectedPosition = position;
            }
        };
    }

    protected FlowPagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }

    protected final PanelLayout.PanelFlags getFlowSettings() {
        return session.getRuleSet().getFlags();
    }

    private boolean hasTitle() {
        return DocumentSettings.isTitleEnabled(session.getDocument());
    }

    /**
     * Schedules the header to hide and sets flowStarted to false, which lets the next resumeFlow
     * show it again.
     */
    public void enableNavigation() {
        viewController.hideHeaderLater(true);
        flowStarted = false;
    }

    /**
     * True when the block's index equals the last position; with 4 blocks, only index 3 matches.
     */
    public boolean isLastBlock(String blockId) {
        DocumentIndexer indexer = DocumentIndexer.getIndexer(session.getDocument());
        return indexer.getBlockIndex(blockId) == session.getDocument().getBlocks().size() - 1;
    }

    /**
     * Acts only after enableNavigation; both null (never set up) and true leave the header as it
     * is.
     */
    void resumeFlow() {
        if (flowStarted != null && !flowStarted) {
            viewController.showHeaderLater();
            flowStarted = true;
        }
    }

    /**
     * Reports whether the input is complete and whether it was sent, counting both AlreadyPrepared
     * and ReadyForSave as sent.
     */
    void updateCompletion(DocumentScreen.PrepareStatus status) {
        boolean sent = status == DocumentScreen.PrepareStatus.AlreadyPrepared ||
                status == DocumentScreen.PrepareStatus.ReadyForSave;
        DocumentInput input = session.getDocumentInput();
        flowTracker.reportCompletion(input.isComplete(), sent);
    }

    /**
     * A completed page turns InProgress into Complete but leaves forced states as they are, then
     * pushes the input with the final flag true. An incomplete page changes nothing.
     */
    protected boolean checkPageCompletion(int index) {
        boolean pageComplete = pagerAdapter.isPageComplete(index);
        if (pageComplete) {
            if (completionState == DocumentScreen.CompletionState.InProgress) {
                completionState = DocumentScreen.CompletionState.Complete;
            }
            session.updateDocumentInput(completionState.isComplete(), getPageSegments(), true);
        }
        return pageComplete;
    }

    /**
     * Records the forced state and locks swiping before jumping to the adapter's end index; the
     * skip target is only passed on for logging.
     */
    protected void skipToEnd(DocumentScreen.CompletionState state) {
        completionState = state;
        getPager().setSwipeEnabled(false);
        int skipIndex = getPagerAdapter().getEndIndex();
        int skipTarget = getSkipTargetIndex();
        navigateTo(skipIndex, skipTarget, "skip to end fragment");
    }

    /**
     * Returns false without posting when the index is negative; otherwise the pager moves on a
     * later handler turn.
     */
    protected boolean navigateTo(final int index, final int selectedPos, final String tag) {
        if (index < 0) {
            return false;
        }
        mainHandler.post(() -> scrollToPosition(index, tag, selectedPos));
        return true;
    }

    private void scrollToPosition(int index, String tag, int selectedPos) {
        getPager().setCurrentItem(index);
        Logger2.log(tag + ", position: " + index + ", mSelectedPosition: " + selectedPos);
    }

    /**
     * Pushes the input as not final, then finishes the survey only when prepareSave returns
     * ReadyForSave. The status is reported in every case.
     */
    private void saveProgress() {
        session.updateDocumentInput(completionState.isComplete(), getPageSegments(), false);
        DocumentScreen.PrepareStatus status = session.prepareSave();
        if (status == DocumentScreen.PrepareStatus.ReadyForSave) {
            session.finishSurvey();
        }
        updateCompletion(status);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every resource lookup goes through the context returned by LocaleHelper.wrap.
        super.attachBaseContext(LocaleHelper.wrap(newBase));
    }

    public DocumentEventReporter getFlowTracker() {
        return flowTracker;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        session.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Presses are consumed without leaving, in this order: before initialization, when the back
     * handler can take the press, and in a forced end. Otherwise going back needs a position above
     * 0, plus allowSkip on a complete page or showDescription on an incomplete one. Example: page
     * 3, complete, with allowSkip, moves to page 2. Back never closes the activity.
     */
    @Override
    public void onBackPressed() {
        if (!initialized) {
            return;
        }
        if (backPressHandler.canHandle()) {
            backPressHandler.handle();
            return;
        }
        if (completionState.isForced()) {
            return;
        }
        PanelLayout.PanelFlags flags = getFlowSettings();
        int position = getPager().getCurrentItem();
        boolean pageComplete = getPagerAdapter().isPageComplete(position);
        boolean canGoBack = position > 0 &&
                (pageComplete ? flags.allowSkip : flags.showDescription);
        if (canGoBack) {
            getPager().setCurrentItem(position - 1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideSystemUi();
        disposables.initFirst();
        flowComponent = NreComponentHolder.Instance.createComponent(this, disposables);
        injectDependencies();

        // If the session cannot initialize, the activity finishes before its layout is set and
        // initialized stays false, so the lifecycle callbacks below return early.
        if (!session.initialize(this, savedInstanceState)) {
            finish();
            return;
        }

        flowTracker.startSession(this);
        setContentView(getLayoutResId());

        pager = findViewById(R.id.pager);
        pager.setBackgroundColor(session.getBlockNavigator().getBackgroundColor());

        pageChangeListener = createPageChangeListener();
        PanelLayout panelLayout = session.getRuleSet();
        View background = findViewById(R.id.header_background);
        // Without back navigation the header background is removed; otherwise it is made
        // transparent.
        if (!getFlowSettings().allowBack) {
            background.setVisibility(View.GONE);
        } else {
            background.setBackgroundColor(Color.TRANSPARENT);
        }
        // When the screen lock runs its action, the whole flow restarts through restartFlow.
        screenLock.configure(panelLayout.getPosition(), this::restartFlow);
        startFlow(true);
        // Set only after startFlow, so isReady and the lifecycle guards report false until setup
        // has finished.
        initialized = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!initialized) {
            return;
        }
        disposables.disposeFirst();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!initialized) {
            return;
        }
        // Releases the second half of the subscriptions and stops the screen lock while the
        // activity is paused.
        disposables.disposeSecond();
        screenLock.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!initialized) {
            return;
        }
        // Mirrors onPause: subscriptions are renewed, and the lock is rescheduled only when the
        // session is dirty.
        disposables.initSecond();
        session.clearState();
        if (session.isDirty()) {
            screenLock.reschedule();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedState) {
        super.onSaveInstanceState(savedState);
        if (!initialized) {
            return;
        }
        session.saveState(savedState);
    }

    /**
     * Saves and reports progress before ending, then returns RESULT_OK with an empty intent and
     * closes the activity.
     */
    public void finishFlow() {
        saveProgress();
        endFlowHandler.end();
        Logger2.log("end flow");
        flowTracker.endSession();
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    @Override
    public NreWidgetVisitor provideVisitor() {
        return flowComponent.visitor;
    }
}
