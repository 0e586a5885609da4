/*
 * Checks that a widget made inside a survey activity gets its dependencies from that activity. The
 * test initializes NreComponentHolder with an ActivityVisitor factory, writes the fixture survey,
 * its response and a proxy presenter into an intent through IntentTicketReader, and creates
 * FlowActivity with that intent. In onCreate the activity builds its component, starts the session
 * from the intent and then serves the component's visitor through ComponentProvider. A
 * FieldTextView made with the activity as its context is expected to show its title with the HTML
 * tags removed.
 */
package survey.flow;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.calrelor.foundation.rx.SubscriptionPair;
import com.calrelor.nre.ui.widget.FieldTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;

import activity.ComponentProvider;
import app.nre.injection.ActivityVisitor;
import app.nre.injection.NreComponentHolder;
import app.nre.injection.NreWidgetVisitor;
import app.survey.DocumentPresenter;
import app.survey.ThemeProvider;

/**
 * A survey activity builds its visitor through NreComponentHolder; a widget made in that
 * activity finds the visitor through its context and gets its formatter, which renders its title.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VisitorTest {

    public static class FlowActivity extends AppCompatActivity implements ComponentProvider {
        /**
         * Assigned in onCreate, so provideVisitor may only be called once the activity has been
         * created.
         */
        NreComponentHolder.ComponentBundle component;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate because AppCompatActivity needs an AppCompat
            // theme when it sets up its window.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
            super.onCreate(savedInstanceState);
            // Built after super.onCreate and before the session is initialized, since the session
            // is taken from this component's visitor.
            component = NreComponentHolder.Instance.createComponent(this, new SubscriptionPair());
            // as SurveyFlowActivity does: the session it was injected with starts from the intent
            SurveyController session = ((ActivityVisitor) component.visitor).session();
            session.initialize(this, savedInstanceState);
        }

        @Override
        public NreWidgetVisitor provideVisitor() {
            return component.visitor;
        }
    }

    @Test
    public void aWidgetOfTheActivityIsInjectedThroughItsVisitor() {
        // The holder must be initialized before the activity is created, because onCreate calls
        // createComponent; the factory gets a Handler on the main looper, which Robolectric runs
        // on the test thread, and a lambda that does nothing.
        NreComponentHolder.Instance.initialize(new ActivityVisitor.Factory(app.survey.HandlerProvider.of(() -> new android.os.Handler(android.os.Looper.getMainLooper())).get(), () -> { }),
                org.robolectric.RuntimeEnvironment.getApplication());
        EngineFixture f = new EngineFixture("engine/survey.json");
        android.content.Intent intent = new android.content.Intent();
        // The launcher's side of the hand-off: the tickets go into the same intent the activity is
        // built with, and the presenter is a proxy that answers defaults.
        new IntentTicketReader(intent, null).setDocument(f.survey).setDocumentInput(f.response)
                .setFlowAgent(stub(DocumentPresenter.class));
        // create() runs onCreate only, without start or resume, which is all the component and
        // session need here.
        FlowActivity activity = Robolectric.buildActivity(FlowActivity.class, intent).create().get();

        FieldTextView title = new FieldTextView(activity, null);
        title.setTitle("How <b>often</b> do you shop?");

        // The bold tags are gone from the text, which only happens if the formatter reached the
        // widget.
        assertEquals("How often do you shop?", title.getText().toString());
    }

    /** A stand-in for the app's presenter and its theme: every method answers its type's default. */
    @SuppressWarnings("unchecked")
    static <T> T stub(Class<T> type) {
        // Each call is answered from the method's return type alone: a ThemeProvider gets another
        // such proxy, so chained theme calls do not meet null, int methods get 0, float 0f,
        // boolean false, and reference types null.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, args) -> {
            if (m.getReturnType() == ThemeProvider.class) return stub(ThemeProvider.class);
            if (m.getReturnType() == int.class || m.getReturnType() == long.class) return 0;
            if (m.getReturnType() == float.class) return 0f;
            if (m.getReturnType() == boolean.class) return false;
            return null;
        });
    }
}
