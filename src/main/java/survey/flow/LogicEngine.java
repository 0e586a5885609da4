/*
 * Runs the block and field logic of a survey document step by step and turns what the logic
 * reports into changes on a LogicCommand's LogicData. For each step, applyStep picks the phase and
 * runs either the logic of each listed field or the block's logic. It routes the resulting Action
 * to a callback that updates the data and calls command.dispatchNext, which moves the command on.
 * Field results are merged so that each step delivers at most one Action. scheduleStep posts a
 * step to an Android Handler, so queued steps run on the thread the engine was created on.
 */
package survey.flow;

import android.os.Handler;

import app.quality.FieldError;
import app.survey2.BaseBlockView;
import com.calrelor.nre.data.Block;
import com.calrelor.nre.data.Document;
import com.calrelor.nre.data.constraint.ConstraintError;
import com.calrelor.nre.data.field.Field;
import com.calrelor.nre.data.input.DocumentInput;
import com.calrelor.nre.data.input.FieldInput;
import com.calrelor.nre.data.logic.BlockLogic;
import com.calrelor.nre.data.logic.FieldLogic;
import com.calrelor.nre.data.logic.LogicActionController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LogicEngine {
    final Document document;
    final DocumentIndexer indexer;
    private final DocumentInput documentInput;
    /**
     * Created with the no-argument Handler constructor, so the engine must be built on a thread
     * that has a Looper.
     */
    private final Handler handler;

    LogicEngine(Document doc, DocumentInput input) {
        this.document=doc;
        this.documentInput=input;
        this.indexer=DocumentIndexer.getIndexer(doc);
        this.handler=new Handler();
    }

    /**
     * Each branch either runs logic whose callback later calls dispatchNext, or leaves next true
     * so dispatchNext is called here once the switch ends.
     */
    private void applyStep(LogicCommand.LogicData data, LogicCommand command) {
        // a step without block logic moves straight on to the next one
        boolean next=true;
        switch(command.getPhase()) {
            case CurrentFieldAdvanced:
            case CurrentFieldBasic:
                next=false;
                // Current-field phases send the merged result to applyFieldAction, which handles
                // completion, abort, skips and field errors.
                runFieldLogic(data.getFields(), command.getPhase(), fieldCallback(data, command));
                break;

            case CurrentBlockAdvanced:
            case CurrentBlockBasic:
                BlockLogic logic=BlockLogic.get(data.getBlock());
                if(logic!=null) {
                    next=false;
                    runBlockLogic(data.getBlock(), logic, command.getPhase(),blockCallback(data, command));
                }
                break;

            case TargetField:
                next=false;
                // Target-field logic goes to applyForceAction, which handles forced updates and
                // hidden fields.
                runFieldLogic(data.getFields(), command.getPhase(),fieldForceCallback(data, command));
                break;

            case TargetBlock:
                logic=BlockLogic.get(data.getBlock());
                if(logic!=null) {
                    next=false;
                    // Target-block logic goes to applyHideAction, which acts only on HideBlock.
                    runBlockLogic(data.getBlock(), logic, command.getPhase(),blockHideCallback(data, command));
                }
                break;
        }

        if(next) {
            command.dispatchNext(data);
        }
    }

    private void runFieldLogic(List<Field> fields, ActionScope phase, final ActionCallback finalCallback) {
        // With no fields, the step still reports NoAction so the command moves on.
        if(fields==null||fields.size()==0) {
            finalCallback.onAction(new Action(ActionType.NoAction, null));
            return;
        }
        // collects one action per field and reports a single combined result;
        // the first high-priority terminal action is reported at once
        class AggregatingCallback implements ActionCallback {
            /**
             * done is set when a high-priority terminal action has been sent or when every field
             * has reported; after that aggregate returns null, so the delegate is called at most
             * once.
             */
            private boolean done=false;

            /**
             * Each slot keeps the first terminal action of its priority, or a list that later
             * InvalidateField or HideField actions of the same priority extend.
             */
            private Action priorityAction=null;
            private Action terminalAction=null;
            private int received=0;
            private boolean forceUpdate=false;
            private final ActionCallback delegate;

            AggregatingCallback(ActionCallback delegate) {
                this.delegate=delegate;
            }

            public void onAction(Action action) {
                Action next=aggregate(action);
                if(next!=null) {
                    delegate.onAction(next);
                }
            }

            /**
             * Example with three fields reporting NoAction, HideField a and HideField b at normal
             * priority: the second call makes terminalAction a HideFieldList {a}, the third adds
             * b, and since received then equals 3 that list is returned. A normal Abort arriving
             * first would have taken the slot instead, and both hide requests would be dropped.
             */
            synchronized Action aggregate(Action action) {
                // Counted even after done, although such calls return null.
                received++;
                if(done) {
                    return null;
                }
                switch(action.type) {
                    case NoAction:
                        break;
                    case Abort:
                    case Complete:
                    case SkipToBlock:
                    case HideBlock:
                    case SkipToField:
                        // The first high-priority terminal action ends the merge at once, without
                        // waiting for the other fields; if a high-priority list already holds the
                        // slot, the action is ignored.
                        if(action.highPriority) {
                            if(priorityAction==null) {
                                done=true;
                                priorityAction=action;
                                return priorityAction;
                            }
                        }
                        else {
                            if(terminalAction==null) {
                                terminalAction=action;
                            }
                        }
                        break;
                    case ForceUpdate:
                        forceUpdate=true;
                        break;
                    case InvalidateField:
                        Action nextAction=action.highPriority ? priorityAction : terminalAction;
                        // An invalidation is merged only when the slot is empty or already holds
                        // an InvalidateFieldList; if the slot holds another kind, or the action
                        // carries no data, the invalidation is dropped. HideField below follows
                        // the same rule.
                        if((nextAction==null||nextAction.type==ActionType.InvalidateFieldList)&&action.data!=null) {
                            // The existing list is extended in place and wrapped in a new Action.
                            ArrayList<NamedValue> list=nextAction==null ? new ArrayList<NamedValue>() : (ArrayList)nextAction.data;
                            list.add((NamedValue)action.data);
                            nextAction=new Action(ActionType.InvalidateFieldList, list);

                            if(action.highPriority) {
                                priorityAction=nextAction;
                            }
                            else {
                                terminalAction=nextAction;
                            }
                        }
                        break;
                    case HideField:
                        nextAction=action.highPriority ? priorityAction : terminalAction;
                        if((nextAction==null||nextAction.type==ActionType.HideFieldList)&&action.data!=null) {
                            HashSet<String> set=nextAction==null ? new HashSet<String>() : (HashSet)nextAction.data;

                            set.add((String)action.data);
                            nextAction=new Action(ActionType.HideFieldList, set);

                            if(action.highPriority) {
                                priorityAction=nextAction;
                            }
                            else {
                                terminalAction=nextAction;
                            }
                        }
                        break;
                }

                // The final pick, once every field has reported, goes in this order: the
                // high-priority result, then the normal result, then ForceUpdate, then NoAction.
                if(received==fields.size()) {
                    done=true;

                    if(priorityAction!=null) {
                        return priorityAction;
                    }
                    else if(terminalAction!=null) {
                        return terminalAction;
                    }
                    else if(forceUpdate) {
                        return new Action(ActionType.ForceUpdate, null);
                    }
                    else {
                        return new Action(ActionType.NoAction, null);
                    }
                }

                return null;
            }

            synchronized boolean isDone() {
                return done;
            }
        }

        AggregatingCallback aggregatingCallback=new AggregatingCallback(finalCallback);

        for(Field field : fields) {
            // Stops starting logic for further fields once the merge is done, for example after a
            // high-priority terminal action.
            if(aggregatingCallback.isDone()) {
                break;
            }

            FieldLogic logic=FieldLogic.get(field);
            if(logic!=null) {
                applyFieldLogic(field, logic, phase, aggregatingCallback);
            }
            else {
                // Fields without logic count as NoAction, so received can still reach
                // fields.size().
                aggregatingCallback.onAction(new Action(ActionType.NoAction, null));
            }
        }
    }

    private void runBlockLogic(Block block, BlockLogic logic, ActionScope phase, ActionCallback callback) {
        // Block results are not merged: every report from the logic goes straight to this step's
        // callback.
        ActionController action=new ActionController(callback);
        LogicContextImpl ctx=new LogicContextImpl(document, documentInput, action);
        switch(phase) {
            case CurrentBlockAdvanced:
                logic.applyCurrentAdvanced(ctx, block);
                break;
            case CurrentBlockBasic:
                logic.applyCurrentBasic(ctx, block);
                break;
            // Any other phase falls through to the target logic.
            default:
            case TargetBlock:
                logic.applyTarget(ctx, block);
        }
    }

    private void applyFieldLogic(Field field, FieldLogic logic, ActionScope phase, ActionCallback callback) {
        ActionController action=new ActionController(callback);
        FieldLogicContextImpl ctx=new FieldLogicContextImpl(document, documentInput, field, action);
        // The field's input is looked up by field id and passed to the logic alongside the
        // context.
        FieldInput input=documentInput.getFieldInput(field.getId());
        switch(phase) {
            case CurrentFieldAdvanced:
                logic.applyCurrentAdvanced(ctx, input);
                break;
            case CurrentFieldBasic:
                logic.applyCurrentBasic(ctx, input);
                break;
            default:
            case TargetField:
                logic.applyTarget(ctx, input);
        }
    }

    private ActionCallback blockCallback(final LogicCommand.LogicData data, final LogicCommand command) {
        return new ActionCallback() {
            public void onAction(Action action) {
                applyBlockAction(data, command, action);
            }
        };
    }

    private ActionCallback fieldCallback(final LogicCommand.LogicData data, final LogicCommand command) {
        return new ActionCallback() {
            public void onAction(Action action) {
                applyFieldAction(data, command, action);
            }
        };
    }

    private void applyStepNow(final LogicCommand.LogicData data, final LogicCommand command) {
        applyStep(data, command);
    }

    /**
     * Only Complete, Abort and SkipToBlock change the data; other kinds just move the command on.
     */
    private static void applyBlockAction(LogicCommand.LogicData data, LogicCommand command, Action action) {
        switch(action.type) {
            case Complete:
                data.markComplete();
                break;
            case Abort:
                data.markAbort();
                break;
            case SkipToBlock:
                data.setSkipToBlockId((String)action.data);
                break;
        }
        command.dispatchNext(data);
    }

    /**
     * InvalidateFieldList becomes field errors; kinds not listed, such as ForceUpdate or
     * HideFieldList, leave the data unchanged before the command moves on.
     */
    private void applyFieldAction(LogicCommand.LogicData data, LogicCommand command, Action action) {
        switch(action.type) {
            case Complete:
                data.markComplete();
                break;
            case Abort:
                data.markAbort();
                break;
            case SkipToBlock:
                data.setSkipToBlockId((String)action.data);
                break;
            case InvalidateFieldList:
                List<FieldError> list=new ArrayList();
                for(NamedValue pair : (ArrayList<NamedValue>)action.data) {
                    Field field=indexer.getField(pair.name);
                    // Each pair's value becomes the message of a logic ConstraintError, tagged
                    // with the action type name, for the field found by id in the index.
                    list.add(new FieldError(field, ConstraintError.make(pair.value, ConstraintError.Type.logic(), action.type.toString())));
                }
                data.setErrors(list);
                break;
            case SkipToField:
                data.setSkipToFieldId((String)action.data);
                break;
        }
        command.dispatchNext(data);
    }

    /**
     * Only HideBlock changes the data, using the block id carried by the action.
     */
    private static void applyHideAction(LogicCommand.LogicData data, LogicCommand command, Action action) {
        switch(action.type) {
            case HideBlock:
                data.hideBlock((String)action.data);
                break;
        }
        command.dispatchNext(data);
    }

    private static void applyForceAction(LogicCommand.LogicData data, LogicCommand command, Action action) {
        switch(action.type) {
            case ForceUpdate:
                data.markForceUpdate();
                break;
            case HideFieldList:
                List<Field> fields=data.getFields();

                // hiding every field of the block hides the block itself
                boolean allHidden=fields.size()!=0&&fields.size()==((HashSet)action.data).size();
                // Equal sizes plus every field id being in the set mean the set names exactly
                // these fields, because a set holds no duplicates.
                if(allHidden) {
                    for(Field field : fields) {
                        if(!((HashSet)action.data).contains(field.getId())) {
                            allHidden=false;
                            break;
                        }
                    }
                }

                if(allHidden) {
                    // The block to hide comes from the step data, not from the action.
                    data.hideBlock(data.getBlock().getId());
                }
                else {
                    data.setToHideFieldIds((Set)action.data);
                }
                break;
        }
        command.dispatchNext(data);
    }

    private ActionCallback blockHideCallback(final LogicCommand.LogicData data, final LogicCommand command) {
        return new ActionCallback() {
            public void onAction(Action action) {
                applyHideAction(data, command, action);
            }
        };
    }

    private ActionCallback fieldForceCallback(final LogicCommand.LogicData data, final LogicCommand command) {
        return new ActionCallback() {
            public void onAction(Action action) {
                applyForceAction(data, command, action);
            }
        };
    }

    /**
     * Runs the step later on the handler's thread rather than inside the current call.
     */
    void scheduleStep(final LogicCommand.LogicData data, final LogicCommand command) {
        handler.post(new Runnable() {
            public void run() {
                applyStepNow(data, command);
            }
        });
    }

    void start(BaseBlockView segment, List<Field> fields, Block block, ResultCallback finalCallback) {
        // Creates a LogicCommand bound to this engine and the given view and callback, then starts
        // it at the given block and fields.
        new LogicCommand(this, segment, finalCallback).startAt(block, fields);
    }

    /**
     * Turns calls from the logic API into Actions: each call wraps its arguments in an Action and
     * passes it to the callback at once. forceUpdate and noAction are always normal priority.
     */
    class ActionController implements LogicActionController {
        final ActionCallback callback;

        ActionController(ActionCallback callback) {
            this.callback=callback;
        }

        public void abort(boolean priority) {
            callback.onAction(new Action(ActionType.Abort, null, priority));
        }

        public void complete(boolean priority) {
            callback.onAction(new Action(ActionType.Complete, null, priority));
        }

        public void forceUpdate() {
            callback.onAction(new Action(ActionType.ForceUpdate, null));
        }

        public void hideBlock(String blockId, boolean priority) {
            callback.onAction(new Action(ActionType.HideBlock, blockId, priority));
        }

        public void hideField(String fieldId, boolean priority) {
            callback.onAction(new Action(ActionType.HideField, fieldId, priority));
        }

        public void invalidateField(String fieldId, String message, boolean priority) {
            // The field id and message travel together as a NamedValue, which applyFieldAction
            // later reads back.
            callback.onAction(new Action(ActionType.InvalidateField, new NamedValue(fieldId,message),priority));
        }

        public void noAction() {
            callback.onAction(new Action(ActionType.NoAction, null));
        }

        public void skipToBlock(String blockId, boolean priority) {
            callback.onAction(new Action(ActionType.SkipToBlock, blockId, priority));
        }

        public void skipToField(String fieldId, boolean priority) {
            callback.onAction(new Action(ActionType.SkipToField, fieldId,priority));
        }
    }

    /**
     * Receives each Action a logic run reports.
     */
    interface ActionCallback {
        void onAction(Action action);
    }
}
