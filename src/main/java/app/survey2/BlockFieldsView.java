/*
 * Renders one survey block inside a scroll view: a header with optional number, title, intro text
 * and description, then one panel per field in list order. setBlockData and the injected
 * dependencies must be in place before onViewCreated, which inflates everything through
 * initFields. Input-capable fields get a numbered InputFieldPanel kept in fieldPanels by field id,
 * and the others get a ReadOnlyFieldPanel in textPanels. The view is its own BlockContainer,
 * ScrollRegistrar and LayoutHost, forwarding scroll events to registered listeners and state
 * trackers to a per-block BlockInputTracker. onViewDestroyed drops all of this state.
 */
package app.survey2;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.calrelor.nre.data.Block;
import com.calrelor.nre.data.DocumentSettings;
import com.calrelor.nre.data.IntroText;
import com.calrelor.nre.data.constraint.ConstraintError;
import com.calrelor.nre.data.field.Field;
import com.calrelor.nre.data.field.TableAware;
import com.calrelor.nre.data.input.DocumentInput;
import com.calrelor.nre.data.input.FieldInput;
import com.calrelor.nre.data.input.InputCapable;
import com.calrelor.nre.data.input.InputNormalizer;
import com.calrelor.nre.ui.activity.SurveyFlowActivity;
import com.calrelor.nre.ui.view.VideoWebView;
import com.calrelor.nre.ui.widget.FieldAttachable;
import com.calrelor.nre.ui.widget.FieldTextView;
import com.calrelor.nre.ui.widget.FieldTitle;
import com.calrelor.nre.ui.widget.FieldWidget;
import com.calrelor.nre.ui.widget.ValidationWarning;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.logging.Logger2;

import app.nre.injection.NreComponentHolder;

import app.quality.BlockQualityTracker;
import app.quality.FieldError;
import app.quality.ResponseQualityMonitor;

import app.render.CollectionUtils;
import app.render.FieldNumberTracker;
import app.render.MediaTagMatcher;

import com.calrelor.rewards.R;

import app.richtext.HtmlTextFormatter;
import app.richtext.LayoutHost;
import app.richtext.StateTracker;

import app.survey.ThemeProvider;

import javax.inject.Provider;

public class BlockFieldsView extends BlockScreen implements BlockContainer, BlockContainer.ScrollRegistrar, LayoutHost {

    NestedScrollView scrollView;

    private Block block;

    /**
     * Their order decides the order in which panels are inflated and which error field is scrolled
     * to first.
     */
    private List fields;

    /**
     * Maps each Field to a zero-based Integer index; every input-capable field needs an entry,
     * since a missing one unboxes null and throws NullPointerException.
     */
    private Map fieldIndexes;

    private int blockIndex;

    private final Set scrollListeners = new HashSet();

    /**
     * Rebuilt on each initFields and released on destroy; reset and track do nothing while it is
     * null.
     */
    BlockInputTracker stateTracker;

    Provider inputProvider;

    ThemeProvider textStyles;

    HtmlTextFormatter renderer;

    MediaTagMatcher textProcessor;

    /**
     * beginTracking and clearCurrentTracker bracket panel creation so addFieldView can find the
     * current BlockQualityTracker.
     */
    ResponseQualityMonitor loadingTracker;

    /**
     * Field id to input panel; created in initFields and nulled on destroy, so the lookups below
     * need a live view.
     */
    Map fieldPanels;

    Map textPanels;

    private void scrollToPosition(int dest) {

        scrollView.scrollTo(0, dest);
    }

    private boolean isNumbersEnabled() {
        return DocumentSettings.isBlockNumbersEnabled(activity.getDocument());
    }

    private boolean isHeadingsEnabled() {
        return DocumentSettings.isBlockHeadingsEnabled(activity.getDocument());
    }

    /**
     * Binds the header in this order: number, intro text, title, the empty onBindViews hook, then
     * description. The number appears only when headings and numbers are both enabled, and its
     * text is the layout id plus one, so id 2 shows "3. ".
     */
    private void bindTitleAndDescription(View view) {

        ThemeProvider.FontStyle fontStyle = textStyles.getPrimaryStyle();
        if (isHeadingsEnabled() && isNumbersEnabled()) {
            TextView textView = view.findViewById(R.id.block_number);
            int fontColor = fontStyle.getFontColor();
            textView.setVisibility(View.VISIBLE);
            int displayNum = getLayoutResId() + 1;
            String num = displayNum + ". ";
            renderer.setHtml(textView, num, fontStyle);
            // A font color of Integer.MIN_VALUE leaves the header background untouched; any other
            // value paints it.
            if (fontColor != Integer.MIN_VALUE) {
                ((LinearLayout) view.findViewById(R.id.block_header)).setBackgroundColor(fontColor);
            }
        }

        String introText = IntroText.getText(activity.getDocument());
        // Intro text is shown only on the block at position 0, and only when the document has
        // some.
        if (getLayoutResId() == 0 && introText != null) {
            FieldTextView descriptionView = view.findViewById(R.id.intro_text);
            descriptionView.setVisibility(View.VISIBLE);
            ThemeProvider.FontStyle style = textStyles.getFontStyle();
            renderer.setFieldHtml(descriptionView, introText, style);
        }

        TextView textLabel = view.findViewById(R.id.block_title);
        String title = getBlock().getTitle();
        if (isHeadingsEnabled() && textLabel != null && !TextUtils.isEmpty(title)) {
            int fontColor = fontStyle.getFontColor();
            textLabel.setVisibility(View.VISIBLE);
            renderer.setHtml(textLabel, title, fontStyle);
            if (fontColor != Integer.MIN_VALUE) {
                ((LinearLayout) view.findViewById(R.id.block_header)).setBackgroundColor(fontColor);
            }
        }

        onBindViews(view);

        String description = getBlock().getDescription();
        if (TextUtils.isEmpty(description)) {
            // With no description there is nothing more to bind, not even the stubs below.
            return;
        }

        ThemeProvider.FontStyle mainStyle = textStyles.getMainStyle();

        // Table-aware descriptions are checked before media tags, so they always go to a plain
        // WebView and are never scanned for media.
        if (TableAware.inProperty(getBlock(), TableAware.Property.Description)) {

            ViewStub stub = view.findViewById(R.id.description_web_view_stub);
            // A missing stub or view ends binding quietly, with no error.
            if (stub == null) {
                return;
            }
            WebView webView = (WebView) stub.inflate();
            String html = renderer.wrapHtml(description, mainStyle);
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            return;
        }

        List mediaTags = textProcessor.findMedia(description);
        // With no media tags the description renders as styled text; otherwise it goes to a
        // VideoWebView along with the tags found.
        if (CollectionUtils.isEmptyCollection(mediaTags)) {

            FieldTextView descriptionView = view.findViewById(R.id.block_description);
            if (descriptionView == null) {
                return;
            }
            descriptionView.setVisibility(View.VISIBLE);
            renderer.setFieldHtml(descriptionView, description, mainStyle);

        } else {
            ViewStub videoWebViewStub = view.findViewById(R.id.video_web_view_stub);
            if (videoWebViewStub == null) {
                return;
            }
            VideoWebView webView = (VideoWebView) videoWebViewStub.inflate();

            webView.loadVideo(description, mediaTags, this, mainStyle);
        }
    }

    private void onBindViews(View view) {
    }

    public final List getFields() {
        return fields;
    }

    /**
     * Hook for subclasses to supply another panel type for input-capable fields.
     */
    protected FieldWidget.FieldWidgetHost createInputPanel(Field field, ViewGroup container, final View inputView) {
        return new InputFieldPanel(field, container, inputView);
    }

    public int getBlockIndex() {
        return blockIndex;
    }

    /**
     * Keeps the caller's list and map without copying; must run before onViewCreated, because
     * initFields iterates these fields.
     */
    public final void setBlockData(Block block, List fields, Map fieldIndexes, int blockIndex) {

        this.block = block;
        this.fields = fields;
        this.fieldIndexes = fieldIndexes;
        this.blockIndex = blockIndex;
    }

    /**
     * Inflates a field_panel, puts the field's widget layout inside it, then wires a panel.
     * Input-capable fields get a 1-based number, so index 0 becomes 1. That number is bound to the
     * label, recorded in fieldNumbers and counted on the quality tracker. Other fields hide the
     * label and get a read-only panel. The number, or -1 for read-only fields, goes to the flow
     * tracker of a SurveyFlowActivity.
     */
    void addFieldView(Field field, LayoutInflater inflater, ViewGroup child, FieldNumberTracker fieldNumbers) {

        int layoutId = getScreen().getFieldPosition(field);
        // A layout id of zero or less means the screen has no widget for this field type.
        if (layoutId <= 0) {
            throw new IllegalArgumentException("unknown field widget: " + field.getType());
        }

        inflater.inflate(R.layout.field_panel, child, true);
        // inflate with attachToRoot true returns the parent, so the new panel is taken as the last
        // child.
        ViewGroup panel = (ViewGroup) child.getChildAt(child.getChildCount() - 1);
        ViewGroup inputContainer = panel.findViewById(R.id.field_input_container);
        inflater.inflate(layoutId, inputContainer, true);
        View widget = inputContainer.getChildAt(inputContainer.getChildCount() - 1);

        FieldPanel fieldPanel = new FieldPanel(field, panel);

        FieldTitle label = panel.findViewById(R.id.field_label);

        int number = -1;
        if (field instanceof InputCapable) {
            BlockQualityTracker qualityTracker = ResponseQualityMonitor.Companion.getCurrentTracker();
            if (qualityTracker != null) {
                qualityTracker.incrementPageCount();
            }
            number = ((Integer) fieldIndexes.get(field)).intValue() + 1;
            label.bind(number, field, fieldPanel);

            FieldWidget.FieldWidgetHost inputPanel = createInputPanel(field, panel, widget);
            fieldPanels.put(field.getId(), inputPanel);
            fieldNumbers.recordNumber(field, number);

        } else {

            label.setVisibility(View.GONE);
            FieldAttachable.FieldAttachHost textPanel = createFieldPanel(field, panel, widget);
            textPanels.put(field.getId(), textPanel);
        }

        if (supportActivity instanceof SurveyFlowActivity) {
            ((SurveyFlowActivity) supportActivity).getFlowTracker().reportFieldChange(field, number);
        }
    }

    /**
     * Starts fresh panel maps and a new BlockInputTracker, binds the header, then adds each
     * field's panel in list order.
     */
    protected void initFields(View rootView, LayoutInflater inflater) {

        DocumentInput input = getScreen().getDocumentInput();
        FieldNumberTracker fieldNumbers = FieldNumberTracker.forInput(input);
        stateTracker = new BlockInputTracker(input, getBlock());

        ViewGroup fieldsContainer = rootView.findViewById(R.id.fields_container);
        fieldPanels = new HashMap();
        textPanels = new HashMap();

        // The finally clears the current quality tracker even if a field has no widget and
        // addFieldView throws.
        try {

            BlockQualityTracker tracker = loadingTracker.beginTracking(this);
            if (tracker != null) {
                tracker.reset();
            }

            bindTitleAndDescription(rootView);

            for (Field field : (List<Field>) getFields()) {
                addFieldView(field, inflater, fieldsContainer, fieldNumbers);
            }

        } finally {
            loadingTracker.clearCurrentTracker();
        }
    }

    /**
     * Builds an id-to-error map, hands each input panel its error or null, then scrolls to the
     * first field in list order that has one. For fields A, B and C with errors on C and B, the
     * view scrolls to B. A later error for the same id replaces an earlier one.
     */
    public void applyConstraintErrors(List errors) {
        if (errors == null) {
            return;
        }
        Map errorMap = new HashMap();
        String firstErrorId = null;
        for (Object next : errors) {
            FieldError result = (FieldError) next;
            errorMap.put(result.field.getId(), result.error);
        }
        for (Object field : fields) {
            Field f = (Field) field;
            FieldWidget.FieldWidgetHost panel = (FieldWidget.FieldWidgetHost) fieldPanels.get(f.getId());
            if (panel == null) {
                continue;
            }
            ConstraintError error = (ConstraintError) errorMap.get(f.getId());
            panel.showConstraintError(error);

            if (firstErrorId == null && error != null) {
                firstErrorId = f.getId();
            }
        }
        if (firstErrorId != null) {
            scrollToField(firstErrorId);
        }
    }

    public void onValidationChanged() {
    }

    /**
     * Looks in input panels first, then read-only ones, and uses the container's top as the
     * offset. The offset is read now, but the scroll is posted to run later on the UI thread.
     * False means no panel has this id.
     */
    public boolean scrollToField(String id) {
        int offset = -1;
        FieldWidget.FieldWidgetHost panel = (FieldWidget.FieldWidgetHost) fieldPanels.get(id);
        if (panel != null) {
            offset = panel.getContainer().getTop();
        }
        else {
            FieldAttachable.FieldAttachHost textPanel = (FieldAttachable.FieldAttachHost) textPanels.get(id);
            if (textPanel != null) {
                offset = textPanel.getContainer().getTop();
            }
        }
        if (offset == -1) {
            Logger2.log("can't find panel for field: " + id);
            return false;
        }
        final int viewOffset = offset;
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollToPosition(viewOffset);
            }
        });
        return true;
    }

    @Override
    public void reset() {
        if (stateTracker != null) {
            stateTracker.clear();
        }
    }

    @Override
    public void addScrollListener(ScrollListener listener) {
        // Listeners are never removed one by one; onViewDestroyed clears them all.
        scrollListeners.add(listener);
    }

    @Override
    public void track(StateTracker stateTracker) {
        if (this.stateTracker != null) {
            this.stateTracker.record(stateTracker);
        }
    }

    @Override
    public LayoutHost getLayoutHost() {
        return this;
    }

    @Override
    public ScrollRegistrar getScrollRegistrar() {
        return this;
    }

    @Override
    public int getLayout() {
        return R.layout.block_fields;
    }

    @Override
    public void inject(Context context) {
        // Overrides BlockScreen's visitWidgetSection with visitCardWidget, so this class goes
        // through a different injection path.
        NreComponentHolder.Instance.getVisitor(context).visitCardWidget(this);
    }

    /**
     * super runs first so the inflater and progress view are set before initFields builds panels
     * that read getInflater.
     */
    @Override
    public void onViewCreated(ViewGroup container, LayoutInflater inflater) {
        super.onViewCreated(container, inflater);
        scrollView = container.findViewById(R.id.scroll_view);
        initFields(container, inflater);
    }

    @Override
    public void onViewDestroyed() {
        super.onViewDestroyed();
        scrollView = null;
        fieldPanels = null;
        textPanels = null;
        scrollListeners.clear();
        if (stateTracker != null) {
            stateTracker.release();
        }
        stateTracker = null;
    }

    @Override
    public void onScrollEnded(int scrollState, int value) {
        super.onScrollEnded(scrollState, value);
        for (Object next : scrollListeners) {
            ScrollListener listener = (ScrollListener) next;
            listener.onScrollEnded(scrollState, value);
        }
    }

    @Override
    public void onScrollStarted(int scrollState, int value) {
        // super runs first and hides the progress view and system UI, then each listener gets the
        // same two values.
        super.onScrollStarted(scrollState, value);
        for (Object next : scrollListeners) {
            ScrollListener listener = (ScrollListener) next;
            listener.onScrollStarted(scrollState, value);
        }
    }

    public final Block getBlock() {
        return block;
    }

    /**
     * Throws NullPointerException if setBlockData has not supplied a block.
     */
    public String getBlockId() {
        return getBlock().getId();
    }

    protected FieldAttachable.FieldAttachHost createFieldPanel(Field field, ViewGroup container, final View inputView) {
        return new ReadOnlyFieldPanel(field, container, inputView);
    }

    protected class ReadOnlyFieldPanel extends FieldPanel {

        protected ReadOnlyFieldPanel(Field field, ViewGroup container, View inputView) {

            super(field, container);
            // The inflated widget must implement FieldAttachable or this cast throws
            // ClassCastException.
            FieldAttachable attachable = (FieldAttachable) inputView;
            attachable.attach(this, getField());
        }
    }

    protected class InputFieldPanel extends FieldPanel implements com.calrelor.nre.ui.widget.FieldPanel.PanelCallback {

        ValidationWarning warning;
        FieldInput input;
        FieldWidget inputView;

        protected InputFieldPanel(Field field, ViewGroup container, View inputView) {

            super(field, container);
            warning = container.findViewById(R.id.validation_warning);
            input = getScreen().getFieldInput(field);
            // Normalization runs before bind, so the widget sees the normalized input.
            if (input instanceof InputNormalizer) {
                ((InputNormalizer) input).normalizeInput();
            }
            this.inputView = (FieldWidget) inputView;
            this.inputView.bind(this, getField(), input);
        }

        @Override
        public void onFieldChanged(Field field, FieldInput input) {
            // Passes changes to the screen together with this block view.
            getScreen().bindField(BlockFieldsView.this, field, input);
        }

        @Override
        public void showConstraintError(ConstraintError error) {
            warning.showError(error);
            inputView.showConstraintError(error);
        }
    }

    /**
     * Holds a field and its inflated field_panel group, and serves as the FieldAttachHost through
     * which widgets reach the inflater, the block and scrolling.
     */
    protected class FieldPanel implements FieldAttachable.FieldAttachHost {

        private final Field field;
        private final ViewGroup group;

        protected FieldPanel(Field field, ViewGroup group) {

            this.field = field;
            this.group = group;
        }

        protected Field getField() {
            return field;
        }

        /**
         * Maps the view's drawing rect into scroll view coordinates and smooth-scrolls so its top
         * plus the padding sits at the top. For example, a rect top of 300 with padding 16 scrolls
         * to 316.
         */
        private void scrollToView(View view, final int paddingTop) {
            Rect r = new Rect();
            view.getDrawingRect(r);
            scrollView.offsetDescendantRectToMyCoords(view, r);
            scrollView.smoothScrollTo(0, r.top + paddingTop);
        }

        @Override
        public ViewGroup getContainer() {
            return group;
        }

        @Override
        public LayoutInflater getInflater() {
            return BlockFieldsView.this.getInflater();
        }

        @Override
        public BlockContainer getFieldContext() {
            return BlockFieldsView.this;
        }

        /**
         * Adds nothing to the layout; it posts a smooth scroll to the given view so the scroll
         * runs after the current UI work.
         */
        public void addView(final View view, final int paddingTop) {
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollToView(view, paddingTop);
                }
            });
        }
    }
}
