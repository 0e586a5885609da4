/*
 * A process-wide holder: initialize stores a context, and the first getComponent call builds the
 * Component, whose evaluator provider reads that stored field lazily. The Component keeps one
 * evaluator and one main-thread Handler for its whole life and passes them into objects through
 * the generated members injectors. The sort-helper injections are not wrapped in DoubleCheck, so
 * nothing here caches a sort helper between calls.
 */
package wg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calrelor.coreext.data.Randomization;
import com.calrelor.coreext.data.Randomization_MembersInjector;
import com.calrelor.coreext.data.SortHelper_Factory;
import com.calrelor.coreext.data.logic.AdvancedLogicEvaluator_Factory;
import com.calrelor.coreext.data.logic.PageLogic;
import com.calrelor.coreext.data.logic.PageLogic_MembersInjector;
import com.calrelor.coreext.data.logic.PipingHelper;
import com.calrelor.coreext.data.logic.PipingHelper_MembersInjector;
import com.calrelor.coreext.data.logic.QuestionLogic;
import com.calrelor.coreext.data.logic.QuestionLogic_MembersInjector;
import com.calrelor.coreext.data.question.SortMixerFunc;
import com.calrelor.coreext.data.question.SortMixerFunc_MembersInjector;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;

/**
 * Holds the survey engine's injection component: one advanced-logic evaluator (a hidden WebView,
 * built on first use from the context given to initialize), the main-thread handler and the sort
 * helper, handed to the logic, piping, randomisation and sorting objects through their generated
 * members injectors.
 */
public enum ComponentHolder {
    /**
     * The single enum constant makes the holder a JVM-wide singleton, so the context and component
     * fields are shared by every caller.
     */
    Instance;

    private Context context;
    private Component component;

    /**
     * The application context the evaluator's WebView is built with.
     */
    public void initialize(Context context) {
        // Keeps the application context when there is one, and falls back to the given context
        // itself when getApplicationContext returns null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Synchronized so that concurrent first calls build one Component. The lambda reads the
     * context field when the evaluator is first created, not when the component is built, so
     * initialize only has to run before the first evaluator use.
     */
    public synchronized Component getComponent() {
        if (component == null) {
            component = new Component(() -> context);
        }
        return component;
    }

    public static final class Component {
        private final Provider evaluator;
        private final Provider handler;

        Component(Provider context) {
            // DoubleCheck memoizes the provider, so every injection from this Component shares one
            // evaluator, created on the first get.
            evaluator = DoubleCheck.provider(AdvancedLogicEvaluator_Factory.create(context));
            // Also memoized: one Handler bound to the main looper, whichever thread first asks for
            // it.
            handler = DoubleCheck.provider(() -> new Handler(Looper.getMainLooper()));
        }

        public void injectPageLogic(PageLogic pageLogic) {
            PageLogic_MembersInjector.create(evaluator).injectMembers(pageLogic);
        }

        public void injectPipingHelper(PipingHelper pipingHelper) {
            PipingHelper_MembersInjector.create(evaluator, handler).injectMembers(pipingHelper);
        }

        public void inject(QuestionLogic questionLogic) {
            QuestionLogic_MembersInjector.create(evaluator).injectMembers(questionLogic);
        }

        public void inject(SortMixerFunc sortMixerFunc) {
            // A new factory is created on each call and is not memoized, so this Component keeps
            // no shared sort helper.
            SortMixerFunc_MembersInjector.create(SortHelper_Factory.create()).injectMembers(sortMixerFunc);
        }

        public void inject(Randomization randomization) {
            Randomization_MembersInjector.create(SortHelper_Factory.create()).injectMembers(randomization);
        }
    }
}
