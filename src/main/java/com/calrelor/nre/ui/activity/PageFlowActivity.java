/*
 * Runs a paged survey in the pager. Pages are built from the SurveyController, and a forward move
 * asks the SegmentNavigator to validate the current page; the pager advances only on an Ok or
 * NotInputSegment outcome. Each page load refreshes the prev/next buttons, records the page in
 * PageHistory, then notifies the skip monitor and the event reporter. Edits on the displayed page
 * go to the controller and reschedule the progress runner. resetState must run before any page is
 * shown, because it attaches the navigator and creates the history's entry list.
 */
package com.calrelor.nre.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.mikepenz.iconics.view.IconicsTextView;
import com.calrelor.nre.data.Document;
import com.calrelor.nre.data.field.Field;
import com.calrelor.nre.data.input.DocumentInput;
import com.calrelor.nre.data.input.FieldInput;
import com.calrelor.nre.data.input.InputCapable;

import java.util.List;

import app.survey2.BlockFieldsView;
import app.survey2.BlockScreen;
import app.survey2.SimpleBlockView;
import survey.flow.SegmentInput;
import survey.flow.SurveyController;
import app.quality.ResponseQualityMonitor;
import com.calrelor.rewards.R;
import app.survey.PanelLayout;
import app.survey.ThemeProvider;
import app.render.DelayedRunner;

/**
 * Activity for the paging survey flow.
 * Wires together user interaction on the next/previous buttons,
 * survey input, validation and rendering.
 */
public class PageFlowActivity extends SurveyFlowActivity
		implements DocumentFieldView, DocumentFieldView.PresenterProvider,
		SurveyFlowActivity.FlowMarker, ThemeProvider.StyleProvider {

	private View nextButton;
	private View prevButton;

	/**
	 * Each drawable is fetched on first use. Fetching goes through getStyleProvider, which reads
	 * dataSource, so it must already be set.
	 */
	private DrawableCache drawableCache = new DrawableCache();

	/**
	 * These collaborators are package-private so that PageFlowInjector can assign them directly.
	 */
	DelayedRunner progressListener;
	PageHistory pageHistory;
	DocumentEventReporter pageTracker;
	SurveyController dataSource;
	SegmentNavigator pageController2;
	ResponseQualityMonitor skipLogic;

	class DrawableCache {

		private Drawable nextDrawable;
		private Drawable prevDrawable;
		private Drawable defaultDrawable;

		Drawable getNextDrawable() {
			if (nextDrawable == null) {
				nextDrawable = getStyleProvider().getIconDrawable();
			}
			return nextDrawable;
		}

		Drawable getPrevDrawable() {
			if (prevDrawable == null) {
				prevDrawable = getStyleProvider().getPrevIconDrawable();
			}
			return prevDrawable;
		}

		Drawable getDefaultDrawable() {
			if (defaultDrawable == null) {
				defaultDrawable = getStyleProvider().getDropdownDrawable();
			}
			return defaultDrawable;
		}

	}

	@Override
	public DocumentFieldView getPresenter() {
		return this;
	}

	@Override
	protected void resetState() {
		super.resetState();
		// Pages are built first so the navigator attaches to the adapter that holds them; the
		// history then starts empty with the controller as its index source.
		initPages(dataSource.buildBlockList());
		pageController2.attach(this, getPagerAdapter());
		pageHistory.reset(dataSource);
	}

	@Override
	protected void injectDependencies() {
		provideVisitor().visitPageFlowActivity(this);
	}

	@Override
	public FieldInput getFieldInput(Field field) {
		return dataSource.getOrCreateFieldInput(field);
	}

	@Override
	public int getFieldPosition(Field field) {
		return dataSource.getFieldPosition(field);
	}

	@Override
	protected void onSegmentChanged(SegmentInput input) {
		// The new segment's pages are merged with the ones already in the adapter. The pager is
		// synced before the navigator is reset.
		List pages = dataSource.buildList(input, getPagerAdapter().getPages());
		getPagerAdapter().setPages(pages);
		syncPager();
		pageController2.reset();
	}

	@Override
	public PanelLayout getProgressState() {
		return dataSource.getRuleSet();
	}

	@Override
	protected void requestSegment(int nextIndex, BooleanCallback callback) {
		// The navigator's outcome arrives through a callback, and handleResult turns it into the
		// boolean answer.
		pageController2.resolveSegment(
				nextIndex,
				moveResult -> handleResult(callback, moveResult));
	}

	private void handleResult(BooleanCallback callback, ValidationOutcome outcome) {
		// A constraint error or poor input quality sends the flow to the outcome's segment, which
		// must be a BlockFieldsView, and refuses the move. LogicApplied and DynamicFieldApplied
		// refuse the move without navigating. Any other code allows it.
		switch (outcome.code) {
			case ConstraintError:
			case BadInputQuality:
				skipToBlock((BlockFieldsView) outcome.segment);
				callback.onResult(false);
				break;
			case LogicApplied:
			case DynamicFieldApplied:
				callback.onResult(false);
				break;
			default:
				callback.onResult(true);
		}
	}

	@Override
	public ThemeProvider getStyleProvider() {
		return dataSource.getBlockNavigator();
	}

	protected boolean skipToBlock(BlockFieldsView blockView) {
		// Passes the block's layout id, the current pager index and a description naming the block
		// id to navigateTo.
		return navigateTo(
				blockView.getLayoutResId(),
				getSkipTargetIndex(),
				"skip to block: " + blockView.getBlock().getId());
	}

	@Override
	public Document getDocument() {
		return dataSource.getDocument();
	}

	@Override
	public boolean hasTag(String tag) {
		// A tag counts as present when its stored value is non-null; removeTag clears it by
		// storing null.
		return getDocumentInput().getTag(tag) != null;
	}

	@Override
	public void removeTag(String tag) {
		getDocumentInput().setTag(tag, null);
	}

	@Override
	public DocumentInput getDocumentInput() {
		return dataSource.getDocumentInput();
	}

	protected boolean isLastPage() {
		// True when the pager is on the final page; for example, with 5 pages that is index 4.
		return getSkipTargetIndex() == getPagerAdapter().getPageCount() - 1;
	}

	/**
	 * Move to the next page once the navigator accepts the current one.
	 */
	void goNext() {
		// The current screen is cast to BlockFieldsView, so goNext expects a field page to be
		// showing. Whether the pager moves is left to goNextIfOk.
		final BlockScreen view = (BlockScreen) getPagerAdapter().getScreen(getSkipTargetIndex());
		pageController2.navigateToSegment(
				(BlockFieldsView) view,
				getSkipTargetIndex(),
				this::goNextIfOk);
	}

	/**
	 * Go to the next page if the move outcome allows it.
	 */
	private void goNextIfOk(ValidationOutcome moveOutcome) {
		// Only Ok and NotInputSegment advance the pager by one page; every other code leaves it in
		// place.
		switch (moveOutcome.code) {
			case Ok:
			case NotInputSegment:
				getPager().setCurrentItem(getSkipTargetIndex() + 1);
				break;
			default:
				break;
		}
	}

	@Override
	public boolean tryAdvance() {
		// Returns true once a forward move has been requested, even if validation then keeps the
		// pager where it is; returns false only on the last page.
		if (isLastPage()) {
			return false;
		}
		goNext();
		return true;
	}

	@Override
	protected void onAbort() {
		// An abort is handled as an attempt to move forward, and that attempt's result is ignored.
		tryAdvance();
	}

	void goPrevious() {
		// Moves back one page with no validation.
		getPager().setCurrentItem(getSkipTargetIndex() - 1);
	}

	/**
	 * Handle page view loaded.
	 */
	@Override
	protected void onPageLoaded(int currentPos, int prevPos) {
		// The page being left is notified only when prevPos is not negative and differs from
		// currentPos.
		if (prevPos >= 0 && prevPos != currentPos) {
			BlockScreen prevPage = (BlockScreen) getPagerAdapter().getScreen(prevPos);
			prevPage.onScrollEnded(prevPos, currentPos);
		}

		// Navigation logic
		pageController2.setSegmentIndex(currentPos);
		// Buttons are refreshed before either branch runs. An incomplete load resumes the flow,
		// and a completed one only re-enables navigation.
		boolean loadCompleted = checkPageCompletion(currentPos);
		BlockScreen pageView = (BlockScreen) getPagerAdapter().getScreen(currentPos);
		updateNavigation(pageView);
		if (!loadCompleted) {
			resumeFlow();
		} else {
			enableNavigation();
		}

		//history logic
		pageHistory.onPageShown(pageView);

		//skip logic
		if (pageView instanceof BlockFieldsView) {
			skipLogic.onSegmentSelected((BlockFieldsView) pageView);
		}

		//tracking logic
		pageTracker.onPageChanged(currentPos);

		// The new page is told its scroll started only after the history, skip and tracking hooks
		// have run.
		pageView.onScrollStarted(currentPos, prevPos);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If the base activity is not ready, the buttons stay unbound and unstyled.
		if (!isReady()) {
			return;
		}

		nextButton = findViewById(R.id.nextButton);
		prevButton = findViewById(R.id.prevButton);

		nextButton.setOnClickListener(PageFlowActivity.this::onNextClicked);
		// Next starts with the next drawable and prev with the default drawable; updateNavigation
		// later swaps next's background according to its state.
		nextButton.setBackground(drawableCache.getNextDrawable());
		prevButton.setOnClickListener(PageFlowActivity.this::onPrevClicked);
		prevButton.setBackground(drawableCache.getDefaultDrawable());

		IconicsTextView nextSign = findViewById(R.id.nextSign);
		IconicsTextView prevSign = findViewById(R.id.prevSign);

		nextSign.setTextColor(getStyleProvider().getHintPadding());
		prevSign.setTextColor(getStyleProvider().getPadding());
	}

	private void onNextClicked(View view) {
		goNext();
	}

	private void onPrevClicked(View view) {
		goPrevious();
	}

	@Override
	public void bindField(BlockFieldsView blockFields, Field field, FieldInput fieldInput) {
		// Ignores changes while the pager has no current item (negative index), and changes from
		// any block other than the one on screen.
		if (getSkipTargetIndex() < 0 || getPagerAdapter().getScreen(getSkipTargetIndex()) != blockFields) {
			return;
		}
		dataSource.onFieldChanged(blockFields.getBlock(), field, fieldInput);
		updateNavigation(blockFields);
		// After the controller takes the change, the buttons are recomputed for this block and the
		// progress runner is rescheduled.
		progressListener.reschedule();
	}

	// shows or hides the previous/next buttons for the given page
	private void updateNavigation(BlockScreen pageView) {
		PanelLayout.PanelFlags pageFlags = getFlowSettings();
		boolean isInfoPage = pageView instanceof SimpleBlockView;
		boolean isCompleted = getCompletionState().isComplete();

		// Prev is hidden once the flow is complete, with swiping turned off. It is also hidden on
		// pages whose layout id is 0. On info pages it follows allowSkip, and swiping is turned
		// off when allowSkip is false. On any other page it follows showDescription. This method
		// never turns swiping back on.
		boolean showPrev;
		if (isCompleted) {
			showPrev = false;
			getPager().setSwipeEnabled(false);
		} else if (pageView.getLayoutResId() != 0) {
			if (isInfoPage) {
				showPrev = pageFlags.allowSkip;
				if (!showPrev) {
					getPager().setSwipeEnabled(false);
				}
			} else {
				showPrev = pageFlags.showDescription;
			}
		} else {
			showPrev = false;
		}

		boolean showNext;
		boolean isEnabledNext;
		// Info pages hide next entirely. Field pages enable it only when showNumbers is set and
		// every required field has a non-null, non-empty input; one empty required field disables
		// it. Other pages follow showTitle.
		if (isInfoPage) {
			isEnabledNext = false;
			showNext = false;
		} else {
			showNext = true;
			if (pageView instanceof BlockFieldsView) {
				isEnabledNext = pageFlags.showNumbers;
				if (isEnabledNext) {
					List<Field> fields = ((BlockFieldsView) pageView).getFields();
					for (Field field : fields) {
						if (InputCapable.isRequired(field)) {
							FieldInput fieldInput = getFieldInput(field);
							if (fieldInput == null || fieldInput.isEmpty()) {
								isEnabledNext = false;
								break;
							}
						}
					}
				}
			} else {
				isEnabledNext = pageFlags.showTitle;
			}
		}

		prevButton.setEnabled(showPrev);
		prevButton.setVisibility(showPrev ? View.VISIBLE : View.GONE);

		// A disabled next button is shown with the prev drawable instead of through setEnabled,
		// and it stays visible.
		nextButton.setBackground(isEnabledNext ? drawableCache.getNextDrawable() : drawableCache.getPrevDrawable());
		nextButton.setVisibility(showNext ? View.VISIBLE : View.GONE);

		// The page receives the final prev visibility and next enabled state.
		pageView.onVisibilityChanged(showPrev, isEnabledNext);
	}

	@Override
	protected List getPageSegments() {
		// Reports the history's page ids, oldest first, as the flow's page segments.
		return pageHistory.getPageIds();
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.pageFlow;
	}

	@Override
	protected int getSkipTargetIndex() {
		// The pager's current item is the index of the page in focus throughout this class.
		return getPager().getCurrentItem();
	}
}
