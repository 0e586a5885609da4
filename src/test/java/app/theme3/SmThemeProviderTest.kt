/*
 * Robolectric tests that build SmThemeProvider from a Gson-parsed SmTheme and check the colours
 * and text style it exposes. Both tests initialize ThemeRegistry with the application before they
 * construct a provider. The second test also registers the provider with the registry's component.
 * It then lets TextStyler apply the provider's bodyStyle to a real TextView, so the checks read
 * the typeface and paint flags the view ends up with.
 */
package app.theme3

import android.app.Application
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.widget.TextView
import app.render.TextStyler
import app.di.ThemeRegistry
import com.calrelor.coreext.data.model.SmTheme
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A survey-supplied theme colours the pages, with the documented fallbacks. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SmThemeProviderTest {

    @Test
    fun surveyThemeColoursWithFallbacks() {
        ThemeRegistry.Instance.initialize(RuntimeEnvironment.getApplication())
        val theme = Gson().fromJson(
            """{"styles": {
                 "surveyPage": {"color": "#112233", "background-color": "rgba(0, 0, 255, 0.5)"},
                 "surveyTitle": {"color": "not a colour"},
                 "questionTitle": {"color": "#445566"},
                 "questionBodyHighlight": {"color": "#778899"}}}""",
            SmTheme::class.java
        )

        // Every provider in this file is built with null as its second argument.
        val provider = SmThemeProvider(theme, null)

        // normalColor is expected to take the questionTitle colour, not the surveyPage one.
        assertEquals(Color.parseColor("#445566"), provider.normalColor)
        // An unparsable survey-title colour falls back to the highlight colour.
        assertEquals(Color.parseColor("#778899"), provider.hintPadding)
        // The rgba alpha of 0.5 becomes 128 of 255 (0.5 × 255 = 127.5, rounded up), so the page
        // keeps pure blue at half opacity.
        assertEquals(Color.argb(128, 0, 0, 255), provider.backgroundColor)
        // Without a theme the resource values apply: the base theme's dark page under its light text.
        val plain = SmThemeProvider(null, null)
        assertEquals(Color.parseColor("#333333"), plain.backgroundColor)
    }

    @Test
    fun aBoldTitleStyleIsDrawnBoldAndNotUnderlined() {
        val app = RuntimeEnvironment.getApplication()
        ThemeRegistry.Instance.initialize(app)
        val theme = Gson().fromJson(
            """{"styles": {"surveyPage": {}, "questionTitle": {"color": "#445566", "font-weight": "700"}}}""",
            SmTheme::class.java
        )
        // also registers this same provider with the registry's component and still yields it as
        // provider.
        val provider = SmThemeProvider(theme, null).also { ThemeRegistry.Instance.component.register(it) }
        val title = TextView(app).apply { text = "Q1" }

        // Styles the view in place, so the assertions below read what applyStyle set on it.
        TextStyler().applyStyle(title, provider.bodyStyle, null)

        // A font-weight of "700" is expected to come out as Typeface.BOLD.
        assertEquals(Typeface.BOLD, title.typeface.style)
        // Masking with UNDERLINE_TEXT_FLAG gives 0 only when the underline bit is clear.
        assertEquals(0, title.paintFlags and Paint.UNDERLINE_TEXT_FLAG)
    }
}
