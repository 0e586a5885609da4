/*
 * Adds one piece of row content to a container. It uses a text view when fieldFormatter finds no
 * media tags in the text and a video web view when it finds any. Theme, formatter, renderer,
 * inflater and container all come from the receiving PanelHost.
 */
package com.calrelor.nre.ui.widget

import android.view.ViewGroup
import android.widget.FrameLayout
import com.calrelor.nre.ui.view.VideoWebView
import com.calrelor.rewards.R
import app.render.ImageTags
import app.richtext.HtmlTextFormatter

/**
 * Appends a row of text (or video) to the provided [textContainer] using [params].
 */
fun PanelHost.appendRow(
    text: String,
    textContainer: ViewGroup,
    params: FrameLayout.LayoutParams,
    gravity: Int,
    config: HtmlTextFormatter.HtmlOptions,
    textColor: Int?
) {
    val textStyle = theme.subtitleStyle
    val mediaTags = fieldFormatter.findMedia(text)

    val view = if (mediaTags.isEmpty()) {
        (interactionListener.inflater.inflate(R.layout.field_text_view, container, false) as FieldTextView).apply {
            layoutParams = params
            // The gravity argument is applied as a text alignment constant, such as
            // View.TEXT_ALIGNMENT_CENTER from MatrixRowBuilder.
            textAlignment = gravity
            textRenderer.setHtmlWithOptions(this, text, textStyle, config)
            // A null color keeps the layout's own text color.
            textColor?.let { newColor -> setTextColor(newColor) }
        }
    } else {
        (interactionListener.inflater.inflate(R.layout.video_web_view, container, false) as VideoWebView).apply {
            layoutParams = params
            setDisplayWidth(config.indent)
            setPadding(config.spacing)
            loadVideo(text, mediaTags as List<ImageTags.Match>, interactionListener.fieldContext, textStyle)
        }
    }

    // Both views are inflated against the host container for layout params but are attached to
    // textContainer.
    textContainer.addView(view)
}
