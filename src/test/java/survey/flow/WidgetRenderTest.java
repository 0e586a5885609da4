/*
 * Renders two kinds of survey widgets under Robolectric without a survey activity. Host plays the
 * activity's part: a ContextWrapper over the application that builds one theme and one HTML
 * formatter, and whose provideVisitor returns a dynamic proxy that pushes the theme, formatter or
 * a new MediaTagMatcher into each widget through the generated binders and member injectors. The
 * same Host is also the panel callback and attach host, recording field changes. Each test
 * inflates a layout through the Host's inflater, binds or attaches a fixture question, and
 * inspects the child views.
 */
package survey.flow;

import android.app.Activity;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calrelor.coreext.data.answer.ChoiceAnswer;
import com.calrelor.nre.data.constraint.ConstraintError;
import com.calrelor.nre.data.field.Field;
import com.calrelor.nre.data.input.FieldInput;
import com.calrelor.nre.ui.widget.DisplayTextPanel;
import com.calrelor.nre.ui.widget.DisplayTextPanel_MembersInjector;
import com.calrelor.nre.ui.widget.FieldAttachable;
import com.calrelor.nre.ui.widget.FieldPanel;
import com.calrelor.nre.ui.widget.FieldTextView;
import com.calrelor.nre.ui.widget.FieldTextView_MembersInjector;
import com.calrelor.nre.ui.widget.SingleChoiceButton;
import com.calrelor.nre.ui.widget.SingleChoiceButtonBinder;
import com.calrelor.nre.ui.widget.SingleChoicePanel;
import com.calrelor.nre.ui.widget.SingleChoicePanelBinder;
import com.calrelor.rewards.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import activity.ComponentProvider;
import app.di.ThemeRegistry;
import app.nre.injection.NreWidgetVisitor;
import app.render.MediaTagMatcher;
import app.render.TextStyler;
import app.render.TextStylerProvider;
import app.richtext.HtmlTextFormatter;
import app.richtext.HtmlTextFormatterInjector;
import app.survey.ThemeProvider;
import app.survey2.BlockContainer;
import app.theme3.SmThemeProvider;
import start.AppHarness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Question widgets and non-question content as a survey page binds them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WidgetRenderTest {

    /** The activity side the widgets inject themselves from (the visitor a survey activity provides). */
    static class Host extends ContextWrapper implements ComponentProvider, FieldPanel.PanelCallback, FieldAttachable.FieldAttachHost {
        final ThemeProvider theme;
        /**
         * One formatter for the whole Host, shared by every widget the visitor fills; the
         * constructor gives it its context, style helper and display config.
         */
        final HtmlTextFormatter formatter = new HtmlTextFormatter();
        /**
         * Fields reported through onFieldChanged, in arrival order; the single-choice test reads
         * the first.
         */
        final List<Object> changes = new ArrayList<>();
        /**
         * Receives views through addView and is what getContainer hands back.
         */
        final FrameLayout container;

        Host() {
            super(RuntimeEnvironment.getApplication());
            // ThemeRegistry is pointed at this Host before the theme provider is created.
            ThemeRegistry.Instance.initialize(this);
            theme = new SmThemeProvider(null, null);
            HtmlTextFormatterInjector.injectContext(formatter, this);
            HtmlTextFormatterInjector.injectStyleHelper(formatter, (TextStyler) TextStylerProvider.of(() -> this).get());
            // The display config is passed as a supplier of the theme assigned above.
            HtmlTextFormatterInjector.injectDisplayConfig(formatter, () -> theme);
            container = new FrameLayout(this);
        }

        @Override
        public NreWidgetVisitor provideVisitor() {
            // A new proxy per call; its handler looks only at the first argument and always
            // returns null, so it suits visit methods that take the widget first and return
            // nothing.
            return (NreWidgetVisitor) Proxy.newProxyInstance(getClassLoader(), new Class[]{NreWidgetVisitor.class}, (proxy, method, args) -> {
                // Checked in this order; a widget of any other type passes through untouched.
                if (args[0] instanceof SingleChoicePanel) {
                    SingleChoicePanelBinder.setTextStyle((SingleChoicePanel) args[0], theme);
                    SingleChoicePanelBinder.setCoordinator((SingleChoicePanel) args[0], new MediaTagMatcher());
                } else if (args[0] instanceof DisplayTextPanel) {
                    // A text label gets the theme as its resources, the shared formatter and a new
                    // MediaTagMatcher for its images.
                    DisplayTextPanel_MembersInjector.injectResources((DisplayTextPanel) args[0], theme);
                    DisplayTextPanel_MembersInjector.injectTextFormatter((DisplayTextPanel) args[0], formatter);
                    DisplayTextPanel_MembersInjector.injectImageHelper((DisplayTextPanel) args[0], new MediaTagMatcher());
                } else if (args[0] instanceof FieldTextView) {
                    // A field title needs only the formatter, which turns its rich-text title into
                    // plain text.
                    FieldTextView_MembersInjector.injectTextFormatter((FieldTextView) args[0], formatter);
                } else if (args[0] instanceof SingleChoiceButton) {
                    // A single-choice button gets the theme for its text style and the shared
                    // formatter for its choice text.
                    SingleChoiceButtonBinder.setTextStyle((SingleChoiceButton) args[0], theme);
                    SingleChoiceButtonBinder.setChoiceStyle((SingleChoiceButton) args[0], formatter);
                }
                return null;
            });
        }

        /**
         * A new inflater bound to this Host, so the views it inflates have the Host as their
         * context and find provideVisitor through it.
         */
        @Override public LayoutInflater getInflater() { return LayoutInflater.from(this).cloneInContext(this); }
        @Override public ViewGroup getContainer() { return container; }
        /**
         * The tests here need no block container, so none is given.
         */
        @Override public BlockContainer getFieldContext() { return null; }
        /**
         * Constraint errors are dropped; no test here checks them.
         */
        @Override public void showConstraintError(ConstraintError err) { }
        @Override public void addView(View v, int i) { container.addView(v, i); }
        /**
         * Records the field so a test can check which question the widget reported.
         */
        @Override public void onFieldChanged(Field field, FieldInput input) { changes.add(field); }
    }

    /** A single-choice question's widget shows its choices and reports the picked one. */
    @Test
    public void singleChoiceShowsChoicesAndReportsThePickedOne() {
        EngineFixture f = new EngineFixture("engine/survey.json");
        Host host = new Host();
        // With a null parent the layout root's own layout_ attributes are not applied, which these
        // tests do not depend on.
        SingleChoicePanel panel = (SingleChoicePanel) host.getInflater().inflate(R.layout.single_choice_widget, null);
        ChoiceAnswer answer = f.answer("q1");

        // After binding, the panel is expected to hold two children, the second labelled Stay.
        panel.bindField(host, f.question("q1"), answer);

        assertEquals(2, panel.getChildCount());
        // trim() keeps the comparison to the label itself, ignoring surrounding whitespace.
        assertEquals("Stay", ((TextView) panel.getChildAt(1)).getText().toString().trim());
        // shown on a screen, where a finger taps it
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(panel);
        // Tapping the second child is expected to set the answer to 1, mark that child selected
        // and report the change to the Host.
        AppHarness.INSTANCE.tap(panel.getChildAt(1));
        assertEquals(1, answer.getInput());
        assertEquals(true, panel.getChildAt(1).isSelected());
        // assertSame: the Host receives the fixture's own Question object, not a copy.
        assertSame(f.question("q1"), host.changes.get(0));
    }

    /** A text label shows its rich-text title as text. */
    @Test
    public void textLabelShowsItsTitle() {
        EngineFixture f = new EngineFixture("engine/survey.json");
        Host host = new Host();
        DisplayTextPanel panel = (DisplayTextPanel) host.getInflater().inflate(R.layout.text_label_widget, null);

        // Unlike bindField, attach takes no answer: a text label has no input.
        panel.attach(host, f.question("q19"));

        // Only the opening of q19's text is pinned, so the rest may change.
        assertTrue(((TextView) panel.getChildAt(0)).getText().toString().startsWith("Thanks for reading"));
    }
}
