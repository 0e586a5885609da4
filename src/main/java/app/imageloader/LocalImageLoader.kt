package app.imageloader

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext
import coil.Coil
import coil.ImageLoader

/**
 * Holds an optional [ImageLoader] for the composition.
 * Note: the default value is null, so a parent scope may provide its own instance.
 */
@JvmInline
value class ImageLoaderProvidableCompositionLocal(
    private val delegate: ProvidableCompositionLocal<ImageLoader?> = staticCompositionLocalOf { null }
) {
    /**
     * Returns the ImageLoader instance scoped to the current composition.
     * Falls back to the singleton ImageLoader of the current context when none was provided.
     */
    val current: ImageLoader
        // The elvis fallback means reading this never yields null, even with no provider above.
        // Each read uses the LocalContext of its own call site.
        @Composable
        @ReadOnlyComposable
        get() = delegate.current ?: Coil.imageLoader(LocalContext.current)
}
