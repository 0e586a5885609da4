package app.quality

/**
 * The copy/paste state a quality handler tracks (LayoutBinder.trackAction).
 */
typealias CheckboxPanel = quality.CopyPasteState
