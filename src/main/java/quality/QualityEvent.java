package quality;

/**
 * Input events that count against response quality: text pasted into an answer, a long press on an
 * answer's text field.
 */
public enum QualityEvent {
    CopyPasteAllowed,
    LongPressed
}
