package quality

/**
 * The copy/paste states of a survey's text answers that analytics reports: paste allowed by the
 * survey, the blocking switched on or off, and a long press on an answer's text.
 */
enum class CopyPasteState {
    CopyPasteAllowed,
    Enabled,
    Disabled,
    LongPressed
}
