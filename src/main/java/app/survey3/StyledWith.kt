package app.survey3

/**
 * Wraps this value in a [PresentationState.Styled] with the given style.
 */
fun Any?.styledWith(style: PresentationStyle): PresentationState = PresentationState.Styled(style, this)
