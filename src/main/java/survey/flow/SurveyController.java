/*
 * Runs one survey-taking session on an activity. initialize loads the presenter, document and
 * input from the intent or from saved state, then init builds the presenter's helpers and a fresh
 * LogicEngine. Editing state lives in DocumentInput tags: onFieldChanged marks the input dirty and
 * the field not validated, validateBlock clears a block's entries, and prepareSave reads and
 * resets those tags to decide whether the input can be saved. Logic runs go to the LogicEngine,
 * and block lists are built by a SegmentHandler over a new DocumentFactory each time.
 */
package survey.flow;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.quality.FieldError;
import app.quality.LayoutBinder;
import app.quality.Region;
import app.render.CollectionUtils;
import app.render.StateStore;
import app.render.TokenCache;
import app.survey.DocumentFactory;
import app.survey.DocumentPresenter;
import app.survey.PanelLayout;
import app.survey.ThemeProvider;
import app.survey2.BlockFieldsView;
import com.calrelor.nre.data.Block;
import com.calrelor.nre.data.Document;
import com.calrelor.nre.data.constraint.ConstraintError;
import com.calrelor.nre.data.constraint.FieldConstraint;
import com.calrelor.nre.data.field.DynamicField;
import com.calrelor.nre.data.field.Field;
import com.calrelor.nre.data.input.DocumentInput;
import com.calrelor.nre.data.input.FieldInput;
import com.calrelor.nre.data.input.InputCapable;
import com.calrelor.nre.data.input.SkipEmptyInputCheck;
import com.calrelor.nre.ui.activity.DocumentScreen;
import com.calrelor.nre.ui.activity.SegmentController;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.logging.Logger2;

/**
 * A survey taking session: holds the document and its input, validates blocks and builds the block list.
 */
public class SurveyController implements FlowHost {

    private DocumentPresenter engine;
    private Document document;
    ContextInjector inputBinder;
    private DocumentInput documentInput;

    private DocumentPresenter.DocumentContext context;

    private ThemeProvider blockNavigator;
    private DocumentPresenter.ActivityResultHandler viewBinder;
    private LayoutBinder modificationTracker;
    private LogicEngine documentUpdater;

    TokenCache factory;
    private final StateStore stateManager = new StateStore();

    Region documentStore;
    SegmentController activity;

    /**
     * Snapshot kept in the StateStore across activity recreation; initialize refuses to restore it
     * if any of its three parts is null.
     */
    static class SavedState implements StateStore.StateMarker {
        final DocumentPresenter engine;
        final Document document;
        final DocumentInput documentInput;

        SavedState(SurveyController controller) {
            this.engine = controller.engine;
            this.document = controller.document;
            this.documentInput = controller.documentInput;
        }
    }

    /**
     * Asks the presenter for a new DocumentFactory on every call, built from the current context.
     */
    private DocumentFactory getState() {
        return engine.createBlockNavigator(context);
    }

    private LogicListBuilder createListBuilder() {
        return new SegmentHandler(this, getState());
    }

    /**
     * The context must be set first because every presenter factory below takes it; the
     * LogicEngine is rebuilt so it sees the current document and input.
     */
    private void init(AppCompatActivity activity, boolean newInput) {
        this.context = new DocumentPresenter.DocumentContext(this.document, this.documentInput, activity);
        this.blockNavigator = engine.createFormController(this.context);
        this.viewBinder = engine.createActivityHandler(this.context);
        this.modificationTracker = engine.createLayoutBinder(this.context);
        inputBinder.resetContexts();
        if (newInput) {
            documentStore.prepare(document);//when first entry, supply initial document input for the first view showing
        }
        documentUpdater = new LogicEngine(this.document, this.documentInput);
    }

    /**
     * A null document keeps the current one and skips preparing initial input; the activity comes
     * from the existing context, so init must already have run.
     */
    public void setDocumentAndInput(Document d, DocumentInput i) {
        if (d != null) {
            this.document = d;
        }
        this.documentInput = i;
        init(this.context.activity, d != null);
    }

    public void bindView(String actionId, View sourceView) {
        viewBinder.onViewAction(actionId, sourceView, activity);
    }

    /**
     * Outcomes in order: a second call returns AlreadyPrepared, untouched input returns Empty,
     * incomplete input with no validated block returns NotValidated, and incomplete but validated
     * input has its unvalidated fields cleared before ReadyForSave. The finally block resets the
     * dirty and validated tags and the pending-field map whatever the outcome, while the prepared
     * tag stays set.
     */
    public DocumentScreen.PrepareStatus prepareSave() {
        try {
            Boolean prepared = (Boolean) documentInput.getTag("_docInputPrepared_");
            if (prepared == Boolean.TRUE) {
                return DocumentScreen.PrepareStatus.AlreadyPrepared;
            }
            documentInput.setTag("_docInputPrepared_", Boolean.TRUE);
            if (!this.isDirty()) {
                return DocumentScreen.PrepareStatus.Empty;
            }
            if (!documentInput.isComplete()) {
                Boolean validated = (Boolean) documentInput.getTag("_blockValidated_");
                if (validated != Boolean.TRUE) {
                    return DocumentScreen.PrepareStatus.NotValidated;
                }
                clearUnvalidatedInputs();
            }
            return DocumentScreen.PrepareStatus.ReadyForSave;
        } finally {
            documentInput.setTag("_docInputDirty_", Boolean.FALSE);
            documentInput.setTag("_blockValidated_", Boolean.FALSE);
            documentInput.setTag("_notValidatedBlockFields_", null); //remove not blocks validated records
            inputBinder.invalidateToken();
        }
    }

    /**
     * The map holds block ids mapped to sets of Field; each listed field's stored input is
     * replaced with null.
     */
    void clearUnvalidatedInputs() {
        Map map = getNotValidatedFields(false);
        if (map == null) {
            return;
        }

        Set fields;
        Iterator iter = map.entrySet().iterator();
        Map.Entry entry;
        Field field;
        while (iter.hasNext()) {
            entry = (Map.Entry) iter.next();
            fields = (Set) entry.getValue();
            for (Iterator iter2 = fields.iterator(); iter2.hasNext(); ) {
                field = (Field) iter2.next();
                documentInput.putFieldInput(field.getId(), null); //清空用户没有校验输入的字段选项值
            }
        }

    }

    public void finishSurvey() {
        engine.bindDocument(context, documentInput);
    }

    /**
     * The block's edit is timestamped in the tracker first; the field then stays pending until
     * validateBlock succeeds for its block.
     */
    public void onFieldChanged(Block block, Field field, FieldInput fieldInput) {
        ModificationTracker.of(document, documentInput).touchBlock(block.getId());
        documentInput.setTag("_docInputDirty_", Boolean.TRUE);
        //validation part
        markNotValidated(block, field);
    }

    /**
     * Without force, only the first call writes: edit mode or an earlier update makes later calls
     * return early. Force bypasses both checks.
     */
    public void updateDocumentInput(boolean complete, List blockNavigationPath, boolean force) {
        if (!force) {
            boolean inEditMode = DocumentInput.isInEditMode(documentInput);
            boolean inputUpdated = documentInput.getTag("_DocumentInputUpdated_") == Boolean.TRUE;
            if (inEditMode || inputUpdated) {
                Logger2.debug("skip updating document input - inEditMode: " + inEditMode + ", inputUpdated: " + inputUpdated);
                return;
            }
        }
        Logger2.debug("update document input - complete: " + complete + ", forced: " + force);
        documentInput.setTag("_DocumentInputUpdated_", Boolean.TRUE);

        documentInput.setComplete(complete);
        //set current path;
        documentInput.setBlockNavigationPath(blockNavigationPath);
    }

    public List buildList(SegmentInput input, List items) {
        return createListBuilder().buildFrom(input, items);
    }


    /**
     * Checks every input-capable field and collects all errors instead of stopping at the first;
     * only a block with no errors is marked validated.
     */
    public boolean validateBlock(Block block, List fields, List errors) {
        boolean success = true;
        FieldInput i;
        for (Object obj : fields) {
            Field field = (Field) obj;
            if (!(field instanceof InputCapable)) {
                continue;
            }
            i = (FieldInput) this.getDocumentInput().getFieldInput(field.getId());
            ConstraintError error = validateField(this.getDocument(), this.getDocumentInput(), field, i);
            if (error != null) {
                errors.add(new FieldError(field, error));
                success = false;
            }
        }
        if (success) {
            markValidated(block);
        }
        return success;
    }

    /**
     * Order matters: the required check runs first unless the field implements
     * SkipEmptyInputCheck, then a null input passes, then constraints run in order and the first
     * error wins. Example: a required field with an empty input gets the required error without
     * any constraint being run.
     */
    static ConstraintError validateField(Document document, DocumentInput documentInput, Field field, FieldInput input) {
        if (!(field instanceof InputCapable)) {
            return null;
        }
        InputCapable f = (InputCapable) field;
        if (!(field instanceof SkipEmptyInputCheck)) {
            if (f.isInputRequired() && (input == null || input.isEmpty())) {
                ConstraintError.Type t = ConstraintError.Type.required();
                return ConstraintError.make(f.getRequiredErrorMessage(), t, t.toString());
            }
        }

        if (input == null) {
            return null;
        }
        List<FieldConstraint> constraints = FieldConstraint.get(field);
        if (CollectionUtils.isEmptyCollection(constraints)) {
            return null;
        }
        ConstraintError err = null;
        DocumentContext session = new DocumentContext(document, documentInput, field);
        for (FieldConstraint constraint : constraints) {
            err = constraint.validate(session, input);
            if (err != null) {
                return err;
            }
        }
        // Reached only when every constraint passed, so err is null here.
        return err;
    }

    @Override
    public DocumentPresenter.ActionCallback getActionState() {
        return activity;
    }

    @Override
    public PanelLayout getRuleSet() {
        return engine.createPageController(this.context);
    }

    @Override
    public DocumentIndexer getIndexer() {
        return DocumentIndexer.getIndexer(getDocument());
    }

    @Override
    public AppCompatActivity getAppCompatActivity() {
        return this.context.activity;
    }

    @Override
    public Document getDocument() {
        return document;
    }

    @Override
    public DocumentInput getDocumentInput() {
        return documentInput;
    }

    /**
     * Creates the pending map on demand and groups fields under their block id.
     */
    void markNotValidated(Block block, Field field) {
        Map map = getNotValidatedFields(true);
        Set filed = (Set) map.get(block.getId());
        if (filed == null) {
            filed = new HashSet();
            map.put(block.getId(), filed);
        }
        filed.add(field);
    }

    /**
     * Starts a logic run on the LogicEngine for the view's block and its fields; the outcome goes
     * to handler.
     */
    public void handleLogic(BlockFieldsView blockV, ResultCallback handler) {
        documentUpdater.start(blockV, blockV.getFields(), blockV.getBlock(), handler);
    }

    /**
     * Creates the input lazily and stores it only when the presenter returns one, so a later call
     * tries again; fields that are not input-capable get null.
     */
    public FieldInput getOrCreateFieldInput(Field field) {
        if (!(field instanceof InputCapable)) {
            return null;
        }
        String fieldId = field.getId();
        FieldInput input = documentInput.getFieldInput(fieldId);
        if (input == null) {
            input = engine.createFieldInput(context, field);
            if (input != null) {
                inputBinder.bindFieldContext(input, field);
                documentInput.putFieldInput(fieldId, input);
            }
        }
        return input;
    }

    public int getFieldPosition(Field field) {
        return getState().getFieldPosition(field);
    }

    /**
     * A missing or empty map counts as none: null is returned unless replace is true, in which
     * case a new map is stored and returned.
     */
    Map getNotValidatedFields(boolean replace) {
        Map map = (Map) documentInput.getTag("_notValidatedBlockFields_");
        if (CollectionUtils.isEmptyMap(map)) {
            if (!replace) {
                return null;
            }
            map = new HashMap();
            documentInput.setTag("_notValidatedBlockFields_", map);
        }
        return map;
    }

    public LayoutBinder getModificationTracker() {
        return modificationTracker;
    }

    public ThemeProvider getBlockNavigator() {
        return blockNavigator;
    }

    public boolean isDirty() {
        // Only an explicit TRUE tag counts; a missing tag reads as clean.
        return (Boolean) documentInput.getTag("_docInputDirty_") == Boolean.TRUE;
    }

    /**
     * Looks only at the block directly after v's block: it becomes the target if DynamicField.get
     * finds a value for any of its fields. Returns null for the last block or when no field
     * matches.
     */
    public SegmentInput nextDynamicTarget(BlockFieldsView v) {
        Block b = v.getBlock();
        int index = DocumentIndexer.getIndexer(this.getDocument()).getBlockIndex(b.getId());
        if (index >= this.getDocument().getBlocks().size() - 1) {
            return null;
        }
        List<Block> blocks = this.getDocument().getBlocks();
        b = blocks.get(index + 1);
        for (Field f : b.getFields()) {
            if (DynamicField.get(f) != null) {
                return new SegmentInput.SegmentInputBuilder(v).setTargetBlock(b).build();
            }
        }
        return null;
    }

    public List buildBlockList() {
        return createListBuilder().build();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        viewBinder.onActivityResult(requestCode, resultCode, data, activity);
    }

    public void clearState() {
        stateManager.clear();
    }

    public void saveState(Bundle outState) {
        stateManager.save(outState, new SavedState(this));
    }

    /**
     * The validated tag is document-wide, while only this block's pending fields are dropped.
     */
    public void markValidated(Block block) {
        documentInput.setTag("_blockValidated_", Boolean.TRUE);
        Map map = getNotValidatedFields(false);
        if (map != null) {
            map.remove(block.getId());
        }
    }

    /**
     * Fresh sessions read everything from the intent; restored ones need the saved engine,
     * document and input, and return false otherwise. Both paths call init with newInput true, so
     * initial input is prepared again after a restore.
     */
    public boolean initialize(AppCompatActivity activity, Bundle savedState) {
        if (savedState == null) {
            IntentTicketReader reader = new IntentTicketReader(activity.getIntent(), this.factory);
            this.engine = reader.getFlowAgent();
            this.document = reader.getDocument();
            this.documentInput = reader.getDocumentInput();
        } else {
            SavedState s = (SavedState) stateManager.restore(savedState);
            if (s == null || s.engine == null || s.document == null || s.documentInput == null) {
                Logger2.warn("fail to restore the old survey taking session of a deleted process.");
                return false;
            }
            Logger2.debug("restore the old survey taking session.");
            this.engine = s.engine;
            this.document = s.document;
            this.documentInput = s.documentInput;
        }
        this.init(activity, true);
        return true;
    }

    /**
     * Keeps the current document and takes a new input from the presenter; since the document
     * passed is null, init skips preparing initial input.
     */
    public void restartSurvey() {
        this.setDocumentAndInput(null, this.engine.getDocumentInput(context));
    }
}
