package app.quality;

/**
 * The survey's response-quality handler (speeding warnings, copy/paste tracking), created per
 * document by DocumentPresenter.createLayoutBinder: it decides what to do with a bad block (show
 * the warning or acknowledge it) and reports the outcome to the callback.
 */
public interface LayoutBinder {
    void evaluate(BadQualityData badQualityData, boolean isLayoutBinderEnabled, QualityActionCallback qualityActionCallback);

    QualitySetting getQualitySetting();

    void trackAction(quality.CopyPasteState checkboxPanel);

    /**
     * A copy/paste event of an answer's text field (EditTextCoordinator), tracked as its
     * copy/paste state.
     */
    default void report(quality.QualityEvent event) {
        trackAction(quality.CopyPasteState.valueOf(event.name()));
    }
}
