/*
 * Receives the quality action that a LayoutBinder's evaluation ends in.
 */
package app.quality

interface QualityActionCallback {
    fun onAction(action: QualityAction)
}
