/*
 * Names the phase a logic step runs in, chosen per step by LogicEngine.
 */
package survey.flow;

enum ActionScope {
    CurrentFieldAdvanced,
    CurrentBlockAdvanced,
    CurrentFieldBasic,
    CurrentBlockBasic,
    TargetField,
    TargetBlock
}
