package app.imageloader

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Constraints
import coil.request.ImageRequest
import coil.size.Scale

/**
 * Returns an [ImageRequest] suitable for composition.
 */
@Composable
@ReadOnlyComposable
internal fun requestOf(data: Any?): ImageRequest = when (data) {
    is ImageRequest -> data
    else -> ImageRequest.Builder(LocalContext.current).data(data).build()
}

// Constraints with a fixed width and height of zero.
private val zeroConstraints: Constraints = Constraints.fixed(0, 0)

/**
 * Maps a Compose [ContentScale] to the matching Coil [Scale].
 */
internal fun contentScaleOf(
    contentScale: ContentScale,
): Scale =
    when (contentScale) {
        // Fit and Inside keep the whole image within bounds, so they map to FIT. Crop, FillBounds
        // and every other scale map to FILL.
        ContentScale.Fit,
        ContentScale.Inside -> Scale.FIT

        else -> Scale.FILL
    }
