/*
 * Kinds of Action that logic can report; LogicEngine builds the two List kinds by merging
 * single-field results.
 */
package survey.flow;

enum ActionType {
    SkipToBlock,
    HideBlock,
    SkipToField,
    Abort,
    Complete,
    InvalidateField,
    HideField,
    ForceUpdate,
    NoAction,
    InvalidateFieldList,
    HideFieldList
}
