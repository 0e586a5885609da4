package app.quality;

/**
 * The survey's response-quality handler (speeding warnings, copy/paste tracking), created per
 * document by DocumentPresenter.createLayoutBinder. Its members (evaluate, getQualitySetting,
 * trackAction) come with the quality types they take.
 */
public interface LayoutBinder {
}
