package app.quality

/**
 * What happened after a block was found too fast: the warning was shown, the respondent went back
 * to retake it or declined, or it was acknowledged without a warning. actionType is the value the
 * response-quality JSON sends.
 */
enum class QualityAction(val actionType: String) {
    ShowUi("show_ui"),
    AcceptRetake("accept_retake"),
    DeclineRetake("decline_retake"),
    Acknowledge("acknowledge")
}
