/*
 * Feeds HTML-bearing survey text through HtmlImageResizer with an ImageCache prefilled for the
 * test URLs, then checks the rewritten sources. Each cache key is built from an image URL with a
 * width and height. A matching entry's file path and size replace the source as a
 * ##file…##width…##height marker.
 */
package app.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.calrelor.coreext.data.Configs;
import com.calrelor.coreext.data.Page;
import com.calrelor.coreext.data.Survey;
import com.calrelor.coreext.data.model.SmDataSurvey;
import com.calrelor.coreext.data.question.ImageLabelQuestion;
import com.calrelor.coreext.data.question.Question;
import com.calrelor.nre.data.field.HtmlAware;
import com.calrelor.nre.data.field.HtmlFormattable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;

/**
 * The survey's images are raked into its image cache before it is shown, their sources
 * rewritten to the local files and the tags found reported to their questions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImageRakingTest {

    @Test
    public void imagesAreRewrittenToTheirCachedFiles() {
        // Reads the whole resource as one token. The \A delimiter matches only at the start of
        // input, so next() returns everything.
        InputStream in = getClass().getClassLoader().getResourceAsStream("engine/survey.json");
        Survey survey = new Survey().init(Configs.camelGson().fromJson(
                new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next(), SmDataSurvey.class), null, null, null, null);
        // Keys pair a URL with a size. The logo is keyed at 40 by 30, matching its img attributes.
        // The cat uses -1 by -1, which the rewritten image value below carries as width=-1 and
        // height=-1.
        ImageCache cache = new ImageCache("s1", 0)
                .putByKey(ImageCache.buildKey("https://img.example/logo.png", 40, 30), new ImageCache.Result("/files/s1/logo", 40, 30))
                .putByKey(ImageCache.buildKey("https://img.example/cat.png", -1, -1), new ImageCache.Result("/files/s1/cat", 80, 60));
        Context context = RuntimeEnvironment.getApplication();

        // blockingFirst waits for the first emission, so the rewrites are on the survey objects
        // before the asserts run.
        new HtmlImageResizer(context, ImageLoaderProvider.of(() -> context).get())
                .process(Survey.getAllHtmlFormattable(List.of(survey)), cache).blockingFirst();

        // The survey's third page, whose questions at index 2 and 3 hold the inline img tag and
        // the image URL.
        Page p3 = survey.getPages().get(2);
        Question label = p3.getQuestions().get(2);
        ImageLabelQuestion image = (ImageLabelQuestion) p3.getQuestions().get(3);
        // The src value becomes the marker from the cached path with the key's 40 by 30 size,
        // while the tag's own quoted width and height attributes stay.
        assertEquals("Thanks for reading <img src='##file=/files/s1/logo##width=40##height=30' width='40' height='30'/>", label.getTitle());
        assertEquals("##file=/files/s1/cat##width=-1##height=-1", image.getImage());
        // Beyond rewriting, the tags found are recorded on each question: an inline Image in the
        // label's html, and an ImageUrl for the image question's own field.
        assertTrue(HtmlAware.containsElement(label, new HtmlAware.Element(HtmlAware.Section.Other, HtmlAware.Tag.Image)));
        assertTrue(HtmlAware.containsElement(image, new HtmlAware.Element(HtmlAware.Section.Other, HtmlAware.Tag.ImageUrl)));
    }

    @Test
    public void unquotedImageAttributesAreRead() {
        // A one-element array lets the anonymous HtmlFormattable write back into a value the test
        // then reads.
        String[] html = {"<p>Our logo <img src=https://img.example/logo.png width=40 height=30></p>"};
        HtmlFormattable text = new HtmlFormattable() {
            public String getString() { return html[0]; }
            public void setString(String s) { html[0] = s; }
        };
        ImageCache cache = new ImageCache("s1", 0)
                .putByKey(ImageCache.buildKey("https://img.example/logo.png", 40, 30), new ImageCache.Result("/files/s1/logo", 40, 30));
        Context context = RuntimeEnvironment.getApplication();

        new HtmlImageResizer(context, ImageLoaderProvider.of(() -> context).get()).process(List.of(text), cache).blockingFirst();

        // Unquoted attribute values are parsed too. The src is replaced in place, still unquoted,
        // and the rest of the markup is unchanged.
        assertEquals("<p>Our logo <img src=##file=/files/s1/logo##width=40##height=30 width=40 height=30></p>", html[0]);
    }
}
