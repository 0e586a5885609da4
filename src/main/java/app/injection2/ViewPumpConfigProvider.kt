/*
 * Supplies a debug-menu entry list with one entry. Starting that entry initialises ViewPump
 * globally with a Calligraphy interceptor that reads font paths from the fontPath attribute.
 */
package app.injection2

import app.logging.CacheKey
import app.logging.ClientConfig
import app.logging.DebugMenu
import app.logging.DebugMenu.DebugMenuEntry
import com.calrelor.rewards.R
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump

class ViewPumpConfigProvider : DebugMenu {
    override val entries: List<DebugMenuEntry>
        get() = mutableListOf<DebugMenuEntry>().apply {
            add(CalligraphyEntry())
        }

    private class CalligraphyEntry : DebugMenuEntry {
        override val id: String
            get() = ViewPump::class.java.simpleName

        override val version: Int
            get() = 2

        /**
         * Both config arguments are ignored, so the setup is the same in every environment.
         */
        override fun start(buildConfig: ClientConfig, environmentConfig: CacheKey) {
            val config = CalligraphyConfig.Builder().setFontAttrId(R.attr.fontPath).build()
            ViewPump
                    .init(ViewPump
                            .builder()
                            .addInterceptor(CalligraphyInterceptor(config))
                            .build())
        }
    }
}
