package app.survey3

// A `PresentationState` keeps track of which style something should be rendered in, along with
// the current value.
sealed class PresentationState {
    class Empty : PresentationState()
    /**
     * presentationStyle is private, so only value is readable from outside.
     */
    class Styled(private val presentationStyle: PresentationStyle, val value: Any?) : PresentationState()
}
